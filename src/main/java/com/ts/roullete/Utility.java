/*
 * Holds app-wide settings: database location and name, display name and support id.
 */
package com.ts.roullete;

public class Utility
{
	public static String dbPath;
	public static String dbName = "scores.db";
	public static String gameName = "Roulette";
	public static String supportID = "roulette";
}
