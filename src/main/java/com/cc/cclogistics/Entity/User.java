package com.cc.cclogistics.Entity;

import com.cc.cclogistics.R;

import java.io.Serializable;

/**
 * Serializable user record. The fixed serialVersionUID keeps previously serialized instances
 * readable after the class changes.
 */
public class User implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private int userid;
	/**
	 * These text fields are typed as the generated R.string class, not String, so the getters and
	 * setters only accept that type.
	 */
	private R.string username;
	private R.string userpwd;
	private R.string regname;
	private R.string regtel;
	private R.string regemail;
	private R.string companyname;
	private R.string location;
	private R.string time;   //注册时间
	
	private int balance;
	private int loginnumber;
	/**
	 * New users start in state 0. The other ints start at 0 and the booleans at false.
	 */
	private int state = 0;
	private boolean Loginstate;
	private boolean passed;
	/**
	 * The getter for the capitalised Loginstate field is getLoginstate, not isLoginstate.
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
	public R.string getUsername() {
		return username;
	}
	public void setUsername(R.string username) {
		this.username = username;
	}
	public R.string getUserpwd() {
		return userpwd;
	}
	public void setUserpwd(R.string userpwd) {
		this.userpwd = userpwd;
	}
	public R.string getRegname() {
		return regname;
	}
	public void setRegname(R.string regname) {
		this.regname = regname;
	}
	public R.string getRegtel() {
		return regtel;
	}
	public void setRegtel(R.string regtel) {
		this.regtel = regtel;
	}
	public R.string getRegemail() {
		return regemail;
	}
	public void setRegemail(R.string regemail) {
		this.regemail = regemail;
	}
	public R.string getCompanyname() {
		return companyname;
	}
	public void setCompanyname(R.string companyname) {
		this.companyname = companyname;
	}
	public R.string getLocation() {
		return location;
	}
	public void setLocation(R.string location) {
		this.location = location;
	}
	public R.string getTime() {
		return time;
	}
	public void setTime(R.string time) {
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
