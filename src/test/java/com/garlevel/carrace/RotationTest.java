package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.garlevel.util.DrawView;
import com.garlevel.util.GameCanvas;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 20: a configuration change keeps the running game, which carries on in the new view with one frame loop. */
@RunWith(RobolectricTestRunner.class)
public class RotationTest {

	/** The game's frame-loop runnables waiting on the main looper. */
	private static int frameLoops() throws Exception {
		// Walks the main queue's linked list through private fields and counts callbacks nested in
		// GameCanvas. Two would make the game run twice per tick.
		Field head = MessageQueue.class.getDeclaredField("mMessages");
		Field next = Message.class.getDeclaredField("next");
		head.setAccessible(true);
		next.setAccessible(true);
		int loops = 0;
		for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
			if (m.getCallback() != null && m.getCallback().getClass().getEnclosingClass() == GameCanvas.class) {
				loops++;
			}
		}
		return loops;
	}

	@Test
	public void rotationKeepsTheRaceGoingInTheNewView() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		Probe.seedTraffic(1);
		host.play();
		host.frames(10);
		CarRaceCanvas game = host.game();
		DrawView before = host.view();
		int distance = CarRaceEngine.distance;
		host.rotate();
		assertNotSame(before, host.view());
		assertSame(game, host.view().getCanvas());
		assertSame(game, CarRaceCanvas.getInstance());
		// Rotation leaves the game paused (11) without losing distance.
		assertEquals(11, game.getGameState());
		assertEquals(distance, CarRaceEngine.distance);
		host.frames(12);
		int charHeight = Constant.GFONT.getCharHeight('A');
		// Row 0, Resume: 8·charHeight is four rows 2·charHeight apart, centred in the middle half.
		host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 4 + (Constant.HEIGHT / 2 - 8 * charHeight) / 2);
		host.frames(16);
		assertEquals(2, game.getGameState());
		assertTrue(CarRaceEngine.distance > distance);
		// Only one frame loop may be left queued after the view is replaced.
		assertEquals(1, frameLoops());
	}
}
