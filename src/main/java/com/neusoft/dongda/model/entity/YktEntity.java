/*
 * Holds card_balance and sub_card_balance as independent nullable Strings with plain accessors.
 * Neither is parsed as a number nor checked against the other.
 */
package com.neusoft.dongda.model.entity;

public class YktEntity {
	
	private String card_balance; 		// 余额
	
	private String sub_card_balance;

	public String getCard_balance() {
		return card_balance;
	}

	public void setCard_balance(String card_balance) {
		this.card_balance = card_balance;
	}

	public String getSub_card_balance() {
		return sub_card_balance;
	}

	public void setSub_card_balance(String sub_card_balance) {
		this.sub_card_balance = sub_card_balance;
	}
}
