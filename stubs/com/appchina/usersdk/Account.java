// Stand-in for the AppChina account SDK's signed-in account (com.appchina.usersdk.Account).
package com.appchina.usersdk;

public class Account {
	public long userId;
	public String ticket;

	Account(long userId, String ticket) {
		this.userId = userId;
		this.ticket = ticket;
	}
}
