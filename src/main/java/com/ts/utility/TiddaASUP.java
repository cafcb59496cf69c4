/*
 * Counts downloads and runs per game id as text values in usageDB, under keys download_ and run_
 * plus the id.
 */
package com.ts.utility;

public class TiddaASUP
{
	public static void updateDownload(String gameid)
	{
		add("download_" + gameid);
	}

	public static void updateRunCount(String gameid)
	{
		add("run_" + gameid);
	}

	static synchronized void add(String key)
	{
		// A missing key counts from "0". The method is synchronized so that two callers cannot
		// both read the same value and lose an increment.
		usageDB.setValue(key, Integer.parseInt(usageDB.getValue(key, "0")) + 1 + "");
	}
}
