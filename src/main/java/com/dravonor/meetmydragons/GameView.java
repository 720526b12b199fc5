/*
 * Hosts an OpenGL ES 2.0 surface whose renderer sets the viewport to the surface size and clears
 * the color buffer on each frame. setThreadRun starts or stops a background thread that sends
 * message 0 to renderHandler about every 33 ms (about 30 a second) while threadRun stays true.
 */
package com.dravonor.meetmydragons;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL surface. The engine draws into it; while the game thread runs (setThreadRun(true)) a frame
 * is requested through the RenderHandler about 30 times a second.
 */
public class GameView {
	final GLSurfaceView surfaceView;
	final RenderHandler renderHandler;
	/**
	 * volatile so that the loop on the background thread sees a false written from another thread
	 * and ends.
	 */
	private volatile boolean threadRun;

	GameView(Context context) {
		surfaceView = new GLSurfaceView(context);
		surfaceView.setEGLContextClientVersion(2);
		surfaceView.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
				GLES20.glViewport(0, 0, width, height);
			}

			public void onDrawFrame(GL10 gl) {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			}
		});
		// With WHEN_DIRTY the surface draws a frame only when one is requested.
		surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		renderHandler = new RenderHandler(this);
	}

	void setThreadRun(boolean run) {
		// A repeated value does nothing, so calling with true twice does not start a second loop.
		if (run == threadRun) {
			return;
		}
		threadRun = run;
		if (run) {
			new Thread(new Runnable() {
				public void run() {
					while (threadRun) {
						renderHandler.sendEmptyMessage(0);
						try {
							Thread.sleep(33);
						} catch (InterruptedException e) {
							// An interrupt ends the thread but leaves threadRun true, so a later
							// setThreadRun(true) returns early.
							return;
						}
					}
				}
			}, "game thread").start();
		}
	}
}
