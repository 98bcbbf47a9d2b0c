/*
 * Serializable holder for one account's registration and login data, so it can be written and read
 * back as a single object through Java serialization; it has plain getters and setters and no
 * logic of its own.
 */
package com.cc.cclogistics.Entity;

import java.io.Serializable;

public class User implements Serializable{
	
	/**
	 * Fixed so that instances serialized before a field change still deserialize, as long as the
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int userid;
	private String username;
	private String userpwd;
	private String regname;
	private String regtel;
	private String regemail;
	private String companyname;
	private String location;
	/**
	 * Held as text, so no date format is checked or enforced here.
	 */
	private String time;   //注册时间
	
	private int balance;
	private int loginnumber;
	/**
	 * Starts at 0 until setState changes it; the other numeric fields also start at Java's default
	 * of 0.
	 */
	private int state = 0;
	private boolean Loginstate;
	private boolean passed;
	/**
	 * The login flag is read through getLoginstate, while the other boolean, passed, is read
	 * through isPassed.
	 */
	public boolean getLoginstate() {
		return Loginstate;
	}
	public void setLoginstate(boolean loginstate) {
		Loginstate = loginstate;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserpwd() {
		return userpwd;
	}
	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}
	public String getRegname() {
		return regname;
	}
	public void setRegname(String regname) {
		this.regname = regname;
	}
	public String getRegtel() {
		return regtel;
	}
	public void setRegtel(String regtel) {
		this.regtel = regtel;
	}
	public String getRegemail() {
		return regemail;
	}
	public void setRegemail(String regemail) {
		this.regemail = regemail;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getBalance() {
		return balance;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public int getLoginnumber() {
		return loginnumber;
	}
	public void setLoginnumber(int loginnumber) {
		this.loginnumber = loginnumber;
	}
	public boolean isPassed() {
		return passed;
	}
	public void setPassed(boolean passed) {
		this.passed = passed;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	
}
