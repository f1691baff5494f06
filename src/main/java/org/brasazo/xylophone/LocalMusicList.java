/*
 * Shows every stored score in a list and hands the picked one back to the calling activity.
 * onCreate applies the saved theme, adds ads and calls initList. initList shows a progress dialog
 * while a worker thread opens the database and queries all rows, then binds the cursor to the list
 * back on the UI thread. A tap returns the row's id, title and scores with RESULT_OK; Cancel
 * returns RESULT_CANCELED.
 */
package org.brasazo.xylophone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class LocalMusicList extends Activity {
	/**
	 * Written by the loading thread and read on the UI thread, hence volatile; both stay null
	 * until that thread assigns them.
	 */
	private volatile DbAdapter db;
	private volatile Cursor cursor;
	private SimpleCursorAdapter adapter;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The "theme" preference indexes Main.themes, default 0; setTheme must come before
		// setContentView for the theme to apply.
		setTheme(Main.themes[sp.getInt("theme", 0)]);
		setContentView(R.layout.local_music_list);
		ViewGroup main = (ViewGroup) this.findViewById(R.id.main);
		AdManager.setAdViews(this, main);
		initList();
	}

	@Override
	protected void onDestroy() {
		// The picker may close, as on rotation, before the loading thread has opened the
		// database; its dialog goes with it.
		pd.dismiss();
		// Either may still be null if the loading thread hasn't reached it.
		if (cursor != null) cursor.close();
		if (db != null) db.close();
		super.onDestroy();
	}

	private void initList() {
		Button cancel = (Button) this.findViewById(R.id.cancel);
		cancel.setOnClickListener(this.cancelClickListener);
		Button search = (Button) this.findViewById(R.id.search);
		// INVISIBLE hides the button but keeps its space in the layout.
		search.setVisibility(View.INVISIBLE);
		pd = ProgressDialog.show(LocalMusicList.this,
				getText(R.string.local_music_scores),
				getText(R.string.Loading));
		new Thread() {
			@Override
			public void run() {
				LocalMusicList.this.db = new DbAdapter(LocalMusicList.this)
						.open();
				LocalMusicList.this.cursor = LocalMusicList.this.db.list();
				LocalMusicList.this.runOnUiThread(new Runnable() {
					public void run() {
						// Maps the title column to R.id.title in each row; the cursor stays open
						// for the adapter until onDestroy closes it.
						adapter = new SimpleCursorAdapter(LocalMusicList.this,
								R.layout.list_item, cursor,
								new String[] { DbAdapter.TITLE },
								new int[] { R.id.title });
						ListView list = (ListView) findViewById(R.id.list);
						list.setAdapter(adapter);
						list.setOnItemClickListener(itemClickListener);
						pd.cancel();
					}
				});
			}
		}.start();
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// getItem returns the shared list cursor moved to this row, so it is read but not
			// closed here.
			Cursor cursor = (Cursor) adapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra(DbAdapter.ID,
					cursor.getInt(cursor.getColumnIndex(DbAdapter.ID)));
			intent.putExtra(DbAdapter.TITLE,
					cursor.getString(cursor.getColumnIndex(DbAdapter.TITLE)));
			intent.putExtra(DbAdapter.SCORES,
					cursor.getBlob(cursor.getColumnIndex(DbAdapter.SCORES)));
			LocalMusicList.this.setResult(Activity.RESULT_OK, intent);
			LocalMusicList.this.finish();
		}
	};
	private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			LocalMusicList.this.setResult(Activity.RESULT_CANCELED);
			LocalMusicList.this.finish();
		}
	};
}
