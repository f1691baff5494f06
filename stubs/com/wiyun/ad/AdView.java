/*
 * setResId, setTextColor and setRefreshInterval ignore their arguments; requestAd only posts the
 * failure callback.
 */
package com.wiyun.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the WiYun SDK's view, which no registry serves. There is no ad network here, so it
 * shows no ad and reports that the ad failed to load once requestAd is called.
 */
public class AdView extends View {
	public interface AdListener {
		void onAdClicked();

		void onAdLoaded();

		void onAdLoadFailed();

		void onExitButtonClicked();
	}

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setResId(String resId) {
	}

	public void setTextColor(int color) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void requestAd() {
		post(new Runnable() {
			public void run() {
				if (listener != null) listener.onAdLoadFailed();
			}
		});
	}

	// No ad shows, so the view takes no room.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
