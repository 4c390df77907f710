/*
 * Shows a text panel centred vertically on a translucent dark band with yellow top and bottom
 * lines and the IMG_LEADY image in its lower-right corner. Key and pointer input is passed to a
 * ScrollableBox, so long text can scroll. setText sets the panel's size and position, so it has to
 * run before paint can place anything. The right soft key resets the car engine, turns on level
 * mode and switches the game to play.
 */
package com.garlevel.util.levels;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.carrace.CarRaceCanvas;
import com.garlevel.carrace.Constant;
import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.ScrollableBox;

public class Challenge extends CustomCanvas implements CustomEventListener {
	public static final int PADDING_X = 0;
	public static final int PADDING_Y = 20;
	
	/**
	 * Static and recomputed by every constructor, it holds three quarters of the screen height and
	 * caps the panel's height.
	 */
	private static int MAX_HEIGHT;
	private ScrollableBox textBox;
	private int boxHeight;
	private int startY;
	
	public Challenge() {
		super(null, "continue");
		MAX_HEIGHT = Constant.HEIGHT * 3 / 4;
		setListener(this);
	}

	/**
	 * The panel height is the text's full height plus the IMG_LEADY height, capped at MAX_HEIGHT.
	 * For example, with HEIGHT 800 the cap is 600; text 300 plus image 50 gives 350, and startY is
	 * (800 - 350) >> 1 = 225.
	 */
	public void setText(String text) {
		textBox = new ScrollableBox(text, Constant.GFONT_SOFTKEY,
				(Constant.WIDTH + PADDING_X), boxHeight - 4,
				Constant.IMG_PAUSE.getImage(), 1);
		if (textBox.getActualHeight() + Constant.IMG_LEADY.getHeight() > MAX_HEIGHT) {
			boxHeight = MAX_HEIGHT ;
		} else {
			boxHeight = (textBox.getActualHeight() + Constant.IMG_LEADY.getHeight());
		}
		startY = (Constant.HEIGHT - boxHeight) >> 1;
		// The box's visible height is then set to the panel minus the image plus one font line, so
		// the text area ends above the image.
		textBox.setHeight(boxHeight - Constant.IMG_LEADY.getHeight()
				+ Constant.GFONT_SOFTKEY.getFontHeight());

	}

	@Override
	protected void keyPressed(int keyCode, int gameKey) {
		if (textBox != null) {
			textBox.keyPressed(gameKey);
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (textBox != null) {
			textBox.pointerDragged(x, y);
		}
	}

	protected void pointerPressed(int x, int y) {
		if (textBox != null) {
			textBox.pointerPressed(x, y);
		}
	}

	protected void pointerReleased(int x, int y) {
		
	}

	protected void paint(Canvas g, Paint paintObject) {
		paintObject.setColor(0xAA000000);
		GraphicsUtil.fillRect(0, startY, Constant.WIDTH, boxHeight, g, paintObject);
		paintObject.setColor(Color.YELLOW);
		g.drawLine(0, startY, Constant.WIDTH, startY, paintObject);
		g.drawLine(0, startY + boxHeight, Constant.WIDTH, startY + boxHeight, paintObject);

		GraphicsUtil.drawBitmap(g, Constant.IMG_LEADY.getImage(), Constant.WIDTH
				- Constant.IMG_LEADY.getWidth(), startY + (boxHeight - Constant.IMG_LEADY.getHeight()), 0);

		if (textBox != null) {
			// The text starts 2 pixels below the panel's top line.
			textBox.paint(g, PADDING_X, startY + 2, paintObject);
		}
	}

	@Override
	public void listenMenu(int menuIndex) {

	}

	@Override
	public void listenSoftKeys(int key) {
		if (key == Constant.RSK_VALUE) {
			CarRaceCanvas.getInstance().carEngine.reset();
			CarRaceCanvas.getInstance().carEngine.getLevelGenerator().isInLevelMode = true;
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_PLAY);
		}
	}

	@Override
	public void itemClicked(int index) {

	}
}
