/*
 * Holds five String totals (sum_bytes, sum_seconds, sum_times, user_charge and user_balance) with
 * plain accessors. They are stored as text, so no units, sums or balance arithmetic are applied
 * here.
 */
package com.neusoft.dongda.model.entity;

public class WljfEntity {

	private String sum_bytes;       //上网流量累计
	private String sum_seconds;     //上网时长累计
	private String sum_times;       //上网次数累计
	private String user_charge;     //已用金额(快照)
	private String user_balance;    //余额
	/**
	 * getSum_bytes yields the JavaBeans property sum_bytes, because a single leading capital
	 * followed by a lower-case letter is lowered.
	 */
	public String getSum_bytes() {
		return sum_bytes;
	}
	public void setSum_bytes(String sum_bytes) {
		this.sum_bytes = sum_bytes;
	}
	public String getSum_seconds() {
		return sum_seconds;
	}
	public void setSum_seconds(String sum_seconds) {
		this.sum_seconds = sum_seconds;
	}
	public String getSum_times() {
		return sum_times;
	}
	public void setSum_times(String sum_times) {
		this.sum_times = sum_times;
	}
	public String getUser_charge() {
		return user_charge;
	}
	public void setUser_charge(String user_charge) {
		this.user_charge = user_charge;
	}
	public String getUser_balance() {
		return user_balance;
	}
	public void setUser_balance(String user_balance) {
		this.user_balance = user_balance;
	}

	
}
