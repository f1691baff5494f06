/*
 * Checks which ad networks AdManager.setAdViews picks for each device language, and how Main shows
 * them. ads() builds Main and collects the views its window holds after index 0. firstViews()
 * calls setAdViews 500 times on fresh layouts and gathers the class of each first view, so the set
 * holds every network the pick produced. Each test compares that set with the expected networks,
 * then checks that only the last view, SmartMad's, is still visible.
 */
package org.brasazo.xylophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
		// Index 0 of the decor view is the window's own content, so the ads are the children after
		// it.
		for (int i = 1; i < decor.getChildCount(); i++) {
			ads.add(decor.getChildAt(i));
		}
		return ads;
	}

	/** The kinds of view that setAdViews adds first, over enough calls to see each network it picks. */
	private Set<Class<?>> firstViews() {
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		// The set must equal the expected kinds exactly, so every expected network has to turn up
		// in at least one of the 500 calls and no other network may.
		for (int i = 0; i < 500; i++) {
			// A new parent on each pass makes child 0 the view that this call added.
			FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
			AdManager.setAdViews(RuntimeEnvironment.getApplication(), parent);
			kinds.add(parent.getChildAt(0).getClass());
		}
		return kinds;
	}

	private Set<Class<?>> kinds(Class<?>... classes) {
		return new HashSet<Class<?>>(Arrays.asList(classes));
	}

	/** Checks that only the last view shows, and that it is SmartMad's. */
	private void assertSmartMadLastShowing(List<View> ads) {
		// An empty list fails below at ads.get(-1) with an IndexOutOfBoundsException.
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
		// zh-HK is neither of the Chinese cases, so its first view is always AdMob, as for
		// English.
		assertEquals(kinds(com.admob.android.ads.AdView.class), firstViews());
		assertSmartMadLastShowing(ads());
	}

	@Test
	public void japaneseAndKoreanTakeTheAsianMix() {
		for (String qualifiers : new String[] { "ja", "ko" }) {
			// The qualifiers hold for what is built after them, so each pass rebuilds Main and its
			// views under its own language.
			RuntimeEnvironment.setQualifiers(qualifiers);
			assertEquals(kinds(com.madhouse.android.ads.AdView.class,
					com.admob.android.ads.AdView.class, com.wiyun.ad.AdView.class), firstViews());
			assertSmartMadLastShowing(ads());
		}
	}

	@Test
	public void chineseTakesTheChineseMix() {
		for (String qualifiers : new String[] { "zh-rCN", "zh-rTW" }) {
			RuntimeEnvironment.setQualifiers(qualifiers);
			assertEquals(kinds(com.madhouse.android.ads.AdView.class, net.youmi.android.AdView.class,
					com.wiyun.ad.AdView.class), firstViews());
			assertSmartMadLastShowing(ads());
		}
	}
}
