package com.fenmeza.Javabean;

/**
 * EventBus event carrying the traffic-limit text of the current city.
 */
public class EventBusXianXing {

	public EventBusXianXing(String xianxing) {
		this.xianxing = xianxing;
	}

	public String xianxing;
}
