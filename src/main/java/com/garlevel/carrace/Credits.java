/*
 * Full-screen page showing a title and a scrolling block of text over the splash image, used for
 * text such as credits. The constructor sizes a ScrollableBox from the screen height, the menu
 * start Y and the soft-key bar, and registers itself as its own event listener. Each paint draws a
 * translucent band between those bounds with the box inside and the title on top. Key and pointer
 * input go straight to the box, and the right soft key or item 1 returns to the main menu.
 */
package com.garlevel.carrace;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.ScrollableBox;

public class Credits extends CustomCanvas implements CustomEventListener {

    public static final int MENU_PADDING_Y = 25;
    ScrollableBox scrollableBox;
    private String str;
    private String title;
    private int _y;
    private int _x;

    public Credits(GFont font, String lsk, String rsk, String title, String text) {
	super(lsk, rsk);
	this.title = title;
	// The box is 25 pixels shorter than the band because paint draws it 25 pixels below the band
	// top; with HEIGHT 640, MAIN_MENU_START_Y 290 and a 40-pixel soft-key bar the band is 310 high
	// and the box 285.
	scrollableBox = new ScrollableBox(text, font, Constant.WIDTH, Constant.HEIGHT - (Constant.MAIN_MENU_START_Y + getSoftKeyHeight()) - MENU_PADDING_Y, Constant.IMG_PAUSE.getImage(), 0x00000000);
	setListener(this);

    }

    @Override
    public void listenMenu(int position) {

    }

    @Override
    public void itemClicked(int position) {
	// Only position 1 is handled; any other position is ignored and the screen stays open.
	switch (position) {
	case 1:
	    CarRaceCanvas.getInstance().setGameState(Constant.GAME_MENU);
	    break;

	}

    }

    @Override
    protected void paint(Canvas canvas, Paint paint) {

	GraphicsUtil.drawBitmap(canvas, Constant.IMG_SPLASH.getImage(), 0, 0, 0);

	// Recomputed on every paint with the same formula as the constructor, so the band and the box
	// share their bounds.
	int height = Constant.HEIGHT - (Constant.MAIN_MENU_START_Y + getSoftKeyHeight());
	_x = 0;
	_y = Constant.MAIN_MENU_START_Y;
	// Android colors are ARGB, so the 0x88 alpha gives a partly transparent black band over the
	// splash image.
	paint.setColor(0x88000000);
	GraphicsUtil.fillRect(0, _y, Constant.WIDTH, height, canvas, paint);
	paint.setColor(Color.YELLOW);

	canvas.drawLine(0, _y, Constant.WIDTH, _y, paint);
	canvas.drawLine(0, _y + height, Constant.WIDTH, _y + height, paint);
	scrollableBox.paint(canvas, _x, _y + MENU_PADDING_Y, paint);

	Constant.GFONT.setColor(0x000000);
	// Drawn after the box so the title sits on top of the band, centred horizontally at the band
	// top.
	Constant.GFONT.drawString(canvas, title, (Constant.WIDTH >> 1), _y, 0x14, paint);

    }

    @Override
    protected void keyPressed(int keyCode, int key) {

	scrollableBox.keyPressed(key);
    }

    @Override
    public void pointerDragged(int x, int y) {
	scrollableBox.pointerDragged(x, y);

    }

    @Override
    public void pointerPressed(int x, int y) {

	scrollableBox.pointerPressed(x, y);

    }

    @Override
    protected void pointerReleased(int x, int y) {

    }

    @Override
    public void listenSoftKeys(int keyID) {
	// Only the right soft key is handled; the left soft key does nothing on this screen.
	switch (keyID) {
	case Constant.RSK_VALUE:
	    CarRaceCanvas.getInstance().setGameState(Constant.GAME_MENU);
	    break;

	}

    }

}
