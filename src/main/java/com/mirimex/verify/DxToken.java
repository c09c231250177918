package com.mirimex.verify;

/**
 * The answer of the auth check that MiriMex.authCheck runs.
 */
public class DxToken {

	private boolean suc;

	public DxToken(boolean suc) {
		this.suc = suc;
	}

	public boolean isSuc() {
		return suc;
	}
}
