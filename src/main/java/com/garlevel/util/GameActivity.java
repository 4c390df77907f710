/*
 * Hosts the game: onCreate sets up the static instance, shared storage and a DrawView holding the
 * game canvas, with an ad banner over it. The activity lifecycle drives the rest: onResume takes
 * the wake lock and starts accelerometer updates, and onPause hides the canvas, releases the lock
 * and stops updates. On a configuration change the existing canvas is handed to the new activity.
 * Static helpers let other code reach the activity, the screen size, dialogs and the ad banner,
 * with UI work posted through one static Handler.
 */
package com.garlevel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garlevel.helper.SoundServer;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class GameActivity extends Activity  implements SensorEventListener{
    

 
 
	static GameActivity instance;
	private DrawView drawView;
 
	
	private SensorManager sensorManager;
	
	public static float accelerometerPoint_x;
  
	
  /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first, because the static helpers and getInstance read it.
		instance = this;
		
		GlobalStorage.getInstance().init(this);
		// On a configuration change this is the GameCanvas returned by
		// onRetainNonConfigurationInstance, so the running game carries over; otherwise it is
		// null.
		Object retainedGame = getLastNonConfigurationInstance();
		drawView = new DrawView(this,retainedGame);
	
        RelativeLayout rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);
        
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The game view fills the layout; the banner added after it is drawn on top, at the top
        // edge.
        rootLayout.addView(drawView, layout);
        
        imAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        imAdView.setGravity(Gravity.RIGHT);
        imAdView.loadAd(new AdRequest());
        
        RelativeLayout.LayoutParams adLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);         

        adLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(imAdView, adLayout);
        

	
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The screen stays on while the activity is in front: onResume takes the lock and
		// onPause releases it, once however often either runs.
		mWakeLock = pm.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.setReferenceCounted(false);
		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// onResume registers the tilt listener at the fastest rate, and onPause unregisters it.
		 
	}
	
	static AdView imAdView;
   
	public static GameActivity getInstance(){
		return instance;
	}
	
	public void print(int x[],int y[]){
		StringBuffer buffer=new StringBuffer();
		for (int i = 0; i < y.length; i++) {
			buffer.append("{"+x[i]+","+y[i]+"},");
		}
	}
	
    public static void callBrowser(String link) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Needs onCreate to have run, since instance is static and set there.
		instance.startActivity(myIntent);
	}
    
	public void destory() {
		// Releases sounds and the wake lock, finishes, waits a second on the calling thread, then
		// ends the process.
		SoundServer.getInstance().releaseAll();
		
		mWakeLock.release();
		finish();
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
	
	
	protected PowerManager.WakeLock mWakeLock;
	
	public static int  getHeight(){
		return instance.getWindowManager().getDefaultDisplay().getHeight();
	}
	public static int  getWidth(){
		return instance.getWindowManager().getDefaultDisplay().getWidth();
	}
	public static WindowManager getManager(){
		
		return instance.getWindowManager(); 
	}
	@Override
	public void onBackPressed() {
	}
    
    
  public static void showErrorAlert(String str){
	  
	  
  }
  
  /**
   * Created when the class is initialized and bound to that thread's looper, so posted dialogs and
   * ad changes run there.
   */
  private static Handler handler = new Handler(); 
  public static void showInfoAlert(final String str){
	  
	  
	     handler.post(new Runnable() {
		    
			@Override
			public void run() {
			  // Builds a dismissable dialog titled Information; instance must already be set.
			  AlertDialog.Builder builder = new AlertDialog.Builder(instance);
			  builder.setTitle("Information");
			  builder.setMessage(str);
			  builder.setCancelable(true);
			  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int id) {
				  dialog.cancel();
			  }
			  });
			
			  AlertDialog alert = builder.create();
			  alert.show();
		  
			}
		});
  
  }
  
  
  
  
  @Override
protected void onPause() {
	super.onPause();
	if(drawView!=null)
	{
		// Tells the game it is being hidden before the lock is released and sensor updates stop.
		drawView.getCanvas().hideNotify();
	}
	mWakeLock.release();
	sensorManager.unregisterListener(this);
}

  @Override
protected void onResume() {
	super.onResume();
	mWakeLock.acquire();
	sensorManager.registerListener(this, sensorManager
			.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			SensorManager.SENSOR_DELAY_FASTEST);
}
  
  @Override
public Object onRetainNonConfigurationInstance() {
	GameCanvas game = null;
	if(drawView!=null)
	{
		// Pauses explicitly so the canvas is hidden before it is handed to the next activity.
		onPause();
		game = drawView.getCanvas();
		
	}
	return game;
}
public void notifyDestroyed() {
	System.exit(0);
}

@Override
public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
}
@Override
public void onSensorChanged(SensorEvent event) {
	 if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
		 if (drawView!=null){
		    	// Only the x-axis tilt is kept, in a static field that game code can poll;
		    	// readings that arrive while there is no view are ignored.
		    	accelerometerPoint_x =  event.values[0];
	     }	
	 }
}

public static void enableAdvertise(){
	
	handler.post(new Runnable() {
		public void run() {
			// The visibility check keeps repeated calls from reloading an ad that is already
			// showing.
			if (imAdView!=null && imAdView.getVisibility() != View.VISIBLE) {
		        imAdView.loadAd(new AdRequest());
		        imAdView.setVisibility(View.VISIBLE);
			}
	 	   }
	});
}
public   static void disableAdvertise(){
	handler.post(new Runnable() {
		public void run() {
			if(imAdView!=null && imAdView.getVisibility() != View.INVISIBLE){
				// Stops any pending load and hides the banner; the view keeps its place in the
				// layout.
				imAdView.stopLoading();
				imAdView.setVisibility(View.INVISIBLE);
			}
	 	   }
	});

}
}
