/*
 * Shared base address that request paths such as Car/AddSuggest are appended to.
 */
package com.cc.cclogistics.Utils;

public class Constants {
	
	public static final String url_basic="http://www.freight.example/CCWJK/";
}
