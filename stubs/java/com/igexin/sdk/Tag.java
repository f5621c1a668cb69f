/* Stand-in for the Getui push SDK (not available from a registry): a push tag with the one member this app calls. */
package com.igexin.sdk;

public class Tag {
	private String name;

	public void setName(String name) {
		this.name = name;
	}
}
