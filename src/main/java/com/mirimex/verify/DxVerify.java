package com.mirimex.verify;

import android.util.Log;

import com.mirimex.framework.MiriMex;
import com.mirimex.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DxVerify {

	/**
	 * Posts the JSON to the auth URL (blocking). A refusal, a failed request or an answer that is
	 * not JSON gives a token whose isSuc is false; never null.
	 */
	public static DxToken auth(String jsonData) {
		String answer = HttpUtils.httpPost(MiriMex.getInstance().getAuthURL(), jsonData);
		try {
			return new DxToken(answer != null && new JSONObject(answer).optBoolean("suc"));
		} catch (JSONException e) {
			Log.e("DxVerify", "auth answer is not JSON: " + answer);
			return new DxToken(false);
		}
	}
}
