package com.mirimex.framework;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key-value data passed between the game, MiriMex and the plugins. A value read as another
 * type is converted (a config string read as a number, a number read as text, a stored JSON text
 * read as a JSONObject). A key put with null counts as absent.
 */
public class CustomData {

	private Map<String, Object> values = new HashMap<String, Object>();

	public CustomData() {
	}

	/**
	 * A null map gives an empty CustomData.
	 */
	public CustomData(Map<String, String> map) {
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	public CustomData(JSONObject json) {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.opt(key);
			put(key, value == JSONObject.NULL ? null : value);
		}
	}

	public void put(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public Object get(String key) {
		return values.get(key);
	}

	public boolean contains(String key) {
		return values.containsKey(key);
	}

	/**
	 * Any stored value as text, null when absent.
	 */
	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * A number, or text that holds one. An absent key or other text throws.
	 */
	public int getInteger(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(getString(key).trim());
	}

	public float getFloat(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(getString(key).trim());
	}

	public boolean getBoolean(String key) {
		Object value = values.get(key);
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getString(key));
	}

	/**
	 * A stored JSONObject, or stored JSON text parsed; null when absent or not a JSON object.
	 */
	public JSONObject getJSONObject(String key) {
		Object value = values.get(key);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		try {
			return value == null ? null : new JSONObject(getString(key));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Numbers, booleans and JSON values keep their type; any other value is written as its text.
	 */
	public String toJSONString() {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			try {
				json.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	@Override
	public String toString() {
		return toJSONString();
	}
}
