/*
 * Wraps a list of title items so the whole list can travel as one Serializable extra.
 */
package com.fenmeza.Javabean;

import java.io.Serializable;
import java.util.List;

/**
 * The column titles handed to each ContentItemModleFragment page.
 */
public class RepositoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serializing succeeds only if the list and every FragmentTitleItem element are serializable
	 * too.
	 */
	private List<FragmentTitleItem> fragment_titleItem_Arr;

	public List<FragmentTitleItem> getFragment_titleItem_Arr() {
		return fragment_titleItem_Arr;
	}

	public void setFragment_titleItem_Arr(List<FragmentTitleItem> fragment_titleItem_Arr) {
		this.fragment_titleItem_Arr = fragment_titleItem_Arr;
	}
}
