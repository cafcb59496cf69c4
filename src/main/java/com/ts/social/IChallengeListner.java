/*
 * Callbacks the challenge screens use to report a new best and to start a game.
 */
package com.ts.social;

public interface IChallengeListner
{
	void Beated(String msg);
	boolean LaunchGame();
}
