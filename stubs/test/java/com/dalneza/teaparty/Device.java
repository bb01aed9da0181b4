// Stand-in for an Android device's GPU and touch screen under Robolectric, where no GL thread runs and
// nothing renders. It plays the GL thread's part on libGDX's AndroidGraphics (surface created and sized,
// one onDrawFrame a frame) with a GL that compiles everything and draws nothing, and dispatches touches
// and keys to the game view, which libGDX's Android input hands to the game on the next frame.
package com.dalneza.teaparty;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

public class Device {
	final ActivityController<AndroidLauncher> controller;
	final AndroidLauncher launcher;
	final AndroidGraphics graphics;
	final GL10 gl;

	/** Launches AndroidLauncher, then creates and sizes the surface, which runs the game's create() and resize(). */
	public Device(int width, int height) {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		graphics = (AndroidGraphics) launcher.getGraphics();
		gl = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class}, Device::gl);
		graphics.setGL20((GL20) gl);
		graphics.onSurfaceCreated(gl, null);
		resize(width, height);
	}

	private static Object gl(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (name.startsWith("glGe") && args != null && args[args.length - 1] instanceof IntBuffer)
			((IntBuffer) args[args.length - 1]).put(0, 1);
		if (type == String.class)
			return "OpenGL ES 2.0";
		if (type == int.class)
			return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
		return type == boolean.class ? false : null;
	}

	public void resize(int width, int height) {
		graphics.onSurfaceChanged(gl, width, height);
	}

	public void frame() {
		graphics.onDrawFrame(gl);
	}

	/** Plays frames until the game has loaded its assets and built its objects. */
	public void load() {
		long end = System.currentTimeMillis() + 60000;
		while (!launcher.teaParty.objectsLoaded && System.currentTimeMillis() < end)
			frame();
	}

	/** Runs a lifecycle step that waits for the GL thread, playing frames on another thread meanwhile. */
	public void whileWaiting(Runnable step) throws InterruptedException {
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get()) {
				frame();
				LockSupport.parkNanos(5000000);
			}
		});
		glThread.start();
		step.run();
		done.set(true);
		glThread.join();
	}

	/** Touches the screen at a point of the world (pointer 0), then plays a frame. */
	public void touch(int action, float worldX, float worldY) {
		Vector3 screen = launcher.teaParty.camera.project(new Vector3(worldX, worldY, 0));
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, screen.x, Gdx.graphics.getHeight() - screen.y, 0);
		launcher.teaPartyView.dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void tap(Block block) {
		touch(MotionEvent.ACTION_DOWN, block.r.x + block.r.width / 2, block.r.y + block.r.height / 2);
		touch(MotionEvent.ACTION_UP, block.r.x + block.r.width / 2, block.r.y + block.r.height / 2);
	}

	/** Waits out the (wall-clock) time in which a press still counts as a tap and drags are ignored. */
	public void hold() {
		try {
			Thread.sleep(120);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void key(int keyCode) {
		launcher.teaPartyView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		launcher.teaPartyView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}
}
