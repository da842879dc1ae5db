// Stand-in for Google's AdMob AdSize (see README): no ad server is reachable here.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
