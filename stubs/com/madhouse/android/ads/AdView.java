/*
 * Arguments after defStyle are ignored here.
 */
package com.madhouse.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the SmartMad SDK's view, which no registry serves. It shows no ad and reports
 * nothing.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs, int defStyle, String positionId,
			int refreshInterval, boolean testMode) {
		super(context, attrs, defStyle);
	}

	// No ad shows, so the view takes no room.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
