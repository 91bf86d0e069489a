// Stand-in for the org.gccd.json library (not served): the calls TaskResult makes, handed on to Gson.
package org.gccd.json;

import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class Json {

	private static final Gson GSON = new Gson();

	public static Object fromJson(Class cls, String json) {
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			throw new JsonException(e);
		}
	}

	public static List fromJsonAsList(Class cls, String json) {
		try {
			return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (JsonParseException e) {
			throw new JsonException(e);
		}
	}

	/** The values are read as cls; a text that is no JSON object throws JsonException. */
	public static Map<String, Object> fromJsonAsMap(Class cls, String json) {
		Map<String, Object> map;
		try {
			map = GSON.fromJson(json, TypeToken.getParameterized(Map.class, String.class, cls).getType());
		} catch (JsonParseException e) {
			throw new JsonException(e);
		}
		if (map == null) {
			throw new JsonException("no JSON object: " + json);
		}
		return map;
	}
}
