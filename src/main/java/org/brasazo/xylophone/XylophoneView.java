/*
 * Draws an eight-key xylophone, plays a SoundPool tone for each key touched, and can play back or
 * teach a score stored as (note, length) byte pairs. Touches are mapped to key rectangles built in
 * onCreate, and the sounding key is recorded in playwood for single touch or in the pointer-to-key
 * map playwoods when the reflected multi-touch methods exist. onDraw paints large letters for
 * sounding keys and, in follow-me mode, small hint letters for the next score notes, advancing the
 * shared position as it draws. Playback posts playingRunnable on a Handler, which walks the same
 * position and reschedules itself by note length. onCreate runs from the constructor and, after
 * onDestroy, must run again before touches are handled.
 */
package org.brasazo.xylophone;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;

public class XylophoneView extends View {
	private final Context context;

	private final Vibrator vibrator;

	/**
	 * Vibration length in milliseconds for each newly struck key when haptic feedback is on.
	 */
	private static final int vibrationTime = 28;

	/**
	 * keyIds, toneIds and text are parallel arrays indexed by key number 0 to 7, so all three must
	 * keep the same length and order.
	 */
	private final int[] keyIds = {
				R.drawable.p1,
				R.drawable.p2,
				R.drawable.p3,
				R.drawable.p4,
				R.drawable.p5,
				R.drawable.p6,
				R.drawable.p7,
				R.drawable.p8
			};

	private final int[] toneIds = {
				R.raw.c,
				R.raw.d,
				R.raw.e,
				R.raw.f,
				R.raw.g,
				R.raw.a,
				R.raw.b,
				R.raw.hc
			};

	private final String[] text = {
				"C", "D", "E", "F", "G", "A", "B", "C"
			};

	private final Paint smallTextPaint = new Paint();
	private final Paint bigTextPaint = new Paint();

	private Bitmap xylophoneBackground;

	final int keyCount = keyIds.length;
	/**
	 * Bounds of the background bitmap on screen, set in onCreate and used as the region to redraw
	 * after every change.
	 */
	final Rect rect = new Rect();
	final Rect[] keys = new Rect[keyCount];
	final Point[] smallTextPos = new Point[keyCount];
	final Point[] bigTextPos = new Point[keyCount];
	/**
	 * Sound IDs returned by SoundPool.load, indexed by key; zeroed by onDestroy.
	 */
	final int[] tones = new int[keyCount];
	final Bitmap[] keyBitmaps = new Bitmap[keyCount];

	private final Handler handler = new Handler();

	private SoundPool soundPool;
	/**
	 * Key under the single touch or the last note played back, or -1 when none.
	 */
	private int playwood = -1;
	/**
	 * Maps a pointer id, or a chord index during playback, to the key it sounds.
	 */
	private final HashMap<Integer, Integer> playwoods = new HashMap<Integer, Integer>();

	/**
	 * Score layout: even indexes hold a note (0 is a rest, k means key k-1), odd indexes hold its
	 * length, where 0 sounds it together with the next note.
	 */
	private byte[] scores = DefaultScores.little_star;
	/**
	 * Index of the next pair in scores, shared by playback and follow-me mode.
	 */
	private int position = 0;

	private boolean playing = false;
	private boolean followme = false;
	private boolean visualFeedback = true;
	private boolean hapticFeedback = false;

	private OnCompletionListener onPlayCompletionListener = null;
	private OnCompletionListener onFollowMeCompletionListener = null;

	public interface OnCompletionListener {
		void onCompletion();
	}

	public XylophoneView(Context context) {
		this(context, null);
	}

	public XylophoneView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XylophoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		onCreate();
	}

	private static Method getPointerCount = null;
	private static Method getPointerId = null;
	private static Method getX = null;
	private static Method getY = null;

	// Multi-touch methods are looked up by reflection; they stay null where the platform lacks them.
	static {
		try {
			getPointerCount = MotionEvent.class.getMethod("getPointerCount");
			getPointerId = MotionEvent.class.getMethod("getPointerId", int.class);
			getX = MotionEvent.class.getMethod("getX", int.class);
			getY = MotionEvent.class.getMethod("getY", int.class);
		} catch (NoSuchMethodException e) { }
	}

	@Override
	public Drawable getBackground() {
		// After onDestroy the bitmaps are gone, but the window may still ask on detach.
		if (xylophoneBackground == null) return super.getBackground();
		// Composes a full-screen bitmap of the background and every key at the positions computed
		// in onCreate; the letters are drawn separately by onDraw.
		final Resources res = context.getResources();
		int cw = res.getDisplayMetrics().widthPixels;
		int ch = res.getDisplayMetrics().heightPixels;
		Bitmap background = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(background);
		canvas.drawBitmap(xylophoneBackground, rect.left, rect.top, null);
		for (int i = 0; i < keyCount; ++i) {
			canvas.drawBitmap(keyBitmaps[i], keys[i].left, keys[i].top, null);
		}
		return new BitmapDrawable(background);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (getPointerCount != null) {
			doMultiTouchDraw(canvas);
		} else {
			doTouchDraw(canvas);
		}
	}

	private boolean contains(Collection<Integer> pos, int p) {
		for (int i : pos) {
			if (i == p) return true;
		}
		return false;
	}

	/**
	 * Draws a large letter for each held key; in follow-me mode it also checks the held keys
	 * against the next chord and advances position when they match.
	 */
	private void doMultiTouchDraw(Canvas canvas) {
		Collection<Integer> pos = playwoods.values();
		for (int i : pos) {
			canvas.drawText(text[i], bigTextPos[i].x, bigTextPos[i].y, bigTextPaint);
		}
		if (followme) {
			// Skips rest pairs so the hint always shows a note to press.
			while (position < scores.length && scores[position] == 0) {
				position += 2;
			}
			int n = 0;
			int m = 0;
			// Walks the chord starting at position: pair n belongs to it while the previous pair's
			// length is 0. Held chord notes are counted in m, the others are drawn as small hints.
			do {
				final int i = position + n * 2;
				if (i < scores.length && scores[i] > 0) {
					if (contains(pos, scores[i] - 1)) {
						m++;
					} else {
						canvas.drawText(text[scores[i] - 1], smallTextPos[scores[i] - 1].x, smallTextPos[scores[i] - 1].y, smallTextPaint);
					}
				}
				n++;
			} while (position + (n * 2 - 1) < scores.length && scores[position + n * 2 - 1] == 0);
			// Advances past the whole chord (n pairs) only when every held finger is on a chord
			// note. With key 0 or 2 or both held, position moves by 4.
			if (m > 0 && m == pos.size()) position += (n * 2);
			// Wrapping to 0 lets the learner start the score again right after the completion
			// callback.
			if (position >= scores.length) {
				position = 0;
				onFollowMeCompletionListener.onCompletion();
			}
		} else if (!visualFeedback) {
			for (int i = 0; i < keyCount; ++i) {
				if (!pos.contains(i)) {
					canvas.drawText(text[i], smallTextPos[i].x, smallTextPos[i].y, smallTextPaint);
				}
			}
		}
	}

	/**
	 * Single-touch version of the follow-me check: one note is matched at a time, so chords are
	 * taken one note after another.
	 */
	private void doTouchDraw(Canvas canvas) {
		if (playwood > -1) {
			canvas.drawText(text[playwood], bigTextPos[playwood].x, bigTextPos[playwood].y, bigTextPaint);
		}
		if (followme) {
			while (position < scores.length && scores[position] == 0) {
				position += 2;
			}
			if (position >= scores.length) {
				position = 0;
				onFollowMeCompletionListener.onCompletion();
			} else if (playwood == scores[position] - 1) {
				position += 2;
				if (position >= scores.length) {
					position = 0;
					onFollowMeCompletionListener.onCompletion();
				}
			} else {
				canvas.drawText(text[scores[position] - 1], smallTextPos[scores[position] - 1].x, smallTextPos[scores[position] - 1].y, smallTextPaint);
			}
		} else if (!visualFeedback) {
			// With visual feedback off, every key not being touched shows its small letter.
			for (int i = 0; i < keyCount; ++i) {
				if (playwood != i) {
					canvas.drawText(text[i], smallTextPos[i].x, smallTextPos[i].y, smallTextPaint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while a score plays back ignores the user's touches until playback stops
		// or pauses.
		if (playing) return false;
		if (getPointerCount != null) {
			doMultiTouch(event);
		} else {
			doTouch(event);
		}
		return true;
	}
	
	/**
	 * The reflective wrappers return 0 or -1 when the call throws, so a failed lookup yields no
	 * pointers or coordinates rather than an exception.
	 */
	private static int getPointerCount(MotionEvent event) {
		int result = 0;
		try {
			result = (Integer) getPointerCount.invoke(event);
		} catch (Exception e) { }
		return result;
	}

	private static int getPointerId(MotionEvent event, int index) {
		int result = -1;
		try {
			result = (Integer) getPointerId.invoke(event, index);
		} catch (Exception e) { }
		return result;
	}

	private static int getX(MotionEvent event, int index) {
		int result = -1;
		try {
			result = ((Float) getX.invoke(event, index)).intValue();
		} catch (Exception e) { }
		return result;
	}

	private static int getY(MotionEvent event, int index) {
		int result = -1;
		try {
			result = ((Float) getY.invoke(event, index)).intValue();
		} catch (Exception e) { }
		return result;
	}

	private void doMultiTouch(MotionEvent event) {
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_POINTER_DOWN:
				boolean played = false;
				int count = getPointerCount(event);
				for (int i = 0; i < count; ++i) {
					int pid = getPointerId(event, i);
					int x = getX(event, i);
					int y = getY(event, i);
					int p = getPlaywood(x, y);
					// A pointer still on the key it already sounds is skipped, so sliding within a
					// key does not retrigger the tone, but sliding onto another key plays it.
					if (playwoods.containsKey(pid) && playwoods.get(pid) == p) continue;
					if (p >= 0) {
						playwoods.put(pid, p);
						play(p);
						played = true;
					} else {
						// A pointer off every key is dropped so its letter disappears and the next
						// key it reaches plays.
						playwoods.remove(pid);
					}
				}
				// Redraw and vibrate once per event, however many pointers struck new keys.
				if (played) {
					invalidate(rect);
					if (hapticFeedback) vibrator.vibrate(vibrationTime);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// The last finger left, so every held key is released at once.
				playwoods.clear();
				invalidate(rect);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The upper bits of the action hold the index of the pointer that went up, which
				// is turned into its id to remove it.
				playwoods.remove(getPointerId(event, action >> MotionEvent.ACTION_POINTER_ID_SHIFT));
				invalidate(rect);
				break;
		}
	}

	private void doTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int p = getPlaywood(x, y);
				// Only a change of key plays a tone, so moving within one key stays silent.
				if (p != playwood) {
					playwood = p;
					if (p >= 0) {
						play(p);
						if (hapticFeedback) vibrator.vibrate(vibrationTime);
						invalidate(rect);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				playwood = -1;
				invalidate(rect);
				break;
		}
	}

	private void play(int playwood) {
		soundPool.play(tones[playwood], 1.0f, 1.0f, 0, 0, 1.0f);
	}

	/**
	 * Returns the first key whose rectangle holds the point, or -1; keys do not overlap because
	 * each is centred in its own eighth of the background.
	 */
	private int getPlaywood(int x, int y) {
		for (int i = 0; i < keyCount; ++i) {
			if (keys[i].contains(x, y)) return i;
		}
		return -1;
	}

	public boolean isPlaying() {
		return playing;
	}

	public byte[] getScores() {
		return scores;
	}

	public void setScores(byte[] scores) {
		this.scores = scores;
	}

	/**
	 * Resumes from the current position, so a pause followed by play continues where it stopped.
	 */
	public synchronized void playScores() {
		if (playing) return;
		playing = true;
		handler.post(playingRunnable);
	}

	/**
	 * Unlike stopScores, keeps position so playback can resume.
	 */
	public synchronized void pauseScores() {
		playing = false;
		playwood = -1;
		playwoods.clear();
		handler.removeCallbacks(playingRunnable);
	}

	public synchronized void stopScores() {
		playing = false;
		position = 0;
		playwood = -1;
		playwoods.clear();
		handler.removeCallbacks(playingRunnable);
	}

	public void setOnPlayCompletionListener(OnCompletionListener listener) {
		this.onPlayCompletionListener = listener;
	}

	/**
	 * Turning follow-me on cancels any playback and restarts at the first note; turning it off
	 * leaves position as it was.
	 */
	public synchronized void setFollowMeEnabled(boolean enabled) {
		this.followme = enabled;
		if (followme) {
			playing = false;
			position = 0;
			handler.removeCallbacks(playingRunnable);
			playwood = -1;
			playwoods.clear();
		}
		invalidate(rect);
	}

	public void setOnFollowMeCompletionListener(OnCompletionListener listener) {
		this.onFollowMeCompletionListener = listener;
	}

	/**
	 * Each run sounds one chord, then reschedules itself after the last note's length times 200
	 * ms; for example, length 2 waits 400 ms.
	 */
	private final Runnable playingRunnable = new Runnable() {
		@Override
		public synchronized void run() {
			playwoods.clear();
			// Notes with zero length sound together with the following note.
			int l = 0;
			int n = 0;
			// Pairs are consumed until one has a non-zero length, so a chord is all the pairs up
			// to and including that one.
			while (l == 0 && position < scores.length) {
				playwood = scores[position] - 1;
				if (playwood >= 0) {
					play(playwood);
					// Keying by chord index instead of pointer id lets the draw pass show a large
					// letter for every note of the chord.
					playwoods.put(n, playwood);
				}
				l = scores[position + 1];
				position += 2;
				++n;
			}
			invalidate(rect);
			if (position < scores.length) {
				// Reaching the end resets position through stopScores before the completion
				// listener is told.
				handler.postDelayed(this, l * 200);
			} else {
				stopScores();
				if (onPlayCompletionListener != null) {
					onPlayCompletionListener.onCompletion();
				}
			}
		}
	};

	/**
	 * Builds the sound pool, paints and key layout from the display size; the soundPool check
	 * makes repeated calls do nothing until onDestroy has run.
	 */
	public void onCreate() {
		if (soundPool != null) return;

		final Resources res = context.getResources();

		// Allows up to 16 tones to sound at once, so quick strikes overlap instead of cutting each
		// other off.
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		final int cw = res.getDisplayMetrics().widthPixels;
		final int ch = res.getDisplayMetrics().heightPixels;
		// Text scales with screen height against a 320-pixel base: at 480 pixels the factor is
		// 1.5, giving 36 and 48 pixel letters.
		float sd = ch / 320.0f;

		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTextAlign(Align.CENTER);
		smallTextPaint.setTextSize(24 * sd);
		smallTextPaint.setColor(Color.BLACK);
		smallTextPaint.setShadowLayer(1f, 1f, 1f, Color.WHITE);

		final Paint.FontMetrics smallfm = smallTextPaint.getFontMetrics();

		bigTextPaint.setAntiAlias(true);
		bigTextPaint.setTextAlign(Align.CENTER);
		bigTextPaint.setTextSize(32 * sd);
		bigTextPaint.setColor(Color.BLACK);
		bigTextPaint.setShadowLayer(1f, 1f, 1f, Color.WHITE);

		final Paint.FontMetrics bigfm = bigTextPaint.getFontMetrics();

		xylophoneBackground = BitmapFactory.decodeResource(res, R.drawable.bg_q);

		final int bw = xylophoneBackground.getWidth();
		final int bh = xylophoneBackground.getHeight();
		// Centres the background; on a screen smaller than the bitmap the offset goes negative.
		final int bx = ((cw - bw) / 2);
		final int by = ((ch - bh) / 2);

		rect.left = bx;
		rect.top = by;
		rect.right = bx + bw;
		rect.bottom = by + bh;

		for (int i = 0; i < keyCount; i++) {
			keyBitmaps[i] = BitmapFactory.decodeResource(res, keyIds[i]);
			final int kw = keyBitmaps[i].getWidth();
			final int kh = keyBitmaps[i].getHeight();
			// Centres key i in the i-th eighth of the background: with bw 480 and kw 40, key 0
			// starts at bx + 10, centred 30 pixels in.
			final int kl = (((2 * i + 1) * bw / keyCount - kw) / 2) + bx;
			final int kt = (bh - kh) / 2 + by;
			final int kr = kl + kw;
			final int kb = kt + kh;
			final int tx = kl + kw / 2;
			final int ty = kt + kh / 2;
			keys[i] = new Rect(kl, kt, kr, kb);
			tones[i] = soundPool.load(context, toneIds[i], 1);
			// FontMetrics top is negative, so subtracting half of bottom plus top moves the
			// baseline down to centre the glyphs on the key.
			smallTextPos[i] = new Point(tx, ty - (int) (smallfm.bottom + smallfm.top) / 2);
			bigTextPos[i] = new Point(tx, ty - (int) (bigfm.bottom + bigfm.top) / 2);
			soundPool.setVolume(tones[i], 1.0f, 1.0f);
		}
	}

	public void onStop() {
		stopScores();
	}

	/**
	 * Releases the sound pool and bitmaps; the null check makes a second call do nothing, and
	 * clearing soundPool lets onCreate rebuild everything.
	 */
	public void onDestroy() {
		if (soundPool == null) return;

		soundPool.release();
		soundPool = null;

		xylophoneBackground.recycle();
		xylophoneBackground = null;

		for (int i = 0; i < keyCount; i++) {
			keyBitmaps[i].recycle();
			keyBitmaps[i] = null;
			keys[i] = null;
			tones[i] = 0;
		}
	}

	public boolean isVisualFeedbackEnabled() {
		return visualFeedback;
	}

	@Override
	public boolean isHapticFeedbackEnabled() {
		return hapticFeedback;
	}

	/**
	 * Redraws at once so the small letters appear or disappear without waiting for a touch.
	 */
	public void setVisualFeedbackEnabled(boolean enabled) {
		visualFeedback = enabled;
		invalidate(rect);
	}

	@Override
	public void setHapticFeedbackEnabled(boolean enabled) {
		hapticFeedback = enabled;
	}
}
