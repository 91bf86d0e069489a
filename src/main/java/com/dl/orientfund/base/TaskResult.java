/*
 * Holds a raw server reply string and a key-value map parsed from it with Nutz Json. setResult
 * stores the raw text and replaces the map. If parsing fails, the map keeps its previous contents,
 * which are empty for a new instance. The two-argument get and getList pass a value's toString
 * back through Json to build a typed object or list.
 */
package com.dl.orientfund.base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nutz.json.Json;
import org.nutz.json.JsonException;

public class TaskResult {
	private Map<String, Object> resultMap = new HashMap<String, Object>();
	private String resultSrc;
	
	public Object get(String key) {
		// A null key returns null without touching the map.
		if (key != null) {
			return resultMap.get(key);
			
		}
		return null;
	}

	public Object get(String key, Class cls) {
		Object obj = get(key);
		if (obj != null) {
			return Json.fromJson(cls, obj.toString());
		}
		return null;
	}
	
	public List getList(String key, Class cls) {
		Object obj = get(key);
		if (obj != null) {
			return Json.fromJsonAsList(cls, obj.toString());
		}
		return null;
	}

	/**
	 * Example: getMessage of {"code":0} keeps that text for toString and getResult, and
	 * get("code") returns the parsed value.
	 */
	static public TaskResult getMessage(String result) throws Exception {
		TaskResult msg = new TaskResult();
		msg.setResult(result);
		return msg;
	}
	
	public String toString() {
		String result = resultSrc;
		return result;
	}
	
	public String getResult() {
		return resultSrc;
	}

	public Object getResult(String key) throws Exception {
		return resultMap.get(key);
	}

	public void setResult(String result) throws Exception {
		resultSrc= result;
		try {
			this.resultMap = Json.fromJsonAsMap(Object.class, result);
		} catch (JsonException e) {
			e.printStackTrace();
		}

	}
	
}
