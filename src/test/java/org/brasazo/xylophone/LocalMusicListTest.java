/*
 * Drives choosing a score end to end. openList clicks Main's button, takes the intent Main started
 * for a result, builds LocalMusicList on it and waits for its table. A test then taps a row or
 * cancels, and handBack passes the list's result code and intent back to Main. openList sets main,
 * request, list and listView, which handBack and the tests read, so openList must run first.
 */
package org.brasazo.xylophone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Choosing a score: Main opens LocalMusicList and takes back what it returns, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicListTest {
	private Main main;
	private Intent request;
	private LocalMusicList list;
	private ListView listView;

	/** Clicks Main's local-music-list button and waits until the list has read the table. */
	private void openList() throws InterruptedException {
		main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.localmusiclist).performClick();
		request = shadowOf(main).getNextStartedActivityForResult().intent;
		list = Robolectric.buildActivity(LocalMusicList.class, request).setup().get();
		listView = (ListView) list.findViewById(R.id.list);
		// The table is read on another thread, so the loop sleeps 10 ms and runs the main looper's
		// tasks until the adapter is set, for at most 1000 passes, about 10 s.
		for (int i = 0; i < 1000 && listView.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The rows are laid out on the next frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void handBack() {
		shadowOf(main).receiveResult(request, shadowOf(list).getResultCode(),
				shadowOf(list).getResultIntent());
	}

	@Test
	public void tapOnARowHandsItsScoreToMain() throws InterruptedException {
		// Theme 5 is stored before openList so that LocalMusicList starts in it; commit writes it
		// at once.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("theme", 5).commit();
		openList();
		assertEquals(R.drawable.top_5_bg, list.getTheme()
				.obtainStyledAttributes(R.styleable.XylophoneTheme)
				.getResourceId(R.styleable.XylophoneTheme_topBackground, 0));
		// getLatestDialog is null if no dialog was ever shown, so this also proves the list showed
		// one while loading.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String[] titles = { "Little Rabbit", "Little Donkey", "Jingle Bells",
				"Little Red Riding Hood", "Little Star", "Wiegenlied", "Dolls And Dancing Bear",
				"Plasterer" };
		assertEquals(titles.length, listView.getCount());
		// The rows that fit on the screen are shown, the third among them.
		assertTrue(listView.getChildCount() > 2);
		for (int i = 0; i < listView.getChildCount(); i++) {
			assertEquals(titles[i], ((TextView) listView.getChildAt(i)).getText().toString());
		}
		listView.performItemClick(listView.getChildAt(2), 2, listView.getItemIdAtPosition(2));
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		Intent result = shadowOf(list).getResultIntent();
		// The default rows carry ID -1.
		assertEquals(-1, result.getIntExtra(DbAdapter.ID, 0));
		assertEquals("Jingle Bells", result.getStringExtra(DbAdapter.TITLE));
		assertArrayEquals(DefaultScores.jingle_bells, result.getByteArrayExtra(DbAdapter.SCORES));
		handBack();
		// Main takes the title, shows play, stop and followme, and hands the scores to
		// XylophoneView.
		assertEquals("Jingle Bells", ((TextView) main.findViewById(R.id.title)).getText().toString());
		for (int id : new int[] { R.id.play, R.id.stop, R.id.followme }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		XylophoneView xylophone = (XylophoneView) main.findViewById(R.id.xylophone);
		assertArrayEquals(DefaultScores.jingle_bells, xylophone.getScores());
	}

	@Test
	public void cancelLeavesMainAsItWas() throws InterruptedException {
		openList();
		list.findViewById(R.id.cancel).performClick();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
		handBack();
		// A cancelled result leaves the title empty and play hidden, as they are when Main starts.
		assertEquals("", ((TextView) main.findViewById(R.id.title)).getText().toString());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.play).getVisibility());
	}

	@Test
	public void closingBeforeTheTableIsReadDoesNotCrash() throws InterruptedException {
		// Built without setup so that the lock can be taken before onCreate starts the loading
		// thread.
		ActivityController<LocalMusicList> controller = Robolectric.buildActivity(LocalMusicList.class);
		list = controller.get();
		// While the test holds the context's lock on its database folder, the loading thread waits.
		synchronized (ReflectionHelpers.getField(list.getBaseContext(), "mDatabasesDirLock")) {
			// Create through destroy all run while the load is held back, so the list is gone
			// before its table is read.
			controller.setup().pause().stop().destroy();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Lets the loading thread finish before the next test.
		for (int i = 0; i < 1000 && ReflectionHelpers.getField(list, "cursor") == null; i++) {
			Thread.sleep(10);
		}
		// Runs any task the finished thread posted, so that it does not spill into the next test.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
