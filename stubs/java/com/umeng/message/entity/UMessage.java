/* Stand-in for the Umeng push SDK (not available from a registry): the message the click handler receives; only the field this app reads. */
package com.umeng.message.entity;

public class UMessage {
	public String custom;
}
