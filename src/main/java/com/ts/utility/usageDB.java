/*
 * Stores string values by key in a usage SQLite file under dbPath, which must be set first.
 */
package com.ts.utility;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ts.social.TiddaUtility;

public class usageDB
{
	public static String dbPath;

	static SQLiteDatabase open()
	{
		return TiddaUtility.openDB(dbPath + "/usage.db", "usage(key TEXT PRIMARY KEY, value TEXT)");
	}

	public static String getValue(String key, String def)
	{
		SQLiteDatabase db = open();
		// IFNULL returns def when the key has no row.
		String value = DatabaseUtils.stringForQuery(db, "SELECT IFNULL((SELECT value FROM usage WHERE key=?), ?)", new String[]{key, def});
		db.close();
		return value;
	}

	public static void setValue(String key, String value)
	{
		// key is the primary key, so INSERT OR REPLACE overwrites an existing value instead of
		// adding a second row.
		TiddaUtility.write(open(), "INSERT OR REPLACE INTO usage VALUES(?,?)", key, value);
	}
}
