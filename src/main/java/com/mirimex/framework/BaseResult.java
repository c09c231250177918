package com.mirimex.framework;

/**
 * A plugin's result: the plugin type it comes from, the result type (DxResultType), the code
 * (0 success, 1 failure, 4 bad parameters, 5 timeout, 6 cancelled, 7 network error), a message and
 * optional data.
 */
public class BaseResult {

	private int plug;
	private int type;
	private int code;
	private String msg;
	private CustomData data;

	public BaseResult(int plug, int type, int code) {
		this(plug, type, code, "");
	}

	public BaseResult(int plug, int type, int code, String msg) {
		this.plug = plug;
		this.type = type;
		this.code = code;
		this.msg = msg;
	}

	public int getPlug() {
		return plug;
	}

	public int getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public CustomData getData() {
		return data;
	}

	public void setData(CustomData data) {
		this.data = data;
	}
}
