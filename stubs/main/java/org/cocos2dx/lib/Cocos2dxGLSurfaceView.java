package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's game view, which is not part of this project: there is no
 * renderer, so an event queued for the GL thread runs on the main looper instead.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance()
	{
		return instance;
	}

	@Override
	public void queueEvent(Runnable r)
	{
		// Runs on the main looper; GLSurfaceView runs it on its GL thread.
		new Handler(Looper.getMainLooper()).post(r);
	}
}
