package com.garlevel.carrace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garlevel.util.DrawView;
import com.garlevel.util.GameCanvas;
import com.telrevo.MyAdViews;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Robolectric as the game's host: starts the launcher, follows it to the activity that it starts,
 * runs the frame loop on the main looper and draws the game's view once a frame, as a screen
 * would, and sends it touches.
 */
public class GameHost {

	public final Activity launcher;
	public final ActivityController<? extends Activity> controller;
	private Bitmap screen;

	public GameHost() throws Exception {
		// setup() takes the launcher through create, start and resume; the activity it starts is
		// only recorded, not launched.
		launcher = Robolectric.buildActivity(MyAdViews.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// The game class is read from the launcher's intent, so the host follows whichever
		// activity the launcher names.
		Class<? extends Activity> game = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// Building with that intent gives the game activity the extras the launcher sent.
		controller = Robolectric.buildActivity(game, next).setup();
	}

	public CarRaceCanvas game() {
		return CarRaceCanvas.getInstance();
	}

	/** The game's view in the activity that runs now (a new one after a configuration change). */
	public DrawView view() {
		// Looked up on every call, because a configuration change replaces the activity and its
		// views.
		return findView((ViewGroup) controller.get().findViewById(android.R.id.content));
	}

	private DrawView findView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof DrawView) {
				return (DrawView) child;
			}
			// Depth first: the first DrawView in child order wins.
			if (child instanceof ViewGroup && findView((ViewGroup) child) != null) {
				return findView((ViewGroup) child);
			}
		}
		return null;
	}

	/** Frames: the loop's wait on the main looper, then the view drawn. */
	public void frames(int count) {
		DrawView view = view();
		// The bitmap follows the view's size, so it is made again after a rotation.
		if (screen == null || screen.getWidth() != view.getWidth() || screen.getHeight() != view.getHeight()) {
			screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		}
		for (int i = 0; i < count; i++) {
			// Moves the looper clock on by one loop wait, so the frame callbacks due in that time
			// run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameCanvas.WAIT_TIME));
			// Draws onto the off-screen bitmap that save() writes out.
			view.draw(new Canvas(screen));
		}
	}

	/** Frames until the game reaches the state, at most max of them. */
	public void framesUntil(int state, int max) {
		// The state is checked before each frame, so a state already reached costs no frames.
		for (int i = 0; i < max && game().getGameState() != state; i++) {
			frames(1);
		}
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** From the launch to the main menu, slid in, once the splash has loaded the menus. */
	public void toMenu() {
		// Waits for state 15, at most 5 frames, then draws one more frame before the tap that
		// leaves it.
		framesUntil(15, 5);
		frames(1);
		tap(Constant.WIDTH / 2, Constant.HEIGHT / 2);
		// Ten frames let the menu slide in before any rows are tapped.
		frames(10);
	}

	/** The y of a row of a menu laid out as HandleMenu lays out the main menu. */
	public int menuRowY(int row) {
		// The row step is one and a half character heights, e.g. 30 for a character height of 20.
		int step = Constant.GFONT.getCharHeight('A') * 3 / 2;
		int diffHeight = Constant.HEIGHT - Constant.MAIN_MENU_START_Y - game().menuscreen.getSoftKeyHeight();
		// The rows are centred between MAIN_MENU_START_Y and the soft keys, and step / 3 aims
		// inside the row. Example: start 100, space 300, step 30, 6 rows: row 0 is at 100 + 60 +
		// 10 = 170.
		return Constant.MAIN_MENU_START_Y + (diffHeight - step * Constant.MENU_STR.length) / 2 + step * row + step / 3;
	}

	/** From the main menu into the endless race, past the first-time help. */
	public void play() {
		tap(Constant.WIDTH / 2, menuRowY(Constant.MENU_PLAY));
		framesUntil(2, 10);
		frames(1);
		// A tap in the upper third goes past the help.
		tap(Constant.WIDTH / 2, Constant.HEIGHT / 3);
	}

	/** The device tilted: an accelerometer event with this x sent to the activity. */
	public void tilt(float x) {
		// x is the sideways axis; z of 9.8 is gravity with the device lying flat.
		SensorEvent event = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
				new float[] { x, 0, 9.8f }).build();
		((SensorEventListener) controller.get()).onSensorChanged(event);
	}

	/** The device turned: the activity goes through a configuration change. */
	public void rotate() {
		// Copied from the current configuration, so only the orientation changes.
		Configuration config = new Configuration(controller.get().getResources().getConfiguration());
		config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		// visible() attaches the new activity's window so that its views are laid out before
		// frames() runs.
		controller.visible();
	}

	public void save(String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		// Writes the last frame drawn by frames(); screen is null until frames() has run once.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + new File(dir, name + ".png").getAbsolutePath());
	}
}
