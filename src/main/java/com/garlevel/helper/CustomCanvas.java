/*
 * Gives each screen two soft keys at the bottom corners. paintUi draws the subclass's content and
 * then the keys. callKeyPress and callPointerPressed send key hits to the listener as LSK_VALUE or
 * RSK_VALUE and pass all other input to the abstract handlers. Each key may be an ImageLoadInfo or
 * a String, drawn and hit-tested with the current GFont.
 */
package com.garlevel.helper;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.Constant;
import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public abstract class CustomCanvas {
	
	/**
	 * Both keys start visible; only the right one has a public setter.
	 */
	protected boolean			visible_lsk	= true, visible_rsk = true;
	/**
	 * Objects of any other type are neither drawn nor hit-tested.
	 */
	protected Object			lskObj, rskObj;
	
	protected CustomEventListener listener;
	private GFont gfont;
	public CustomCanvas(Object lsk, Object rsk){
		this.lskObj = lsk;
		this.rskObj = rsk;
		gfont = Constant.GFONT_SOFTKEY;
	}
	
	
	public void setGfont(GFont gfont) {
		this.gfont = gfont;
	}
	/**
	 * This the base canvas layer, Derived classes must implement it.
	 * @param canvas
	 * @param paint
	 */
	protected abstract void paint(Canvas canvas, Paint paint);
	/**
	 * This the user touch interface, Derived classes must implement it.
	 * You have to pass this touch position to other classes to use it.
	 * @param x
	 * @param y
	 */
	
	protected abstract void pointerPressed(int x, int y);
	public abstract void pointerDragged(int x, int y);
	protected abstract void pointerReleased(int x, int y);
	protected abstract void keyPressed(int keyCode, int gameKey);

	/**
	 * This is must do not override, derived classes
	 * @param g
	 * @param paint
	 */
	public final void paintUi(Canvas g, Paint paint){
		// Soft keys are painted last so they stay on top of the subclass's drawing.
		paint(g,paint);
		paintSoftKey(g, paint);
	}
	
	public int getSoftKeyHeight() {
		return gfont.getFontHeight();
	}	

	public void paintSoftKey(Canvas canvas, Paint paint) {
		// -1 as an Android colour int is opaque white; the font colour is reset to 0 on each
		// paint.
		paint.setColor(-1);
		gfont.setColor(0);

		if (visible_lsk && lskObj != null) {
			if (lskObj instanceof ImageLoadInfo) {
				ImageLoadInfo lskimg = (ImageLoadInfo) lskObj;
				// The image's top is HEIGHT minus its height, so it sits on the bottom edge 2
				// pixels from the left.
				GraphicsUtil.drawBitmap(canvas, lskimg.getImage(), 2, Constant.HEIGHT - lskimg.getHeight(),  5);
			}
			if (lskObj instanceof String) {
				
				String lsk = (String) lskObj;
				
				gfont
						.drawString(canvas, lsk, 2, Constant.HEIGHT
								- gfont.getFontHeight(),
								5, paint);
			}
		}
		if (visible_rsk && rskObj != null) {
			if (rskObj instanceof ImageLoadInfo) {
				ImageLoadInfo rskimg = (ImageLoadInfo) rskObj;
				// x is WIDTH minus width minus 2, mirroring the left key's 2-pixel margin.
				GraphicsUtil.drawBitmap(canvas, rskimg.getImage(), Constant.WIDTH
						- rskimg.getWidth() - 2, Constant.HEIGHT
						- rskimg.getHeight(), 5);

			} else if (rskObj instanceof String) {
				String rsk = (String) rskObj;
				gfont.drawString(canvas, rsk, Constant.WIDTH - 2, Constant.HEIGHT
						- gfont.getFontHeight(),
						6, paint);
			}
		}
	}

	public void callKeyPress(int keyCode, int gameKey){
		// With no listener, soft keys are not recognised and every key goes to keyPressed. The
		// right key is checked before the left.
		if(listener !=null  ){
			if(Util.isRightSoftkeyPressed(keyCode, gameKey)){
				listener.listenSoftKeys(Constant.RSK_VALUE);
				return ;
			}
			if(Util.isLeftSoftkeyPressed(keyCode, gameKey)){
				listener.listenSoftKeys(Constant.LSK_VALUE);
				return ;
			}
		}
		keyPressed(keyCode, gameKey);
	}
	public final void callPointerPressed(int x, int y){
		if (visible_lsk && lskObj != null && listener != null) {
			if (lskObj instanceof ImageLoadInfo) {
				ImageLoadInfo lskimg = (ImageLoadInfo) lskObj;
				// The touch area is four times the image in each direction. For example, a 20 by
				// 10 image gives an 80 by 40 area starting at HEIGHT minus 40.
				if (Util.isInRect(2, Constant.HEIGHT - (lskimg.getHeight() << 2),
						lskimg.getWidth() << 2, lskimg.getHeight() << 2, x, y)) {
					listener.listenSoftKeys(Constant.LSK_VALUE);
					return ;
				}
			}
			if (lskObj instanceof String) {
				String lsk = (String) lskObj;
				// Only the height is quadrupled here; the width is the plain string width.
				if (Util
						.isInRect(2, Constant.HEIGHT - (gfont.getFontHeight() << 2),
								gfont.getStringWidth(lsk),
								gfont.getFontHeight() << 2, x, y)) {
					listener.listenSoftKeys(Constant.LSK_VALUE);
					return;
				}
			}
		}
		if ( visible_rsk && rskObj != null && listener != null) {
			if (rskObj instanceof ImageLoadInfo) {
				ImageLoadInfo rskimg = (ImageLoadInfo) rskObj;
				// Unlike the drawn image, this area reaches the right edge with no 2-pixel margin.
				if (Util.isInRect(Constant.WIDTH - (rskimg.getWidth() << 2),
						Constant.HEIGHT - (rskimg.getHeight() << 2),
						rskimg.getWidth() << 2, rskimg.getHeight() << 2, x, y)) {
					listener.listenSoftKeys(Constant.RSK_VALUE);
					return ;
				}
			}
			if (rskObj instanceof String) {
				String rsk = (String) rskObj;
				// The right text key uses double size: a 30-pixel string in a 12-pixel font gives
				// a 60 by 24 area starting at WIDTH minus 60.
				if (Util.isInRect(Constant.WIDTH
						- (gfont.getStringWidth(rsk) << 1), Constant.HEIGHT
						- (gfont.getFontHeight() << 1), gfont
						.getStringWidth(rsk) << 1, gfont.getFontHeight() << 1, x, y)) {
					listener.listenSoftKeys(Constant.RSK_VALUE);
					return;
				}
			}
		}
		// Only touches that miss both soft keys, or come with no listener, reach the subclass.
		pointerPressed(x,y);
	}
	/**
	 * Passing null turns off soft-key routing in both input paths.
	 */
	public void setListener(CustomEventListener listener) {
		this.listener = listener;
	}
	
	public void setVisible_rsk(boolean visible_rsk) {
		this.visible_rsk = visible_rsk;
	}

}
