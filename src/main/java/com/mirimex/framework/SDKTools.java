package com.mirimex.framework;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

	/**
	 * An asset's text (UTF-8), or null when it cannot be read.
	 */
	public static String getAssetConfigs(Context context, String assetName) {
		try (InputStream in = context.getAssets().open(assetName)) {
			return readText(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * All of a stream, as UTF-8 text.
	 */
	public static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	/**
	 * A properties asset as a map, or null when it cannot be read.
	 */
	public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
		String text = getAssetConfigs(context, assetName);
		if (text == null) {
			return null;
		}
		Properties props = new Properties();
		try {
			props.load(new StringReader(text));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		for (String key : props.stringPropertyNames()) {
			map.put(key, props.getProperty(key));
		}
		return map;
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
