/*
 * Runs the xylophone home screen. It restores the chosen color theme and feedback settings from
 * default shared preferences, wires the buttons and check boxes to XylophoneView, and drives score
 * playback. A score reaches the view only through onActivityResult after the local music list
 * returns RESULT_OK, and only then are the play, stop and follow-me controls shown. While playback
 * or follow-me runs, visual feedback is forced on and its check box is locked; stop and the
 * completion callbacks undo this. Music stream volume is raised to its maximum in onResume and put
 * back in onPause.
 */
package org.brasazo.xylophone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

public class Main extends Activity {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int LOCAL_MUSIC_REQUESTCODE = 1;
	private static final int SHARED_MUSIC_REQUESTCODE = 2;

	/**
	 * Parallel to background: the "theme" preference indexes both arrays, so they must keep the
	 * same length and order.
	 */
	static final int[] themes = { R.style.XylophoneTheme_Green,
			R.style.XylophoneTheme_Orange, R.style.XylophoneTheme_Pink,
			R.style.XylophoneTheme_Yellow, R.style.XylophoneTheme_Blue,
			R.style.XylophoneTheme_Purple, R.style.XylophoneTheme_Red };
	private static final int[] background = { R.drawable.background_0,
			R.drawable.background_1, R.drawable.background_2,
			R.drawable.background_3, R.drawable.background_4,
			R.drawable.background_5, R.drawable.background_6 };

	private Button colorsButton;
	private Button localMusicListButton;
	private Button sharedMusicListButton;
	private Button playPauseButton, stopButton;

	private CheckBox visualFeedbackCheckBox, hapticFeedbackCheckBox, recordCheckBox,
			followMeCheckBox;

	private XylophoneView xylophoneView;

	private TextView titleLabel;

	private SharedPreferences sp;
	
	private AudioManager audioManager;
	/**
	 * Music stream volume saved in onResume and written back in onPause.
	 */
	private int oldVolume;

	private final OnClickListener colorsClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Advances the stored theme index with wraparound; for example 6 becomes 7, which is
			// not below the 7 themes, so it returns to 0. Only the home background changes at
			// once; setTheme in onCreate applies the full theme the next time the activity is
			// created.
			int theme = sp.getInt("theme", 0);
			theme++;
			if (theme >= themes.length) {
				theme = 0;
			}
			sp.edit().putInt("theme", theme).commit();
			View home = findViewById(R.id.home);
			home.setBackgroundResource(background[theme]);
		}
	};

	private final OnClickListener localMusicListClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Main.this, LocalMusicList.class);
			startActivityForResult(intent, LOCAL_MUSIC_REQUESTCODE);
		}
	};

	private final OnClickListener sharedMusicListClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Main.this, SharedMusicList.class);
			startActivityForResult(intent, SHARED_MUSIC_REQUESTCODE);
		}
	};

	private final OnClickListener playPauseClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Visual feedback is forced on while playing, so its check box stays locked until stop
			// enables it again.
			visualFeedbackCheckBox.setEnabled(false);
			xylophoneView.setVisualFeedbackEnabled(true);
			
			// With no score loaded there is nothing to play, so the button is disabled.
			if (xylophoneView.getScores() == null) {
				playPauseButton.setEnabled(false);
			}
			else {
				// The button shows the action the next tap will take: pause while playing, play
				// otherwise.
				if (xylophoneView.isPlaying()) {
					playPauseButton.setBackgroundResource(R.drawable.play);
					xylophoneView.pauseScores();
				} else {
					playPauseButton.setBackgroundResource(R.drawable.pause);
					xylophoneView.playScores();
				}
			}
		}
	};

	private final OnClickListener stopClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hands visual feedback back to whatever the check box says.
			visualFeedbackCheckBox.setEnabled(true);
			xylophoneView.setVisualFeedbackEnabled(visualFeedbackCheckBox.isChecked());
			
			if (xylophoneView.getScores() == null) {
				playPauseButton.setEnabled(false);
			}
			else {
				// stopScores is only called when isPlaying reports true.
				if (xylophoneView.isPlaying()) {
					playPauseButton.setBackgroundResource(R.drawable.play);
					xylophoneView.stopScores();
				}
			}
		}
	};

	private final OnCheckedChangeListener visualFeedbackCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			xylophoneView.setVisualFeedbackEnabled(isChecked);
			sp.edit().putBoolean("visualFeedback", isChecked).commit();
		}
	};

	private final OnCheckedChangeListener hapticFeedbackCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			xylophoneView.setHapticFeedbackEnabled(isChecked);
			sp.edit().putBoolean("hapticFeedback", isChecked).commit();
		}
	};

	private final OnCheckedChangeListener recordCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		}
	};

	private final OnCheckedChangeListener followMeCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Stops any playback first so follow-me starts from a stopped view; the playback
			// controls then stay disabled until the box is cleared.
			stopButton.performClick();
			xylophoneView.setFollowMeEnabled(isChecked);
			playPauseButton.setEnabled(!isChecked);
			stopButton.setEnabled(!isChecked);
			visualFeedbackCheckBox.setEnabled(!isChecked);
			if (isChecked) {
				xylophoneView.setVisualFeedbackEnabled(true);
			}
			else {
				xylophoneView.setVisualFeedbackEnabled(visualFeedbackCheckBox.isChecked());
			}
		}
	};

	private final XylophoneView.OnCompletionListener playCompletionListener = new XylophoneView.OnCompletionListener() {
		@Override
		public void onCompletion() {
			// Reuses the stop handler to unlock the visual feedback check box and restore its
			// setting when a score ends.
			stopButton.performClick();
			playPauseButton.setBackgroundResource(R.drawable.play);
		}
	};

	private final XylophoneView.OnCompletionListener followMeCompletionListener = new XylophoneView.OnCompletionListener() {
		@Override
		public void onCompletion() {
			// Clearing the box fires followMeCheckedChangeListener with false, which enables the
			// playback controls again.
			followMeCheckBox.setChecked(false);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Volume keys adjust the music stream while this activity is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// setTheme must run before setContentView for the style to reach the inflated layout; the
		// stored index is only written by colorsClickListener, which keeps it within themes.
		setTheme(themes[sp.getInt("theme", 0)]);
		setContentView(R.layout.home);

		xylophoneView = (XylophoneView) findViewById(R.id.xylophone);
		xylophoneView.setBackgroundDrawable(xylophoneView.getBackground());
		
		final ViewGroup root = (ViewGroup) getWindow().getDecorView();
		// Keeps the screen awake while the home screen is showing.
		root.setKeepScreenOn(true);
		AdManager.setAdViews(this, root);

		// findViews must run before setListeners, which uses the fields it fills.
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		// Play at full volume while in the foreground; restored in onPause
		oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		audioManager.setStreamSolo(AudioManager.STREAM_MUSIC, true);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Undoes onResume: ends solo mode, restores the saved volume and pauses playback,
		// resetting the icon so that returning shows play.
		audioManager.setStreamSolo(AudioManager.STREAM_MUSIC, false);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0);
		playPauseButton.setBackgroundResource(R.drawable.play);
		xylophoneView.pauseScores();
		super.onPause();
	}

	private void setListeners() {
		colorsButton.setOnClickListener(colorsClickListener);
		localMusicListButton.setOnClickListener(localMusicListClickListener);
		sharedMusicListButton.setOnClickListener(sharedMusicListClickListener);
		playPauseButton.setOnClickListener(playPauseClickListener);
		stopButton.setOnClickListener(stopClickListener);
		visualFeedbackCheckBox.setOnCheckedChangeListener(visualFeedbackCheckedChangeListener);
		hapticFeedbackCheckBox.setOnCheckedChangeListener(hapticFeedbackCheckedChangeListener);
		recordCheckBox.setOnCheckedChangeListener(recordCheckedChangeListener);
		followMeCheckBox.setOnCheckedChangeListener(followMeCheckedChangeListener);

		xylophoneView.setOnPlayCompletionListener(playCompletionListener);
		xylophoneView.setOnFollowMeCompletionListener(followMeCompletionListener);

		// setChecked only notifies listeners on a real change, so the view is also set directly;
		// the defaults are visual feedback on and haptic feedback off.
		xylophoneView.setVisualFeedbackEnabled(sp.getBoolean("visualFeedback", true));
		visualFeedbackCheckBox.setChecked(sp.getBoolean("visualFeedback", true));
		xylophoneView.setHapticFeedbackEnabled(sp.getBoolean("hapticFeedback", false));
		hapticFeedbackCheckBox.setChecked(sp.getBoolean("hapticFeedback", false));
	}

	private void findViews() {
		colorsButton = (Button) findViewById(R.id.colors);
		localMusicListButton = (Button) findViewById(R.id.localmusiclist);
		sharedMusicListButton = (Button) findViewById(R.id.sharedmusiclist);
		// Shared scores and recording are hidden outright, while the playback controls are
		// INVISIBLE, keeping their layout space, until a score is loaded.
		sharedMusicListButton.setVisibility(View.GONE);
		
		playPauseButton = (Button) findViewById(R.id.play);
		playPauseButton.setVisibility(View.INVISIBLE);
		stopButton = (Button) findViewById(R.id.stop);
		stopButton.setVisibility(View.INVISIBLE);
		visualFeedbackCheckBox = (CheckBox) findViewById(R.id.visualfeedback);
		hapticFeedbackCheckBox = (CheckBox) findViewById(R.id.hapticfeedback);
		recordCheckBox = (CheckBox) findViewById(R.id.record);
		recordCheckBox.setChecked(false);
		recordCheckBox.setVisibility(View.GONE);
		followMeCheckBox = (CheckBox) findViewById(R.id.followme);
		followMeCheckBox.setChecked(false);
		followMeCheckBox.setVisibility(View.INVISIBLE);

		titleLabel = (TextView) findViewById(R.id.title);
	}
	
	@Override
	protected void onStop() {
		// Passes the stop and destroy lifecycle events on to the view before the framework handles
		// them.
		xylophoneView.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		xylophoneView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a RESULT_OK result from the local list loads a score: its bytes and title come from
		// extras keyed by DbAdapter constants, and the playback and follow-me controls become
		// visible.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LOCAL_MUSIC_REQUESTCODE:
				xylophoneView.setScores(data.getByteArrayExtra(DbAdapter.SCORES));
				titleLabel.setText(data.getStringExtra(DbAdapter.TITLE));
				playPauseButton.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.VISIBLE);
				followMeCheckBox.setVisibility(View.VISIBLE);
				break;
			case SHARED_MUSIC_REQUESTCODE:
				break;
			default:
				break;
			}
		}
	}
}
