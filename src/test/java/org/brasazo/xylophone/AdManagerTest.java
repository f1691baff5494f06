package org.brasazo.xylophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Ad banners by the device's language, added to Main's window. The networks are the stand-ins of
 * stubs/, which report that no ad came.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/** Starts Main and returns the ad views added to its window, in order. */
	private List<View> ads() {
		ViewGroup decor = (ViewGroup) Robolectric.buildActivity(Main.class).setup().get()
				.getWindow().getDecorView();
		List<View> ads = new ArrayList<View>();
		for (int i = 1; i < decor.getChildCount(); i++) {
			ads.add(decor.getChildAt(i));
		}
		return ads;
	}

	/** Checks that only the last view shows, and that it is SmartMad's. */
	private void assertSmartMadLastShowing(List<View> ads) {
		for (int i = 0; i < ads.size() - 1; i++) {
			assertEquals(View.GONE, ads.get(i).getVisibility());
		}
		View last = ads.get(ads.size() - 1);
		assertTrue(last instanceof com.madhouse.android.ads.AdView);
		assertEquals(View.VISIBLE, last.getVisibility());
	}

	private void assertChineseMix(View ad) {
		assertTrue(ad instanceof com.madhouse.android.ads.AdView
				|| ad instanceof net.youmi.android.AdView || ad instanceof com.wiyun.ad.AdView);
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void englishTakesAdMobThenTheChineseMix() {
		List<View> ads = ads();
		assertTrue(ads.get(0) instanceof com.admob.android.ads.AdView);
		assertChineseMix(ads.get(1));
		assertSmartMadLastShowing(ads);
	}

	@Test
	@Config(qualifiers = "zh-rHK")
	public void unmatchedLocaleTakesTheEnglishPath() {
		List<View> ads = ads();
		assertTrue(ads.get(0) instanceof com.admob.android.ads.AdView);
		assertSmartMadLastShowing(ads);
	}

	@Test
	public void japaneseAndKoreanTakeTheAsianMix() {
		for (String qualifiers : new String[] { "ja", "ko" }) {
			RuntimeEnvironment.setQualifiers(qualifiers);
			List<View> ads = ads();
			View first = ads.get(0);
			assertTrue(first instanceof com.madhouse.android.ads.AdView
					|| first instanceof com.admob.android.ads.AdView
					|| first instanceof com.wiyun.ad.AdView);
			assertSmartMadLastShowing(ads);
		}
	}

	@Test
	public void chineseTakesTheChineseMix() {
		for (String qualifiers : new String[] { "zh-rCN", "zh-rTW" }) {
			RuntimeEnvironment.setQualifiers(qualifiers);
			List<View> ads = ads();
			assertChineseMix(ads.get(0));
			assertSmartMadLastShowing(ads);
		}
	}
}
