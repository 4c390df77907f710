package com.garlevel.carrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the game under its host, with pictures of the splash, the main menu and a moment of
 * play saved in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		GameHost host = new GameHost();
		// Three frames draw the splash before its picture is taken.
		host.frames(3);
		host.save("splash");
		host.toMenu();
		host.save("menu");
		host.play();
		// Sixty frames let the race run before the last picture.
		host.frames(60);
		host.save("play");
	}
}
