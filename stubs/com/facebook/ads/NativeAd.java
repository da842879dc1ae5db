// Stand-in for Facebook Audience Network's NativeAd (see README): no ad server is reachable here,
// so every load reports a network error to the listener, after loadAd returns.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
	private AdListener listener;

	/**
	 * Context and placement ID are ignored here, unlike the SDK, which keeps both.
	 */
	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(NativeAd.this, AdError.NETWORK_ERROR);
				}
			}
		});
	}
}
