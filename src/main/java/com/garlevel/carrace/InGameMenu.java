/*
 * Pause menu that reuses HandleMenu's rows and selection but has no background images. Its layout
 * starts a quarter of the way down the screen and fills half its height. It is its own listener,
 * so fire, the right soft key and taps all end in itemClicked, which resumes play, toggles sound
 * or controls, or returns to the main menu. setSoundIndex and setControlIndex keep the two-label
 * rows in step with the settings: 0 means sound on or touch control, and 1 the other.
 */
package com.garlevel.carrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundServer;
import com.garlevel.util.Util;

public class InGameMenu extends HandleMenu implements CustomEventListener {

	public InGameMenu(GFont gfont,String[][] elements, Object leftSoftKey, Object rightSoftKey) {
		super(gfont,elements, leftSoftKey, rightSoftKey);
		this.setListener(this);
	}
	@Override
	public void listenMenu(int index) {
		itemClicked(index);
	}
	public void reset() {
		super.reset();
		// Rows here are 2 character heights tall; paint and pointerPressed step by the same
		// amount, so all three must change together.
		textHeight = (gfont.getCharHeight('A') + gfont.getCharHeight('A')) * elements.length;
	}

	/**
	 * HEIGHT - HEIGHT/2 - HEIGHT/4, about a quarter down the screen. Example: HEIGHT 480 gives 480
	 * - 240 - 120 = 120.
	 */
	private final int PAUSE_MENU_START_Y = Constant.HEIGHT - (Constant.HEIGHT >> 1) - (Constant.HEIGHT >> 2);

	@Override
	public void listenSoftKeys(int index) {
		// Only the right key acts, on the highlighted row; the left key does nothing.
		switch (index) {
		case Constant.RSK_VALUE: {
			listenMenu(direction);
			break;
		}

		default:
			break;
		}
		
	}
	
	
	public void update() {

	}
	public void setSoundIndex(boolean isSoundOn) {

		if (isSoundOn) {
			indexes[Constant.INGAME_MENU_SOUND] = 0;
		} else {
			indexes[Constant.INGAME_MENU_SOUND] = 1;
		}
	}
	public void setControlIndex(boolean isUsingTouchControl) {
		if (isUsingTouchControl) {
			indexes[Constant.INGAME_MENU_CONTROL] = 0;
		} else {
			indexes[Constant.INGAME_MENU_CONTROL] = 1;
		}
	}
	
	@Override
	public void itemClicked(int index) {
		switch (index) {
		case Constant.INGAME_MENU_RESUME: {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_PLAY);
			break;
		}
		case Constant.INGAME_MENU_SOUND: {
			// indexes is not changed here, so the row label changes only through setSoundIndex,
			// setControlIndex or toggleMenu.
			SoundServer.getInstance().soundSwitchToggle();
			break;
		}
		case Constant.INGAME_MENU_CONTROL: {
			CarRaceCanvas.getInstance().controlSwitchToggle();
			break;
		}

		case Constant.INGAME_MENU_MAIN_MENU: {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_MENU);
			break;
		}

		default:
			break;
		}

	}

	@Override
	protected void paint(Canvas canvas, Paint paint) {
		animationMenu(canvas, paint);
		// Centers the rows in half the screen height below PAUSE_MENU_START_Y. Example: HEIGHT
		// 480, char 20, 4 rows give textHeight 160 and a first row at 120 + (240 - 160) / 2 = 160.
		int diffHeight = Constant.HEIGHT - (Constant.HEIGHT >> 1) ;
		int tempY = PAUSE_MENU_START_Y
				+ ((diffHeight - textHeight) / 2);
		for (int i = 0; i < elements.length; i++) {

			paint.setColor(0xffff0000);
			if (direction == i){
				gfont.setColor(1);
			} else {
				gfont.setColor(0);

			}

			
			if (elements[i].length == 1) {
				if (animate ) {
					gfont.drawString(canvas, elements[i][0], animTextX, tempY, 20, paint);
				} else {
					gfont.drawString(canvas, elements[i][0], Constant.WIDTH >> 1, tempY, 20, paint);
				}

			} else if (elements[i].length == 2) {
				if (animate ) {
					gfont.drawString(canvas, elements[i][indexes[i]], animTextX, tempY, 20,
							paint);
				} else {
					gfont.drawString(canvas, elements[i][indexes[i]], Constant.WIDTH >> 1, tempY, 20,
							paint);
				}
			}
			tempY += gfont.getCharHeight('A') + gfont.getCharHeight('A');
		}
		gfont.setColor(0);
	}
	public void animationMenu(Canvas canvas, Paint paint) {
		UiFactory.drawDeshBox(canvas, animBoxX, PAUSE_MENU_START_Y, Constant.WIDTH,
				Constant.HEIGHT - (Constant.HEIGHT >> 1) , paint);
		if (animate) {
			animBoxX += Constant.WIDTH / FILL_STEP;
			animTextX -= Constant.WIDTH / FILL_STEP;
			if (animBoxX >= 0) {
				animate = false;
			}
		}
	}
	
	@Override
	public void pointerPressed(int x, int y) {
		if (!animate) {
			int diffHeight = Constant.HEIGHT - (Constant.HEIGHT >> 1) ;
			int tempY = PAUSE_MENU_START_Y
					+ ((diffHeight - textHeight) / 2);
			for (int i = 0; i < elements.length; i++) {
				// The tap area starts at (WIDTH - w) / 4 and spans 4w, where w is the label width.
				// Example: WIDTH 480 and w 100 cover x from 95 to 495.
				if (Util.isInRect((Constant.WIDTH - gfont.getStringWidth(elements[i][indexes[i]])) >> 2, tempY - (gfont.getCharHeight('A') >> 1), gfont.getStringWidth(elements[i][indexes[i]]) << 2
						, gfont.getStringHeight(elements[i][indexes[i]]) + (gfont.getCharHeight('A') >> 1), x, y)) {
					direction = i;
					if (listener != null) {
						listener.itemClicked(direction);
					}
				}
				tempY += gfont.getCharHeight('A') + gfont.getCharHeight('A');
			}

		}
	}
	
	 protected void toggleMenu() {
		    // Same flip as in HandleMenu: only two-label rows switch between 0 and 1.
		    if( elements[ direction ].length == 2){ 
		      indexes[direction] = 1 - indexes[direction];
		    }
		  }


}
