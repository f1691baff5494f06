/*
 * Keeps song scores as SQLite rows of _id, id, title and a scores blob. The inner helper creates
 * the table and seeds it with the built-in songs in one transaction, and any version change drops
 * and rebuilds it. open() assigns the database that every other method uses, so it must be called
 * first. Inserts, replaces and lookups catch and log errors, and lookups return null when no row
 * matches, while list and delete let exceptions through.
 */
package org.brasazo.xylophone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAdapter {
	public static final String _ID = "_id";
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String SCORES = "scores";
	private static final String DATABASE_NAME = "scores.db";
	private static final String DATABASE_TABLE = "scores";
	/**
	 * Raising this runs onUpgrade, which drops the table with every saved row and reseeds the
	 * defaults.
	 */
	private static final int DATABASE_VERSION = 6;
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE + "( " + _ID + " INTEGER PRIMARY KEY, " + ID
			+ " INTEGER, " + TITLE + " STRING, " + SCORES + " BLOB);";
	/**
	 * Every query returns these four columns; the SimpleCursorAdapter in LocalMusicList needs _id
	 * among them.
	 */
	private static final String[] columns = { _ID, ID, TITLE, SCORES };

	private static class DbHelper extends SQLiteOpenHelper {
		private final Context context;

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// insert logs and swallows its own errors, and SQLiteDatabase.insert reports failure
			// by returning -1, so a bad seed row is skipped and the rest still commit.
			db.beginTransaction();
			try {
				db.execSQL(DATABASE_CREATE);
				// Seed rows get id -1, and their titles come from string resources in the locale
				// active when the database is first created; on the fresh table they take _id 1 to
				// 8 in this order.
				insert(db, -1, context.getString(R.string.little_rabbit),
						DefaultScores.little_rabbit);
				insert(db, -1, context.getString(R.string.little_donkey),
						DefaultScores.little_donkey);
				insert(db, -1, context.getString(R.string.jingle_bells),
						DefaultScores.jingle_bells);
				insert(db, -1,
						context.getString(R.string.little_red_riding_hood),
						DefaultScores.little_red_riding_hood);
				insert(db, -1, context.getString(R.string.little_star),
						DefaultScores.little_star);
				insert(db, -1, context.getString(R.string.wiegenlied),
						DefaultScores.wiegenlied);
				insert(db, -1,
						context.getString(R.string.dolls_and_dancing_bear),
						DefaultScores.dolls_and_dancing_bear);
				insert(db, -1, context.getString(R.string.plasterer),
						DefaultScores.plasterer);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}

		/**
		 * Takes db as a parameter because during onCreate the adapter's own db field is not yet
		 * assigned, as getWritableDatabase has not returned.
		 */
		public void insert(SQLiteDatabase db, int id, String title,
				byte[] scores) {
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put(ID, id);
				contentValues.put(TITLE, title);
				contentValues.put(SCORES, scores);
				db.insert(DATABASE_TABLE, null, contentValues);
			} catch (Exception e) {
				Log.e("Xylophone", e.toString());
			}
		}
	}

	private DbHelper dbHelper;
	private SQLiteDatabase db;
	private Context context = null;

	public DbAdapter(Context c) {
		this.context = c;
	}

	/**
	 * Each call builds a new helper; getWritableDatabase runs onCreate or onUpgrade when needed,
	 * and returning this allows new DbAdapter(c).open().
	 */
	public DbAdapter open() throws SQLException {
		dbHelper = new DbHelper(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	public void insert(int id, String title, byte[] scores) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(ID, id);
			contentValues.put(TITLE, title);
			contentValues.put(SCORES, scores);
			db.insert(DATABASE_TABLE, null, contentValues);
		} catch (Exception e) {
			Log.e("Xylophone", e.toString());
		}
	}

	/**
	 * A non-null blob from query(title) means a row exists, and then every row with that title
	 * gets the new id and scores; otherwise a row with the title is inserted.
	 */
	public void replace(int id, String title, byte[] scores) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(ID, id);
			contentValues.put(SCORES, scores);
			if (query(title) != null) {
				db.update(DATABASE_TABLE, contentValues, "title=?",
						new String[] { title });
			} else {
				contentValues.put(TITLE, title);
				db.insert(DATABASE_TABLE, null, contentValues);
			}
		} catch (Exception e) {
			Log.e("Xylophone", e.toString());
		}
	}

	/**
	 * The insert branch sets no _id, so replace(42, ...) with no row 42 creates a row whose _id
	 * SQLite picks, not 42.
	 */
	public void replace(int _id, int id, String title, byte[] scores) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(ID, id);
			contentValues.put(TITLE, title);
			contentValues.put(SCORES, scores);
			if (query(_id) != null) {
				db.update(DATABASE_TABLE, contentValues, "_id=?",
						new String[] { String.valueOf(_id) });
			} else {
				db.insert(DATABASE_TABLE, null, contentValues);
			}
		} catch (Exception e) {
			Log.e("Xylophone", e.toString());
		}
	}

	/**
	 * Reads only the first matching row; returns null when none matches, the match has no scores,
	 * or the query fails.
	 */
	public byte[] query(String title) {
		byte[] scores = null;
		Cursor cursor = null;
		try {
			cursor = db.query(DATABASE_TABLE, columns, "title=?",
					new String[] { title }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				scores = cursor.getBlob(cursor.getColumnIndex(SCORES));
			}
		} catch (Exception e) {
			Log.e("Xylophone", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return scores;
	}

	public byte[] query(int _id) {
		byte[] scores = null;
		Cursor cursor = null;
		try {
			cursor = db.query(DATABASE_TABLE, columns, _ID + "=?",
					new String[] { String.valueOf(_id) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				scores = cursor.getBlob(cursor.getColumnIndex(SCORES));
			}
		} catch (Exception e) {
			Log.e("Xylophone", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return scores;
	}

	/**
	 * Builds a MusicItem from the row, taking _id from the argument; null if there is no row or on
	 * error.
	 */
	public MusicItem get(int _id) {
		MusicItem musicItem = null;
		Cursor cursor = null;
		try {
			cursor = db.query(DATABASE_TABLE, columns, _ID + "=?",
					new String[] { String.valueOf(_id) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				musicItem = new MusicItem();
				musicItem._id = _id;
				musicItem.id = cursor.getInt(cursor.getColumnIndex(ID));
				musicItem.title = cursor.getString(cursor
						.getColumnIndex(TITLE));
				musicItem.scores = cursor.getBlob(cursor
						.getColumnIndex(SCORES));
			}
		} catch (Exception e) {
			Log.e("Xylophone", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return musicItem;
	}

	/**
	 * Returns a cursor over all rows in no set order; the caller owns it and must close it.
	 */
	public Cursor list() {
		return db.query(DATABASE_TABLE, columns, null, new String[] {}, null,
				null, null);
	}

	public Cursor list(String title) {
		return db.query(DATABASE_TABLE, columns,
				DbAdapter.TITLE + "=?", new String[] { title }, null,
				null, null);
	}

	/**
	 * Deleting an _id that doesn't exist changes nothing.
	 */
	public void delete(int _id) {
		db.delete(DATABASE_TABLE, DbAdapter._ID + "=?",
				new String[] { String.valueOf(_id) });
	}
}
