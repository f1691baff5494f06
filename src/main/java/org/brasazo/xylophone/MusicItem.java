/*
 * Holds one score's two ids, its title and its raw score bytes.
 */
package org.brasazo.xylophone;

public class MusicItem {
	public int _id;
	public int id;
	public String title;
	public byte[] scores;
}
