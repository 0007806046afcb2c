/*
 * Wraps a context so callers can ask whether the device has a connected network, delegating to
 * Util.internetStatus.
 */
package com.pridanex.model;

import android.content.Context;

import util.Util;

public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		return Util.internetStatus(context);
	}
}
