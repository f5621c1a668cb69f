package com.fenmeza.Javabean;

/**
 * EventBus event posted when the car list closes; currentListViewPositon is the car to show
 * (-1: keep the current one).
 */
public class MyCarActivityEvent {

	public MyCarActivityEvent(int currentListViewPositon) {
		this.currentListViewPositon = currentListViewPositon;
	}

	public int currentListViewPositon;
}
