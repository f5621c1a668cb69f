package com.fenmeza.Javabean;

/**
 * EventBus event: the reminders changed, screens showing them redraw.
 */
public class EventBusRefreshUI {

	public EventBusRefreshUI(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	boolean isRefresh;
}
