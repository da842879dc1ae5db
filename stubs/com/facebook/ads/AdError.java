// Stand-in for Facebook Audience Network's AdError (see README): no ad server is reachable here.
package com.facebook.ads;

public class AdError {
	public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");
	private final int code;
	private final String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return code + " " + message;
	}
}
