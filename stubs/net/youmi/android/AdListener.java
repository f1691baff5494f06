package net.youmi.android;

/**
 * Stand-in for the Youmi SDK's listener.
 */
public interface AdListener {
	void onConnectFailed();

	void onReceiveAd();
}
