/*
 * setPublisherId ignores its id here.
 */
package com.admob.android.ads;

/**
 * Stand-in for the AdMob SDK, which no registry serves. There is no ad network to register with.
 */
public class AdManager {
	public static void setPublisherId(String id) {
	}
}
