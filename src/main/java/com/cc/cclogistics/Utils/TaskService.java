/*
 * Turns a string map into a User object.
 */
package com.cc.cclogistics.Utils;

import com.cc.cclogistics.Entity.User;

import java.util.Map;

public class TaskService {
	public static User UserSet(Map<String, String> params){
		User u = new User();
		// Integer.parseInt throws NumberFormatException on a null or non-numeric value;
		// parseBoolean yields false for anything but "true" in any case.
		u.setUserid(Integer.parseInt(params.get("userid")));
		u.setLoginstate(Boolean.parseBoolean(params.get("Loginstate")));
		return u;
	}
}
