/*
 * Loads Android drawables as Bitmaps and rescales them for the current canvas size. init must run
 * before any load: it stores the static Context that every lookup uses and records the size of a
 * reference image as the default resolution. loadResizeImage compares the GameCanvas dimensions
 * with that resolution to decide whether to scale. The singleton instance also keeps a small
 * Bitmap cache keyed by id.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Resources {
	
	private Hashtable images = new Hashtable();
	public static Context context ;
	
	private static Resources instance;
	
	/**
	 * The reference bitmap is decoded only to read its width and height.
	 */
	public static void init(Context activity,int id){
		context = activity;
		Bitmap bitmap = createImage(id);
		DEFAULT_IMAGE_WIDTH_RESOLUTION = bitmap.getWidth();
		DEFAULT_IMAGE_HEIGHT_RESOLUTION = bitmap.getHeight();
		bitmap = null;
	}
	
	public synchronized static Resources getInstance(){
		if(instance == null){
			instance = new Resources();
		}
		return instance; 
	}



	public static final byte RESIZE_NONE  	  = 0;
	public static final byte RESIZE_ONLY_WIDTH  	  = 1;
	public static final byte RESIZE_ONLY_HEIGHT  	  = 2;
	public static final byte RESIZE_BOTH  	  = 3;
	public static int DEFAULT_IMAGE_WIDTH_RESOLUTION;
	public static int DEFAULT_IMAGE_HEIGHT_RESOLUTION;
	static byte counter;
	
	

	/**
	 * Maps a file path to a drawable name: "/car.png" becomes "car", dropping a leading slash and
	 * everything from the first dot.
	 */
	public static Bitmap createImage(final String filename) {
		String drawableName = filename;
		if(drawableName.startsWith("/")){
			drawableName = drawableName.substring(1, drawableName.length());
		}
		if(drawableName.contains(".")){
			drawableName = drawableName.substring(0, drawableName.indexOf("."));
		}
		int resID = context.getResources().getIdentifier(drawableName, "drawable",context.getPackageName());
		return createImage(resID);
	}

	public static Bitmap createImage(final int id) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		
        InputStream is=context.getResources().openRawResource(id);
        Bitmap imageBitmap= BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		return imageBitmap;
	}

	/**
	 * A reference size of -1 keeps the bitmap's own dimension. Otherwise the new size scales with
	 * the canvas: a 100-pixel-wide image with canvas width 480 and reference 240 gives 200.
	 * Scaling happens only when the canvas differs from the default resolution; errors return
	 * null.
	 */
	public static  Bitmap loadResizeImage(String path,int widthResized,int heightResized) {
		try{
			
			Bitmap bimage = createImage(path);
			if(GameCanvas.getWidth() != DEFAULT_IMAGE_WIDTH_RESOLUTION || 
					GameCanvas.getHeight() != DEFAULT_IMAGE_HEIGHT_RESOLUTION){
				int newWidth  = 0;
				int newHeight  = 0;
				if(widthResized == -1){
					newWidth  = bimage.getWidth();
				}
				else {
					newWidth  = (bimage.getWidth() *GameCanvas.getWidth()/widthResized);
				}
				if(heightResized == -1){
					newHeight = bimage.getHeight();
				}
				else{
					newHeight =(bimage.getHeight() * GameCanvas.getHeight()/heightResized);
				}
				if (widthResized != newWidth || heightResized != newHeight){			
					bimage  = Util.resizeImageWithTransperency(bimage, newWidth, newHeight); 
				}
			}
			return bimage;
		}catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	
	
	/**
	 * Keys are the id as a string; a null image removes the entry.
	 */
	protected void setImage(final int key, final Bitmap image) {
		if (image == null) {
			images.remove(key+"");
		} else {
			images.put(key+"", image);
		}
	}

	
	protected Bitmap getImage(final int id) {
		return (Bitmap) images.get( id+"");
	}

	public  Bitmap getImage(final ImageLoadInfo loadInfo) {

		return loadInfo.getImage();

	}

	

}
