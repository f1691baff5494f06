package org.brasazo.xylophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home-screen jobs, clicked and touched on Main as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ActivityController<Main> controller;
	private Main main;

	private void start() {
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	// Real graphics, where the window asks XylophoneView for its background on destroy.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startOpensHomeInStoredTheme() {
		prefs().edit().putInt("theme", 4).commit();
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		start();
		assertEquals(R.drawable.background_4, main.getTheme()
				.obtainStyledAttributes(R.styleable.XylophoneTheme)
				.getResourceId(R.styleable.XylophoneTheme_windowBackground, 0));
		for (int id : new int[] { R.id.xylophone, R.id.title, R.id.colors, R.id.localmusiclist }) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		for (int id : new int[] { R.id.play, R.id.stop, R.id.followme }) {
			assertEquals(View.INVISIBLE, view(id).getVisibility());
		}
		assertEquals(View.GONE, view(R.id.sharedmusiclist).getVisibility());
		assertEquals(View.GONE, view(R.id.record).getVisibility());
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		assertTrue(decor.getChildAt(1) instanceof com.admob.android.ads.AdView);
		assertTrue(decor.getKeepScreenOn());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.pause();
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.stop().destroy();
	}
}
