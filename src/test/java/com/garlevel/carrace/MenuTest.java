package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.garlevel.helper.SoundServer;
import com.garlevel.util.GameCanvas;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: logo, splash with a blinking prompt, and a tap that slides in the main menu with its music. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	@Test
	public void logoSplashThenMenuWithMusic() throws Exception {
		GameHost host = new GameHost();
		// State 0 is the logo; one frame later the splash, state 15, shows.
		assertEquals(0, host.game().getGameState());
		host.frames(1);
		assertEquals(15, host.game().getGameState());
		// Each prompt() moves the clock by one WAIT_TIME. a differs from b but matches c, so the
		// prompt blinks every frame.
		Bitmap a = prompt(host), b = prompt(host), c = prompt(host);
		assertFalse(a.sameAs(b));
		assertTrue(a.sameAs(c));
		int music = R.raw.mafdrivermusic;
		// The menu music must not start until the splash is tapped.
		assertFalse(shadowOf(Probe.soundPool()).wasResourcePlayed(music));
		host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 2);
		assertEquals(1, host.game().getGameState());
		assertEquals(SoundServer.SOUND_MAFDRIVERMUSEIC, SoundServer.getInstance().lastPlayedSound);
		assertTrue(shadowOf(Probe.soundPool()).wasResourcePlayed(music));
		MainMenuScreen menu = host.game().menuscreen;
		// The menu box starts one screen width off to the left and moves WIDTH / FILL_STEP per
		// frame. It stops animating after FILL_STEP frames in all.
		assertEquals(-Constant.WIDTH, menu.animBoxX);
		host.frames(1);
		assertEquals(-Constant.WIDTH + Constant.WIDTH / HandleMenu.FILL_STEP, menu.animBoxX);
		assertTrue(menu.animate);
		host.frames(HandleMenu.FILL_STEP - 1);
		assertFalse(menu.animate);
	}

	/** One frame drawn here: the band at the bottom where the splash writes its prompt. */
	private static Bitmap prompt(GameHost host) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameCanvas.WAIT_TIME));
		Bitmap screen = Bitmap.createBitmap(Constant.WIDTH, Constant.HEIGHT, Bitmap.Config.ARGB_8888);
		host.view().draw(new Canvas(screen));
		// The band is two font heights tall, counted up from the bottom edge.
		int h = Constant.GFONT.getFontHeight() * 2;
		return Bitmap.createBitmap(screen, 0, Constant.HEIGHT - h, Constant.WIDTH, h);
	}
}
