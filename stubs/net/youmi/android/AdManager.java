/*
 * init ignores every argument here.
 */
package net.youmi.android;

/**
 * Stand-in for the Youmi SDK, which no registry serves. There is no ad network to sign in to.
 */
public class AdManager {
	public static void init(String appId, String appSecret, int interval, boolean testMode) {
	}
}
