package com.ts.social;

import android.os.SystemClock;

public class TiddaScore2
{
	/**
	 * At -1000, the first shake passes even at uptime 0.
	 */
	long lastShake = -1000;

	/** A shake less than a second after the last one let through is ignored. */
	public boolean isShaking()
	{
		long now = SystemClock.uptimeMillis();
		if(now - lastShake < 1000)
			return true;
		lastShake = now;
		return false;
	}
}
