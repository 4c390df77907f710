/*
 * Describes an image by name and resize option and loads it lazily into the shared Resources cache
 * under a per-instance key. getImage loads the image on first use. When clear is set, the slot is
 * emptied after each fetch, so every call loads the image again.
 */
package com.garlevel.util;

import android.graphics.Bitmap;

public class ImageLoadInfo {
	
	/**
	 * A byte: keys run 0 to 127 and then wrap to -128, so they differ only across 256 instances.
	 */
	static byte counter=0;
	private byte cacheKey;
	String imageName;
	private byte resizeOption;
	private boolean clear;
	
	public ImageLoadInfo(String name, byte resizeOption, boolean clear) {
		this(name,resizeOption);
		this.clear = clear;
	}

	public ImageLoadInfo(String name,byte resizeOption) {
		this.imageName = name;
		this.resizeOption = resizeOption;
		this.cacheKey = counter++;
	}

	public void clear() {
	
		Resources.getInstance().setImage(cacheKey, null);
		
	}
	
	public boolean isNull()
	{
		return Resources.getInstance().getImage(cacheKey)==null?true:false;
	}
	
	public Bitmap getImage() {
		
		Bitmap bitmap=Resources.getInstance().getImage(cacheKey);
		
		if(bitmap == null) {
			loadImage();
		}
		if(clear)
		{
			// The bitmap is read before the slot is cleared, so the caller still gets it.
			bitmap = Resources.getInstance().getImage(cacheKey);
			clear();
		}
		else
		{
			bitmap = Resources.getInstance().getImage(cacheKey);
		}
		
		return bitmap;
	}
	
	public int getWidth() {
		// Loads the image if needed; with clear set, each call loads it anew.
		return getImage().getWidth();
	}
	
	public int getHeight() {
		return getImage().getHeight();
	}
	
	public void loadImage(){ 
		 switch (resizeOption) {
			// -1 is passed for each dimension that is not resized.
			case Resources.RESIZE_NONE:
				Resources.getInstance().setImage(cacheKey, Resources.loadResizeImage(imageName, -1,-1));
				break;

			case Resources.RESIZE_ONLY_WIDTH:
				Resources.getInstance().setImage(cacheKey, Resources.loadResizeImage(imageName,Resources.DEFAULT_IMAGE_WIDTH_RESOLUTION,-1));
				break;
				
			case Resources.RESIZE_ONLY_HEIGHT:
				Resources.getInstance().setImage(cacheKey, Resources.loadResizeImage(imageName, -1,Resources.DEFAULT_IMAGE_HEIGHT_RESOLUTION));
				break;
				
			case Resources.RESIZE_BOTH:
				Resources.getInstance().setImage(cacheKey, Resources.loadResizeImage(imageName,Resources.DEFAULT_IMAGE_WIDTH_RESOLUTION,Resources.DEFAULT_IMAGE_HEIGHT_RESOLUTION));
				break;
				
			default:
				// An unknown option loads nothing, so getImage returns whatever the cache holds
				// for the key.
				break;
			}
	}
	
	
	
	
}
