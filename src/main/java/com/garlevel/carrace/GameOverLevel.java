/*
 * Shows a level-result message, wrapped to the screen width, inside a box that slides in from the
 * left. The constructor wraps the text and computes a vertically centered layout once; reset()
 * only restarts the slide. The right soft key is visible only while the level generator reports a
 * next level. Pressing it advances a level only when the current state is challenge-won; otherwise
 * the same level is replayed.
 */
package com.garlevel.carrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.LineEnumeration;
import com.garlevel.helper.CustomCanvas;

public class GameOverLevel extends CustomCanvas implements CustomEventListener{
	
	
	private int						animBoxX;

	private int						animTextX;

	private boolean					animate;

	
	private int	textHeight;

	
	private int							startY;
	
	private GFont gfont							= Constant.GFONT;
	
	private String[]				elements;
	
	
	public GameOverLevel(String message, Object leftSoftKey,Object rightSoftKey) {
		super(leftSoftKey, rightSoftKey);
		setText(message);
		
		this.setListener(this);
		
	}
	
	
	@Override
	protected void keyPressed(int keyCode, int gameKey) {
		
		
	}
	 public static final int	PADDING				= 5;
	 public static final int PADDING_Y = 10;
	/**
	 * Wraps to WIDTH minus 5 px on each side. The height is line count × font height plus 10 px
	 * above and below, and the box is centered. Example: 3 lines at font height 20 give 80, so
	 * HEIGHT 480 yields startY 200.
	 */
	private void setText(String info) {
		int textWidth = Constant.WIDTH - (PADDING<<1);
	

		elements = new LineEnumeration(gfont, info, textWidth).wrapText(info, textWidth);
		textHeight = (elements.length * gfont.getFontHeight()) + (PADDING_Y<<1);
		startY =  (Constant.HEIGHT - textHeight)>>1;
	}

	
	/**
	 * Until the first reset, the fields hold Java defaults: box and text at x 0 with no animation.
	 */
	protected void reset() {
		animBoxX = -Constant.WIDTH;
		animTextX = Constant.WIDTH;
		animate = true;
		

	}

	
	
	@Override
	public void pointerDragged(int x, int y) {
		
		
	}

	@Override
	protected void pointerPressed(int x, int y) {
		
	}

	@Override
	protected void pointerReleased(int x, int y) {
		
	}

	@Override
	public void listenMenu(int index) {
		
	}

	@Override
	public void itemClicked(int index) {
		
	}
	
	public void animationMenu(Canvas canvas, Paint paint) {
		UiFactory.drawDeshBox(canvas, animBoxX, startY, Constant.WIDTH, textHeight, paint);
		if (animate) {
			animBoxX += Constant.WIDTH / 8;
			animTextX -= Constant.WIDTH / 8;
			// Both offsets are clamped to 0, so the box and the text finish aligned at the left
			// edge.
			if (animBoxX >= 0) {
				animBoxX = 0;
				animTextX = 0;
				animate = false;
			}
		}
	}
	@Override
	protected void paint(Canvas canvas, Paint paint) {
		
		// Right-key visibility is recomputed every frame from the level generator.
		if(CarRaceCanvas.getInstance().carEngine.getLevelGenerator().isNextLevelThere()){
			setVisible_rsk(true);
		}else{
			setVisible_rsk(false);
		}
		animationMenu(canvas, paint);
		gfont.setColor(0);
		gfont.drawPage(canvas, elements, animTextX, startY, Constant.WIDTH , textHeight, 272 , paint );
	}
	@Override
	public void listenSoftKeys(int index) {
		switch (index) {
		case Constant.LSK_VALUE: {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_MENU);
			break;
		}
		case Constant.RSK_VALUE: {
			
			// The state must be read before reset and setGameState, because setGameState
			// overwrites it.
			if(CarRaceCanvas.getInstance().getGameState()==Constant.GAME_CHALLENGE_WON){
				CarRaceCanvas.getInstance().carEngine.getLevelGenerator().nextLevel();
			}
			
			CarRaceCanvas.getInstance().carEngine.reset();
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE);
			break;
		}

		default:
			break;
		}
		
	}

}
