/*
 * Shows word-wrapped text in a fixed-height box and lets a drag scroll it when the lines do not
 * fit. The constructor and setHeight derive the visible height, the top offset and the scroll
 * limit. paint draws the arrows and the clipped, shifted page, and records where the box was
 * drawn. pointerPressed and pointerDragged use that position and lastY to move scrolledY, which
 * stays between -maxScrolledY and 0.
 */
package com.garlevel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.LineEnumeration;

public class ScrollableBox {
	public String[] text;
	private GFont font;
	private boolean isScrollable ;
	private int width;
	private int height;
	private int anchor;
	private int scrolledY;
	private int startY;
	private int maxScrolledY;
	private int lastY;
	private Bitmap downArrow;
	private int paintX = 0;
	private int paintY = 0;
	/**
	 * Total height of all wrapped lines: line count times font height.
	 */
	private int actualHeight;
	private static final int ARROW_PADDING = 2;
	private int origionalHeight;
	
	
	
	

	
	public ScrollableBox(String text , GFont font , int width , int height , Bitmap arrowImage , int anchor){
		this.font = font;
		this.text = new LineEnumeration(font, text, width).wrapText(text, width);
		this.origionalHeight = height;
		this.actualHeight = this.text.length*font.getFontHeight();
		this.anchor = anchor;
		// When the text overflows, room for an arrow plus padding is taken from the top and the
		// bottom. Example: height 200, 12 lines of 20 px (240) and a 16 px arrow give a visible
		// height of 164, startY 18 and a scroll limit of 76.
		if(height < actualHeight){
			isScrollable = true;
			startY = arrowImage.getHeight() + ARROW_PADDING;
			height -= (arrowImage.getHeight() << 1);
			height -= ARROW_PADDING<<1;
		}else {
			isScrollable = false;
		}
		this.width = width;
		this.height = height;
		this.downArrow = arrowImage;
		this.maxScrolledY = this.actualHeight - this.height;
		// For a scrollable box the anchor is cut to one flag. Later checks win, so 0x10 overrides
		// 0x02, which overrides 0x01.
		if(isScrollable){
			if((anchor&0x01) != 0){
				anchor = 1;
			}
			if((anchor&0x02) != 0){
				anchor = 2;
			}
			if((anchor&0x10) != 0){
				anchor = 16;
			}
			this.anchor = anchor;

		}
	}

	
	/**
	 * Repeats the constructor's height calculation for a new box height; scrolledY is not
	 * re-clamped.
	 */
	public void setHeight(int height){
		this.origionalHeight = height;
		if(height < actualHeight){
			isScrollable = true;
			startY = downArrow.getHeight() + ARROW_PADDING;
			height -= (downArrow.getHeight() << 1);
			height -= ARROW_PADDING<<1;
		}else {
			isScrollable = false;
			startY = 0;
		}
		this.height = height;
		this.maxScrolledY = this.actualHeight - this.height;
	}
	
	public void paint(Canvas g, int x , int y , Paint paintObject){
		this.paintX = x;
		this.paintY = y;
		
		Rect clip = g.getClipBounds();
		
		int clipXval = clip.left;
		int clipYval = clip.top;
		int clipWidth = clip.width();
		int clipHeight = clip.height();
		
		// The top arrow appears once the text is scrolled down (scrolledY below 0), and the bottom
		// arrow while more text remains below.
		if(isScrollable){
			if(scrolledY < 0 ){
				GraphicsUtil.drawRegion(g, downArrow, x + ((width - downArrow.getWidth())>>1), y, 2, 0);
			}
			if(scrolledY > -maxScrolledY){
				GraphicsUtil.drawBitmap(g, downArrow , x + ((width - downArrow.getWidth())>>1), y + (origionalHeight - downArrow.getHeight()), 0);
			}

		}
		
		// Clip to the visible band and shift the page by scrolledY, then undo the shift and the
		// clip so later drawing is unaffected.
		g.save(Canvas.CLIP_SAVE_FLAG);
		g.clipRect(x, y  + startY, x + width,y +startY+ height);
		g.translate(0, scrolledY);
		font.drawPage(g, text, x, y +startY, width, height, anchor,paintObject);
		g.translate(0, -scrolledY);
		g.restore();
		
		
	}
	
	public boolean isIsScrollable() {
		return isScrollable;
	}

	public int getWidth() {
		return width;
	}


	public int getActualHeight() {
		return actualHeight;
	}

	public int getOrigionalHeight() {
		return origionalHeight;
	} 
	
	public void keyPressed(int gameKey){
		if(!isScrollable){
			return;
		}
			
	}
	
	
	public void pointerPressed(int x , int y){
		if(!isScrollable){
			return;
		}
		// Starts a drag: later pointerDragged deltas are measured from this y.
		lastY = y;
		if(Util.isInRect(paintX, paintY, width, downArrow.getHeight(), x ,y)){
			
		}else if(Util.isInRect(paintX, paintY + origionalHeight - downArrow.getHeight(), width, downArrow.getHeight(), x ,y)){
			
		}
	}

	
	public void pointerDragged(int x,int y){
		if(!isScrollable){
			return;
		}
		// lastY is updated even outside the box, but only drags inside it move the text. Example:
		// lastY 100 and y 90 give -10, which scrolls the text up, limited to -maxScrolledY.
		int diff = y - lastY;
		lastY = y;
		if(Util.isInRect(paintX, paintY, width, origionalHeight, x ,y)){
			scrolledY += diff;
			if(scrolledY < -maxScrolledY ){
				scrolledY = -maxScrolledY;
			}else if(scrolledY > 0 ){
				scrolledY = 0;
			}
		}
	}
	
}
