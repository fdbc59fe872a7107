/*
 * Stand-in for the phone: it plays the GL thread (a GL10/GL11 renderer that draws nothing and a
 * fixed 1/30 s frame clock), the touch screen, the BACK key, the accelerometer and a user answering
 * dialogs. It launches MainActivity under Robolectric and holds no game logic.
 */
package com.studio.game.pou;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class Device {
	public static final int WIDTH = 480, HEIGHT = 800;
	public static final float STEP = 1 / 30f;
	private static int glNames = 1;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final Game game;
	private final AndroidGraphics graphics;
	private final GL10 gl = renderer();
	private final List<float[]> fingers = new ArrayList<float[]>();
	private final long downTime = SystemClock.uptimeMillis();

	/** Starts the program as a phone does: the activity, then the GL surface, then frames until every asset is loaded. */
	public static Device start() {
		Assume.assumeTrue("libGDX 0.9.9 ships no arm64 Linux native library, so the game cannot start on this machine",
				System.getProperty("os.arch").matches("amd64|x86_64|x86|i386"));
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		if (sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty())
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Device device = new Device(Robolectric.buildActivity(MainActivity.class).setup());
		long deadline = System.currentTimeMillis() + 60000;
		while (device.game.state == Game.STATE_LOADING && System.currentTimeMillis() < deadline) {
			device.frame();
			Thread.yield();
		}
		if (device.game.state == Game.STATE_LOADING)
			throw new IllegalStateException("assets did not load");
		return device;
	}

	private Device(ActivityController<MainActivity> controller) {
		this.controller = controller;
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		game = (Game) read(AndroidApplication.class, activity, "listener");
		try {
			Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
			setupGL.setAccessible(true);
			setupGL.invoke(graphics, gl);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** A renderer that accepts every call: names for glGen*, a renderer string, zero for the rest. */
	private static GL10 renderer() {
		return (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL10.class, GL11.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.startsWith("glGen")) {
						if (args[1] instanceof IntBuffer) {
							IntBuffer ids = (IntBuffer) args[1];
							for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, glNames++);
						} else {
							int[] ids = (int[]) args[1];
							for (int i = 0; i < (Integer) args[0]; i++) ids[(Integer) args[2] + i] = glNames++;
						}
					}
					if (name.equals("glGetString")) return "device stand-in";
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					return null;
				});
	}

	/** One frame of the GL thread, STEP seconds after the last, after the main thread's pending work. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		write(AndroidGraphics.class, graphics, "lastFrameTime", System.nanoTime() - (long) (STEP * 1e9));
		graphics.onDrawFrame(gl);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	public void seconds(float s) {
		frames(Math.round(s / STEP));
	}

	/** A tap at (x, y) of the game's 480x800 y-up space: down, a frame, up, a frame. */
	public void tap(float x, float y) {
		down(x, y);
		frame();
		up();
		frame();
	}

	/** Puts one more finger down at (x, y); it is the pointer with the next index. */
	public void down(float x, float y) {
		fingers.add(new float[] {x, HEIGHT - y});
		int index = fingers.size() - 1;
		touch(index == 0 ? MotionEvent.ACTION_DOWN
				: MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
	}

	/** Moves the last finger put down to (x, y). */
	public void move(float x, float y) {
		fingers.set(fingers.size() - 1, new float[] {x, HEIGHT - y});
		touch(MotionEvent.ACTION_MOVE);
	}

	/** Lifts the last finger put down. */
	public void up() {
		int index = fingers.size() - 1;
		touch(index == 0 ? MotionEvent.ACTION_UP
				: MotionEvent.ACTION_POINTER_UP | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
		fingers.remove(index);
	}

	/** A finger drawn from one point to another over the given frames, then lifted. */
	public void drag(float x0, float y0, float x1, float y1, int steps) {
		down(x0, y0);
		frame();
		for (int i = 1; i <= steps; i++) {
			move(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			frame();
		}
		up();
		frame();
	}

	private void touch(int action) {
		int n = fingers.size();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers.get(i)[0];
			coords[i].y = fingers.get(i)[1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
		activity.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses BACK for a frame and lets it go. */
	public void back() {
		activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** Holds the phone so that the accelerometer reads (x, y, z) from now on. */
	public void tilt(float x, float y, float z) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] {x, y, z}).setTimestamp(System.nanoTime()).build());
	}

	/** The dialog on the screen, or null: the name prompt or a yes/no question. */
	public AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Types the text into the dialog's field and presses its first button. */
	public void type(String text) {
		AlertDialog dialog = dialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/** Presses the dialog's yes (or Ok) button. */
	public void yes() {
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
	}

	/** Presses the dialog's no (or Cancel) button. */
	public void no() {
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
	}

	private void press(AlertDialog dialog, int button) {
		if (dialog == null) throw new IllegalStateException("no dialog is showing");
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frame();
	}

	/**
	 * Leaves the game (home button): the activity pauses and, as on a phone, the GL thread runs the
	 * game's pause before the main thread goes on.
	 */
	public void pause() {
		Thread glThread = new Thread(() -> {
			while (!(Boolean) read(AndroidGraphics.class, graphics, "pause")) Thread.yield();
			graphics.onDrawFrame(gl);
		});
		glThread.start();
		controller.pause();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object read(Class<?> owner, Object target, String field) {
		try {
			Field f = owner.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void write(Class<?> owner, Object target, String field, Object value) {
		try {
			Field f = owner.getDeclaredField(field);
			f.setAccessible(true);
			f.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
