/*
 * Builds Main through Robolectric and works it as a person would: clicks, multi-finger
 * MotionEvents sent to XylophoneView, and time on the main looper's clock for scores. Sounds are
 * counted from the shadow SoundPool's playbacks, and letters from a Canvas that records drawText.
 * start() rebuilds Main and replaces controller, main and xylophone, so calling it again shows
 * what Main stored in preferences. choose() feeds in a score as LocalMusicList's result.
 */
package org.brasazo.xylophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home-screen jobs, clicked and touched on Main as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	// C, then the chord E G (a length-0 pair), then the high C.
	private static final byte[] score = { 1, 1, 3, 0, 5, 2, 8, 1 };

	private ActivityController<Main> controller;
	private Main main;
	private XylophoneView xylophone;

	private void start() {
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		xylophone = (XylophoneView) main.findViewById(R.id.xylophone);
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	/**
	 * mBackgroundResource is the id last passed to setBackgroundResource, so this checks which
	 * drawable was chosen.
	 */
	private int backgroundOf(int id) {
		return ReflectionHelpers.getField(view(id), "mBackgroundResource");
	}

	/**
	 * Advances the looper's clock by millis and runs the tasks then due; idle(0) runs only the
	 * tasks already due.
	 */
	private void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Chooses a score through the local-music-list button, as LocalMusicList hands it back. */
	private void choose(byte[] scores) {
		view(R.id.localmusiclist).performClick();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		// No ID extra is sent, and null scores go through as a null extra.
		Intent result = new Intent().putExtra(DbAdapter.TITLE, "Mine").putExtra(DbAdapter.SCORES, scores);
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
	}

	/** Dispatches a touch with a finger on each given bar (pointer ids 0, 1, ...), dy below its centre. */
	private boolean touchAt(int action, int dy, int... bars) {
		// Finger i gets pointer id i and sits at the centre of keys[bars[i]], moved dy down. For
		// example, touchAt(ACTION_MOVE, 10, 2, 4) puts finger 0 10 px below bar 2's centre and
		// finger 1 10 px below bar 4's.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[bars.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[bars.length];
		for (int i = 0; i < bars.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xylophone.keys[bars[i]].centerX();
			coords[i].y = xylophone.keys[bars[i]].centerY() + dy;
		}
		return xylophone.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bars.length, properties,
				coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private boolean touch(int action, int... bars) {
		return touchAt(action, 0, bars);
	}

	private int plays(int raw) {
		SoundPool pool = ReflectionHelpers.getField(xylophone, "soundPool");
		return shadowOf(pool).getResourcePlaybacks(raw).size();
	}

	/** Redraws the xylophone and returns its letters as "big C0" or "small D1" (letter, bar). */
	private List<String> draw() {
		final List<String> drawn = new ArrayList<String>();
		// Text larger than 28/320 of the screen height counts as big; at 470 px high that is 28 ×
		// 470 / 320 = 41.125 px.
		final float middle = 28 * main.getResources().getDisplayMetrics().heightPixels / 320f;
		xylophone.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				for (int i = 0; i < 8; i++) {
					// x is cut to an int and must equal a key's centre exactly; text drawn
					// anywhere else is dropped.
					if (xylophone.keys[i].centerX() == (int) x) {
						drawn.add((paint.getTextSize() > middle ? "big " : "small ") + text + i);
					}
				}
			}
		});
		return drawn;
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
		// Child 0 is the window's content, so child 1 is the first ad, AdMob under the default
		// English locale.
		assertTrue(decor.getChildAt(1) instanceof com.admob.android.ads.AdView);
		assertTrue(decor.getKeepScreenOn());
		// Main raises the music volume to its maximum while running, and pause puts back the 3 it
		// found.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.pause();
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.stop().destroy();
	}

	@Test
	public void touchPlaysTheBarsTone() {
		start();
		// ACTION_DOWN on bar 0 is taken and plays R.raw.c once. The UP ends that gesture before
		// bar 7 is pressed.
		assertTrue(touch(MotionEvent.ACTION_DOWN, 0));
		assertEquals(1, plays(R.raw.c));
		touch(MotionEvent.ACTION_UP, 0);
		touch(MotionEvent.ACTION_DOWN, 7);
		assertEquals(1, plays(R.raw.hc));
	}

	@Test
	public void secondFingerPlaysItsBarAndSlidingPlaysEachBarOnce() {
		start();
		touch(MotionEvent.ACTION_DOWN, 2);
		// POINTER_DOWN with index 1 shifted into the action marks finger 1, on bar 4, as new. G
		// sounds, while finger 0 on E is not replayed.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 4);
		assertEquals(1, plays(R.raw.e));
		assertEquals(1, plays(R.raw.g));
		// Moving both fingers 10 px within their bars replays nothing; only entering another bar
		// sounds. Sliding finger 0 to bar 3 plays F once, and later moves inside bar 3 do not
		// repeat it.
		touchAt(MotionEvent.ACTION_MOVE, 10, 2, 4);
		assertEquals(1, plays(R.raw.e));
		assertEquals(1, plays(R.raw.g));
		touch(MotionEvent.ACTION_MOVE, 3, 4);
		touchAt(MotionEvent.ACTION_MOVE, 10, 3, 4);
		assertEquals(1, plays(R.raw.f));
		assertEquals(1, plays(R.raw.g));
	}

	@Test
	public void touchesAreIgnoredWhileAScorePlays() {
		start();
		choose(score);
		view(R.id.play).performClick();
		// idle(0) runs what play posted, so the score is playing; the touch is then refused and D
		// never sounds.
		idle(0);
		assertFalse(touch(MotionEvent.ACTION_DOWN, 1));
		assertEquals(0, plays(R.raw.d));
	}

	@Test
	public void visualFeedbackChoosesWhatTheBarsShowAndIsRestored() {
		start();
		CheckBox visual = (CheckBox) view(R.id.visualfeedback);
		assertTrue(visual.isChecked());
		touch(MotionEvent.ACTION_DOWN, 0);
		// While checked, only the pressed bar's letter is drawn, big. Unchecked, all eight letters
		// from C to C are drawn, with the pressed one big. The stored false comes back after
		// start().
		assertEquals(Arrays.asList("big C0"), draw());
		visual.performClick();
		assertFalse(prefs().getBoolean("visualFeedback", true));
		assertEquals(Arrays.asList("big C0", "small D1", "small E2", "small F3", "small G4", "small A5",
				"small B6", "small C7"), draw());
		start();
		assertFalse(((CheckBox) view(R.id.visualfeedback)).isChecked());
	}

	@Test
	public void visualFeedbackIsLockedWhileAScorePlaysAndComesBackOnStop() {
		start();
		choose(score);
		// Unchecking first means that eight letters would show. While the score plays, the box is
		// disabled and no letters show, and stop brings both back.
		view(R.id.visualfeedback).performClick();
		view(R.id.play).performClick();
		assertFalse(view(R.id.visualfeedback).isEnabled());
		assertEquals(0, draw().size());
		view(R.id.stop).performClick();
		assertTrue(view(R.id.visualfeedback).isEnabled());
		assertEquals(8, draw().size());
	}

	@Test
	public void hapticFeedbackVibratesWhenCheckedAndIsRestored() {
		start();
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		touch(MotionEvent.ACTION_DOWN, 0);
		assertFalse(shadowOf(vibrator).isVibrating());
		touch(MotionEvent.ACTION_UP, 0);
		view(R.id.hapticfeedback).performClick();
		// When checked, a touch on bar 1 vibrates for 28 ms, and the setting comes back checked
		// after start().
		touch(MotionEvent.ACTION_DOWN, 1);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(28, shadowOf(vibrator).getMilliseconds());
		start();
		assertTrue(((CheckBox) view(R.id.hapticfeedback)).isChecked());
	}

	@Test
	public void colorsCyclesTheStoredThemeAndWraps() {
		start();
		int[] backgrounds = { R.drawable.background_0, R.drawable.background_1,
				R.drawable.background_2, R.drawable.background_3, R.drawable.background_4,
				R.drawable.background_5, R.drawable.background_6 };
		// Each click adds 1 to the stored theme modulo 7 and sets home's background at once.
		// Clicks 1 to 6 give themes 1 to 6, and the seventh wraps to 0; an eighth gives theme 1,
		// which the rebuilt Main uses.
		for (int i = 1; i <= 7; i++) {
			view(R.id.colors).performClick();
			assertEquals(i % 7, prefs().getInt("theme", -1));
			assertEquals(backgrounds[i % 7], backgroundOf(R.id.home));
		}
		view(R.id.colors).performClick();
		start();
		assertEquals(R.drawable.background_1, main.getTheme()
				.obtainStyledAttributes(R.styleable.XylophoneTheme)
				.getResourceId(R.styleable.XylophoneTheme_windowBackground, 0));
	}

	@Test
	public void playPausesResumesAndEndsTheScore() {
		start();
		choose(score);
		view(R.id.play).performClick();
		assertEquals(R.drawable.pause, backgroundOf(R.id.play));
		idle(0);
		assertEquals(1, plays(R.raw.c));
		// C has length 1, so the E-G chord is due 200 ms after it: nothing at 199 ms, both at 200.
		// E's length of 0 makes G sound with it.
		idle(199);
		assertEquals(0, plays(R.raw.e));
		idle(1);
		assertEquals(1, plays(R.raw.e));
		assertEquals(1, plays(R.raw.g));
		view(R.id.play).performClick();
		assertEquals(R.drawable.play, backgroundOf(R.id.play));
		// While paused, a full second passes without the high C, so the score's clock stops.
		idle(1000);
		assertEquals(0, plays(R.raw.hc));
		// The paused chord's keys sound again when touched.
		touch(MotionEvent.ACTION_DOWN, 2);
		touch(MotionEvent.ACTION_UP, 2);
		assertEquals(2, plays(R.raw.e));
		// Resuming plays the high C at once, and C is not replayed. The score then ends: play
		// shows its play drawable, the checkbox is enabled and touches sound again.
		view(R.id.play).performClick();
		idle(0);
		assertEquals(1, plays(R.raw.hc));
		assertEquals(1, plays(R.raw.c));
		assertFalse(xylophone.isPlaying());
		assertEquals(R.drawable.play, backgroundOf(R.id.play));
		assertTrue(view(R.id.visualfeedback).isEnabled());
		touch(MotionEvent.ACTION_DOWN, 7);
		assertEquals(2, plays(R.raw.hc));
	}

	@Test
	public void stopThenPlayStartsAtTheFirstNote() {
		start();
		choose(score);
		view(R.id.play).performClick();
		idle(200);
		view(R.id.stop).performClick();
		assertEquals(R.drawable.play, backgroundOf(R.id.play));
		view(R.id.play).performClick();
		idle(0);
		// Stopping at 200 ms reset the score, so play sounds C a second time at once, while E, 200
		// ms later, stays at 1.
		assertEquals(2, plays(R.raw.c));
		assertEquals(1, plays(R.raw.e));
	}

	@Test
	public void playWithoutScoresDisablesTheButton() {
		start();
		choose(null);
		view(R.id.play).performClick();
		idle(0);
		assertFalse(view(R.id.play).isEnabled());
		assertFalse(xylophone.isPlaying());
	}

	@Test
	public void followMeShowsTheNextNotesUntilTheEnd() {
		start();
		choose(score);
		CheckBox followMe = (CheckBox) view(R.id.followme);
		// Checking followme disables play, stop and visualfeedback and marks the next note, C,
		// with a small letter.
		followMe.performClick();
		assertFalse(view(R.id.play).isEnabled());
		assertFalse(view(R.id.stop).isEnabled());
		assertFalse(view(R.id.visualfeedback).isEnabled());
		assertEquals(Arrays.asList("small C0"), draw());
		touch(MotionEvent.ACTION_DOWN, 1);
		// A wrong bar shows its own letter big beside the hint and does not advance. Pressing C
		// moves on to the chord, with both of its notes hinted.
		assertEquals(Arrays.asList("big D1", "small C0"), draw());
		touch(MotionEvent.ACTION_UP, 1);
		assertEquals(Arrays.asList("small C0"), draw());
		touch(MotionEvent.ACTION_DOWN, 0);
		draw();
		touch(MotionEvent.ACTION_UP, 0);
		assertEquals(Arrays.asList("small E2", "small G4"), draw());
		touch(MotionEvent.ACTION_DOWN, 2);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 4);
		draw();
		// Pressing and lifting both chord fingers together moves the hint to the last note, high
		// C. Followme stays checked until that note is pressed, then unchecks itself and enables
		// the buttons again.
		touch(MotionEvent.ACTION_UP, 2, 4);
		assertEquals(Arrays.asList("small C7"), draw());
		assertTrue(followMe.isChecked());
		touch(MotionEvent.ACTION_DOWN, 7);
		draw();
		assertFalse(followMe.isChecked());
		assertTrue(view(R.id.play).isEnabled());
		assertTrue(view(R.id.stop).isEnabled());
		assertTrue(view(R.id.visualfeedback).isEnabled());
		// A rest (key 0) is passed over: C, rest, E.
		touch(MotionEvent.ACTION_UP, 7);
		// Pairs are key and length, with key n being bar n-1, so after C the hint goes straight to
		// bar 2.
		choose(new byte[] { 1, 1, 0, 1, 3, 1 });
		followMe.performClick();
		touch(MotionEvent.ACTION_DOWN, 0);
		draw();
		touch(MotionEvent.ACTION_UP, 0);
		assertEquals(Arrays.asList("small E2"), draw());
	}
}
