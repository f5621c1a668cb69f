package com.fenmeza.Javabean;

/**
 * The advance-warning and repeat choices of a reminder setting (index of the chosen row).
 */
public class RemindParameters {

	private int ahead_alert;
	private int repeat_alert;

	public int getAhead_alert() {
		return ahead_alert;
	}

	public void setAhead_alert(int ahead_alert) {
		this.ahead_alert = ahead_alert;
	}

	public int getRepeat_alert() {
		return repeat_alert;
	}

	public void setRepeat_alert(int repeat_alert) {
		this.repeat_alert = repeat_alert;
	}
}
