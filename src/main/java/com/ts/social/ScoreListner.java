/*
 * Callbacks the score screens use to pass scores, coins, rank changes and backups back to the
 * game.
 */
package com.ts.social;

import org.json.JSONObject;

public interface ScoreListner
{
	void updateScore(String score);
	/**
	 * The coin store passes op 1 when it converts credits into coins.
	 */
	void updateCoins(String coins, short op);
	boolean dataReceived();
	void restoreJson(JSONObject json);
	JSONObject getBackupJson();
	void rankUpdate(boolean bNotification, String strRank);
	void rankImproved(String strRank);
}
