/*
 * Holds the built-in songs' scores as byte arrays, which DbAdapter's helper writes as the scores
 * blob of each seeded row when it creates the table.
 */
package org.brasazo.xylophone;

/**
 * The fields are final but the arrays are not: writing into an element changes what any later
 * seeding in the same process stores. Edits to these values reach only databases created
 * afterwards, since onCreate runs only on creation or after DATABASE_VERSION rises; existing
 * installs keep their stored copies until then.
 */
public class DefaultScores {
	// Little Star.
	public static final byte[] little_star = { 1, 2, 1, 2, 5, 2, 5, 2, 6, 2, 6,
			2, 5, 4, 4, 2, 4, 2, 3, 2, 3, 2, 2, 2, 2, 2, 1, 4, 5, 2, 5, 2, 4,
			2, 4, 2, 3, 2, 3, 2, 2, 4, 5, 2, 5, 2, 4, 2, 4, 2, 3, 2, 3, 2, 2,
			4, 1, 2, 1, 2, 5, 2, 5, 2, 6, 2, 6, 2, 5, 4, 4, 2, 4, 2, 3, 2, 3,
			2, 2, 2, 2, 2, 1, 4 };
	// Wiegenlied.
	public static final byte[] wiegenlied = { 3, 2, 3, 2, 5, 6, 3, 2, 3, 4, 5,
			8, 3, 2, 5, 2, 8, 4, 7, 6, 6, 2, 6, 4, 5, 4, 2, 2, 3, 2, 4, 4, 2, 4,
			2, 2, 3, 2, 4, 8, 2, 2, 4, 2, 7, 2, 6, 2, 5, 4, 7, 4, 8, 8, 1, 2,
			1, 2, 8, 8, 6, 2, 4, 2, 5, 8, 3, 2, 1, 2, 4, 4, 5, 4, 6, 4, 5, 8,
			1, 2, 1, 2, 8, 8, 6, 2, 4, 2, 5, 8, 3, 2, 1, 2, 4, 2, 5, 1, 4, 1,
			3, 4, 2, 4, 1, 8 };
	// Dolls And Dancing Bear.
	public static final byte[] dolls_and_dancing_bear = { 1, 2, 2, 2, 3, 2, 4,
			2, 5, 2, 5, 2, 5, 1, 4, 1, 3, 2, 4, 2, 4, 2, 4, 1, 3, 1, 2, 2, 1,
			2, 3, 2, 5, 4, 1, 2, 2, 2, 3, 2, 4, 2, 5, 2, 5, 2, 5, 1, 4, 1, 3,
			2, 4, 2, 4, 2, 4, 1, 3, 1, 2, 2, 1, 2, 3, 2, 1, 4, 6, 2, 6, 2, 6,
			1, 5, 1, 4, 2, 5, 2, 5, 2, 5, 1, 4, 1, 3, 2, 4, 2, 4, 2, 4, 1, 3,
			1, 2, 2, 1, 2, 3, 2, 5, 4, 6, 2, 6, 2, 6, 1, 5, 1, 4, 2, 5, 2, 5,
			2, 5, 1, 4, 1, 3, 2, 4, 2, 4, 2, 4, 1, 3, 1, 2, 2, 1, 2, 3, 2, 1, 4 };
	// Plasterer.
	public static final byte[] plasterer = { 5, 2, 3, 2, 5, 2, 3, 2, 5, 2, 3,
			2, 1, 4, 2, 2, 4, 2, 3, 2, 2, 2, 5, 8, 5, 2, 3, 2, 5, 2, 3, 2, 5,
			2, 3, 2, 1, 4, 2, 2, 4, 2, 3, 2, 2, 2, 1, 8, 2, 2, 2, 2, 4, 2, 4,
			2, 3, 2, 1, 2, 5, 4, 2, 2, 4, 2, 3, 2, 2, 2, 5, 8, 5, 2, 3, 2, 5,
			2, 3, 2, 5, 2, 3, 2, 1, 4, 2, 2, 4, 2, 3, 2, 2, 2, 1, 8 };
	// Little Red Riding Hood.
	public static final byte[] little_red_riding_hood = { 1, 2, 2, 2, 3, 2, 4,
			2, 5, 4, 3, 2, 1, 2, 8, 4, 6, 2, 4, 2, 5, 2, 5, 2, 3, 4, 1, 2, 2,
			2, 3, 2, 4, 2, 5, 2, 3, 2, 2, 2, 1, 2, 2, 4, 3, 4, 2, 4, 5, 4, 1,
			2, 2, 2, 3, 2, 4, 2, 5, 4, 3, 2, 1, 2, 8, 4, 6, 2, 4, 2, 5, 2, 5,
			2, 3, 4, 1, 2, 2, 2, 3, 2, 4, 2, 5, 2, 3, 2, 2, 2, 1, 2, 2, 4, 3,
			4, 1, 4, 1, 4, 8, 4, 6, 2, 4, 2, 5, 2, 5, 2, 1, 4, 8, 4, 6, 2, 4,
			2, 5, 4, 3, 4, 1, 2, 2, 2, 3, 2, 4, 2, 5, 2, 3, 2, 2, 2, 1, 2, 2,
			4, 3, 4, 1, 4, 1, 4 };
	// Jingle Bells.
	public static final byte[] jingle_bells = { 3, 2, 3, 2, 3, 4, 3, 2, 3, 2,
			3, 4, 3, 2, 5, 2, 1, 3, 2, 1, 3, 8, 4, 2, 4, 2, 4, 3, 4, 1, 4, 2, 3,
			2, 3, 2, 3, 1, 3, 1, 3, 2, 2, 2, 2, 2, 1, 2, 2, 4, 5, 4, 3, 2, 3,
			2, 3, 4, 3, 2, 3, 2, 3, 4, 3, 2, 5, 2, 1, 3, 2, 1, 3, 8, 4, 2, 4,
			2, 4, 3, 4, 1, 4, 2, 3, 2, 3, 2, 3, 1, 3, 1, 5, 2, 5, 2, 4, 2, 2,
			2, 1, 4 };
	// Little Donkey.
	public static final byte[] little_donkey = { 1, 2, 1, 2, 1, 2, 3, 2, 5, 2,
			5, 2, 5, 2, 5, 2, 6, 2, 6, 2, 6, 2, 8, 2, 5, 8, 4, 2, 4, 2, 6, 2,
			6, 2, 3, 2, 3, 2, 3, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 5, 6, 5, 2,
			1, 2, 1, 2, 1, 2, 3, 2, 5, 2, 5, 2, 5, 2, 5, 2, 6, 2, 6, 2, 6, 2,
			8, 2, 5, 8, 4, 2, 4, 2, 4, 2, 6, 2, 3, 2, 3, 1, 3, 1, 3, 2, 3, 2,
			2, 2, 2, 2, 2, 2, 3, 2, 1, 8 };
	// Little Rabbit.
	public static final byte[] little_rabbit = { 5, 4, 8, 2, 6, 2, 5, 4, 5, 4,
			3, 2, 5, 2, 6, 2, 8, 2, 5, 4, 5, 4, 6, 4, 5, 2, 3, 2, 2, 4, 2, 4,
			3, 4, 5, 2, 3, 2, 2, 2, 3, 2, 1, 4, 6, 4, 5, 4, 6, 4, 5, 4, 3, 4,
			6, 4, 5, 4, 5, 2, 5, 2, 3, 2, 2, 2, 1, 8, 1, 2, 1, 2, 2, 2, 3, 2,
			1, 8 };
}
