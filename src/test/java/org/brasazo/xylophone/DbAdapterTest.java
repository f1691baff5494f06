/*
 * Drives DbAdapter's public calls on a database opened before each test and closed after it, and
 * each test starts from the eight default rows. Rows are looked up either by title or by _id, the
 * row key. ID is a separate column that the calls write.
 */
package org.brasazo.xylophone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DbAdapter's public calls on a database opened on the app's context; a new one holds the eight
 * defaults under _id 1..8.
 */
@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {
	private static final byte[] mine = { 1, 2, 3, 4 };
	private static final byte[] other = { 5, 6 };

	private DbAdapter db;

	@Before
	public void open() {
		db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	/**
	 * Reads the count and then closes the cursor, for checks that don't read the rows.
	 */
	private int count(Cursor cursor) {
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void insertThenQueryByTitle() {
		assertEquals(8, count(db.list()));
		db.insert(7, "Mine", mine);
		assertArrayEquals(mine, db.query("Mine"));
		assertNull(db.query("Nothing"));
	}

	@Test
	public void replaceByTitleUpdatesEveryRowWithItOrInserts() {
		db.insert(1, "Twice", mine);
		db.insert(2, "Twice", mine);
		// replace(id, title, scores) rewrites every row with that title, here both Twice rows, to
		// id 3 and other. A title with no row inserts one, so the table ends with 8 defaults + 2
		// Twice + 1 Fresh = 11.
		db.replace(3, "Twice", other);
		Cursor twice = db.list("Twice");
		assertEquals(2, twice.getCount());
		while (twice.moveToNext()) {
			assertEquals(3, twice.getInt(twice.getColumnIndex(DbAdapter.ID)));
			assertArrayEquals(other, twice.getBlob(twice.getColumnIndex(DbAdapter.SCORES)));
		}
		twice.close();
		db.replace(4, "Fresh", mine);
		assertArrayEquals(mine, db.query("Fresh"));
		assertEquals(11, count(db.list()));
	}

	@Test
	public void replaceByIdUpdatesThatRowOrInsertsUnderANewId() {
		db.replace(2, 9, "Renamed", mine);
		MusicItem item = db.get(2);
		assertEquals(9, item.id);
		assertEquals("Renamed", item.title);
		assertArrayEquals(mine, item.scores);
		// No row has _id 99, so replace inserts one under a key the database picks rather than 99.
		db.replace(99, 9, "New", other);
		assertNull(db.query(99));
		Cursor added = db.list("New");
		added.moveToFirst();
		int _id = added.getInt(added.getColumnIndex(DbAdapter._ID));
		added.close();
		assertNotEquals(99, _id);
		assertArrayEquals(other, db.query(_id));
	}

	@Test
	public void getListAndDelete() {
		MusicItem item = db.get(5);
		assertEquals(5, item._id);
		assertEquals(-1, item.id);
		assertEquals("Little Star", item.title);
		assertArrayEquals(DefaultScores.little_star, item.scores);
		assertNull(db.get(99));
		// Titles need not be unique: list(title) now gives both the default row and this one.
		db.insert(1, "Little Star", mine);
		assertEquals(2, count(db.list("Little Star")));
		db.delete(5);
		assertNull(db.query(5));
		assertArrayEquals(DefaultScores.wiegenlied, db.query(6));
		// Keys are not renumbered: row 6 keeps its _id after row 5 goes, and 8 + 1 inserted − 1
		// deleted = 8.
		assertEquals(8, count(db.list()));
	}
}
