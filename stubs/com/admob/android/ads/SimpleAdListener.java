package com.admob.android.ads;

/**
 * Stand-in for the AdMob SDK's listener: empty callbacks for the app to override.
 */
public class SimpleAdListener {
	public void onFailedToReceiveAd(AdView adView) {
	}

	public void onFailedToReceiveRefreshedAd(AdView adView) {
	}
}
