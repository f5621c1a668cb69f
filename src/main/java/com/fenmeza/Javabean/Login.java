package com.fenmeza.Javabean;

/**
 * EventBus event posted (sticky) after the user logs in; subscribers reload the user data.
 */
public class Login {

	public Login() {
	}
}
