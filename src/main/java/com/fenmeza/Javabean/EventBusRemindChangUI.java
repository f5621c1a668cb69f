/*
 * Event object that carries one boolean change flag, fixed when constructed and readable only
 * inside its package.
 */
package com.fenmeza.Javabean;

public class EventBusRemindChangUI {

	public EventBusRemindChangUI(boolean isChange){
		this.isChange = isChange;
	}
    boolean isChange;
}
