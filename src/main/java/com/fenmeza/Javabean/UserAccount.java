package com.fenmeza.Javabean;

/**
 * The logged-in account as kept by Entity; nothing reads its members.
 */
public class UserAccount {

	public UserAccount() {
	}
}
