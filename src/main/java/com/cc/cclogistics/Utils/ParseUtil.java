/*
 * Parses server JSON into string-to-string maps: a single object becomes one map, and an array of
 * objects becomes a list of maps, each built by toMap.
 */
package com.cc.cclogistics.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's JSON replies into string maps. Every value is kept as text; JSON null becomes
 * "null".
 */
public class ParseUtil {

	public static Map<String, String> getUserInfo(String json) throws JSONException {
		return getInfoMap(json);
	}

	public static Map<String, String> getInfoMap(String json) throws JSONException {
		return toMap(new JSONObject(json));
	}

	/**
	 * An array element that is not an object makes getJSONObject throw.
	 */
	public static List<Map<String, String>> getInfoList2(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			list.add(toMap(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * opt returns JSONObject.NULL for a JSON null, which String.valueOf turns into "null"; nested
	 * objects and arrays become their JSON text.
	 */
	private static HashMap<String, String> toMap(JSONObject object) {
		HashMap<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, String.valueOf(object.opt(key)));
		}
		return map;
	}
}
