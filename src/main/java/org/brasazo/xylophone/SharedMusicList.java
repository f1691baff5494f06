/*
 * Activity with no behavior of its own; Main starts it with request code 2.
 */
package org.brasazo.xylophone;

import android.app.Activity;

public class SharedMusicList extends Activity {
	
}
