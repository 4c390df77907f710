/*
 * Base for the game screen: subclasses draw, update and take touch input, while this class runs
 * the frame loop. setParent starts the loop by posting a runnable to the view's handler. Each run
 * invalidates the view, calls update and reposts itself, so frames are spaced about WAIT_TIME
 * apart.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.carrace.CarRaceCanvas;

public abstract class GameCanvas {


	/**
	 * Evaluates to 17 in integer arithmetic.
	 */
	public static final int FPS = (1000 / 58);// frames per second
	/**
	 * 1000 / 17 gives 58 ms.
	 */
	public static final int WAIT_TIME = (1000/FPS);// ms per frame
	
	protected DrawView parentView;

	
	/**
	 * Static and set by each constructor, so getWidth and getHeight use the most recently created
	 * canvas's context and fail before any canvas exists.
	 */
	protected static Context context;
	
	protected GameCanvas(Context context) {
		this.context = context;
		
		Resources.getInstance().init(context,getSplashScreenId());
	}

	public void setParent(DrawView parent) {
		this.parentView = parent;
		
		if(this.parentView!=null)
		{
			parentView.handler.post(update);
		}
	}

	public static GameCanvas getNewInstance(Context context) {
		
		// Always a CarRaceCanvas.
		return new CarRaceCanvas(context);
	}
	
	public void accelorometerListener(int value){
		
	}

	public abstract void paint(Canvas g);
 

	public static int getWidth()
	{
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    return  display.getWidth();
	}
	public static int getHeight()
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    return  display.getHeight();
	}
	
	public abstract void hideNotify();

	
	public abstract void update();
	public abstract int  getSplashScreenId();
	
	

	public abstract void pointerPressed(int x, int y);
	
	
	public abstract void pointerDragged(int x, int y);
	
	
	public abstract void pointerReleased(int x, int y);
	
	
	private long timeStore;
	
	private Runnable update = new Runnable(){
		public void run(){
			try
			{
			    parentView.invalidate();
			    update();
			    
			    // Waits only what is left of the frame: last run at 1000 and now 1020 give 38 ms.
			    // On the first run timeStore is 0, so diff is negative and the next frame is
			    // posted at once.
			    long diff= timeStore+ WAIT_TIME - System.currentTimeMillis();
			    
			    timeStore = System.currentTimeMillis();
			    
			    if(diff<=0)
			    {
			    	parentView.handler.post(update);
			    }
			    else
			    {
					parentView.handler.postDelayed(update, diff);
			    }
			}
			catch(Exception e)
			{
				// Nothing is reposted after an exception, so the loop stops until setParent posts
				// it again.
				e.printStackTrace();
			}
		}
	};

}
