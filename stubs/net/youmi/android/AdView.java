/*
 * The constructor ignores its colours and alpha, and each attach posts one failure callback.
 */
package net.youmi.android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Youmi SDK's view. There is no ad network here, so it shows no ad and, once
 * attached to a window, reports that it could not connect.
 */
public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, int backgroundColor, int textColor, int alpha) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			public void run() {
				if (listener != null) listener.onConnectFailed();
			}
		});
	}

	// No ad shows, so the view takes no room.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
