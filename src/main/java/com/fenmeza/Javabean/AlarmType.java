/*
 * Two alarm kinds, each bound to an integer code via getValue.
 */
package com.fenmeza.Javabean;

public enum AlarmType {
	EveryDay(1),WorkingDay(2);
	int value;
	AlarmType(int value){
		this.value=value;
	}
	public int getValue() {
		return value;
	}

}
