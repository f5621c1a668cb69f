/*
 * Holds one tab title with an id, a name and a sort key. Comparable lets Collections.sort order
 * tabs by that key, and Serializable lets the list be passed on whole.
 */
package com.fenmeza.Javabean;

import java.io.Serializable;

/**
 * A column (tab title) of an article list.
 */
public class FragmentTitleItem implements Comparable<FragmentTitleItem>, Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int sort;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Orders by sort, smallest first.
	 */
	@Override
	public int compareTo(FragmentTitleItem another) {
		// Compares instead of subtracting, so extreme values such as Integer.MIN_VALUE cannot
		// overflow into the wrong sign. Equal keys return 0 and keep their list order under a
		// stable sort.
		return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
	}
}
