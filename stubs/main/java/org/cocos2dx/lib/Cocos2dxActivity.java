package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not part of this project: its content is
 * the game view, and work for the GL thread is queued on that view.
 */
public class Cocos2dxActivity extends Activity
{
	Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	public void runOnGLThread(Runnable runnable)
	{
		mGLSurfaceView.queueEvent(runnable);
	}
}
