// Stand-in for Facebook Audience Network's NativeAdView (see README): no ad ever loads here, so
// render only gives a plain view in the attributes' background colour.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
	public enum Type {
		HEIGHT_100
	}

	/**
	 * Ignores ad and type, which the SDK renders from.
	 */
	public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
		View view = new View(context);
		view.setBackgroundColor(attributes.backgroundColor);
		return view;
	}
}
