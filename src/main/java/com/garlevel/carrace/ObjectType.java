/*
 * Maps an object type id to its bitmaps in Constant's image arrays, scales each bitmap by its
 * screen row to give depth, and draws it centred on a point. The size queries give collision and
 * layout dimensions. They read the current frame of a GAnim once setAnim has supplied one, and
 * otherwise read the bitmaps. The constructor fixes objectId, which selects the image set in every
 * switch, along with the frame count and the collide state.
 */
package com.garlevel.carrace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GraphicsUtil;

public class ObjectType {

	/**
	 * Every switch keys on this id; an id that matches no case leaves the image null.
	 */
	private int  objectId;	
	public static final int  COLLIDABLE_POWER = 3;
	public static final int COLLIDABLE = 1;
	public static final int COLLIDABLE_NON = 2;
	/**
	 * Frame-count scale used as maxObjectx * distance / maxDistance in getObjectWidthHeight and as
	 * maxObjectx * speed / HEIGHT in countImgIndex.
	 */
	private int maxObjectx; 
	private int collideState;
	/**
	 * Stays null until setAnim is called; while non-null, both size queries read the animation's
	 * current frame and ignore the bitmaps.
	 */
	private GAnim anim;
	public static final int LANE_LEFT = 0; 
	public static final int LANE_RIGHT = 1;
	public static final int LANE_MIDDLE = 2;
	/**
	 * Scale percentage given when y equals half the image height; larger y raises it by 41 percent
	 * per CAR_Y pixels.
	 */
	public static final int MIN_PERSENT = 59;

	public ObjectType( int id, int maxObjectx, int collideState ){
		this.objectId = id;
		this.maxObjectx = maxObjectx;
		this.collideState = collideState;
	}
	public static void loadStaticObjects(){
	}
	public void setAnim( GAnim anim){
		this.anim = anim;
	}
	/**
	 * Money and boss ignore index, since they have one image each; for the other types, index must
	 * lie within that array's bounds. An unknown id draws nothing.
	 */
	public void paintAtIndex( Canvas g, int x, int y, int index, Paint paintObject){
		Bitmap image = null;
		switch( objectId ){
		case Constant.CONST_OBJECT_TYPE_BIKE:
			image = Constant.IMG_BIKES[index].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_CARS_BLUE:
			image = Constant.IMG_CARS_BLUE[index].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_CARS_YELLOW:
			image = Constant.IMG_CARS_YELLOW[index].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_NOS:
			image = Constant.IMG_NOS[index].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_TREES_CO:
			image = Constant.IMG_TREES_CO[index].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_MONEY:
			image = Constant.IMG_MONEY.getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_BOSS:
			image = Constant.IMG_BOSS.getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_TREES:
			image = Constant.IMG_TREES[index].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_CARS_SELVER:
			image = Constant.IMG_CARS_SELVER[index].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_CARS_RED:
			image = Constant.IMG_CARS_RED[index].getImage();
			break;
		default:
			break;
		}
		
		if( null != image  ){
			// A scaled bitmap is made on every call, so it is freed below once drawn.
			Bitmap rescaledImage = getResizedImage( y, image);
			// The rescaled bitmap is drawn, centred on (x, y).
			GraphicsUtil.drawBitmap(g, rescaledImage, x - (rescaledImage.getWidth() >> 1), y - (rescaledImage.getHeight() >> 1), 0);
			// Bitmap does not override equals, so this is a reference check: createBitmap can hand
			// back the source itself when the scale is exactly 100 percent, and recycling that
			// would destroy the shared image held in Constant.
			if( !rescaledImage.equals( image ) ){
				rescaledImage.recycle();
			}			
			
		}
	}
	
	/**
	 * Frame index is worked out here but unused; the drawn bitmap always comes from
	 * getCurrentObjectImage. For example, maxObjectx 4, currentDistance 30 and maxDistance 60 give index
	 * 2.
	 */
	public void paint( int x, int y, int blockId, int speed, int stepIndex, int maxDistance, Canvas g, boolean flip, int laneDirection, Paint paintObject){
		int currentDistance = blockId * speed + stepIndex;
		int index = maxObjectx * currentDistance / maxDistance;
		// Null for an unknown id; getResizedImage reads its height with no null check.
		Bitmap currentImage = getCurrentObjectImage();
		Bitmap rescaledImage = getResizedImage( y, currentImage );
		
		GraphicsUtil.drawBitmap(g, rescaledImage, x - (rescaledImage.getWidth() >> 1), y - (rescaledImage.getHeight() >> 1), 0);
		if( !rescaledImage.equals( currentImage ) ){
			rescaledImage.recycle();
		}
	}
	
	/**
	 * Car and bike types take the second-to-last frame, NOS and both tree types take the last, and
	 * money and boss have a single image. Returns null for any other id.
	 */
	public Bitmap getCurrentObjectImage(){
		Bitmap image = null;
		switch( objectId ){
		case Constant.CONST_OBJECT_TYPE_BIKE:
			image = Constant.IMG_BIKES[Constant.IMG_BIKES.length - 2].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_CARS_BLUE:
			image = Constant.IMG_CARS_BLUE[Constant.IMG_CARS_BLUE.length - 2 ].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_CARS_YELLOW:
			image = Constant.IMG_CARS_YELLOW[Constant.IMG_CARS_YELLOW.length - 2].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_NOS:
			image = Constant.IMG_NOS[Constant.IMG_NOS.length - 1].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_TREES_CO:
			image = Constant.IMG_TREES_CO[Constant.IMG_TREES_CO.length - 1].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_MONEY:
			image = Constant.IMG_MONEY.getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_BOSS:
			image = Constant.IMG_BOSS.getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_TREES:
			image = Constant.IMG_TREES[Constant.IMG_TREES.length - 1].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_CARS_SELVER:
			image = Constant.IMG_CARS_SELVER[Constant.IMG_CARS_SELVER.length - 2].getImage();
			break;
		case Constant.CONST_OBJECT_TYPE_CARS_RED:
			image = Constant.IMG_CARS_RED[Constant.IMG_CARS_RED.length - 2].getImage();
			break;
		default:
			break;
	}
		return image;
	}
	
	/**
	 * Worked example with an image 40 high: at y = 20 the percentage is 59; at y = 20 + CAR_Y it
	 * is 100; halfway between, it is 59 + 41/2 = 79 after integer division. Nothing clamps the
	 * value, so rows below the car row enlarge past 100 percent.
	 */
	public static  Bitmap getResizedImage(int y, Bitmap image) {
		// scale grows from MIN_PERSENT at the top towards 100 percent at the car's row
		int resizePersent = MIN_PERSENT + (( y - (image.getHeight() >> 1))*( 100 - MIN_PERSENT)/ Constant.CAR_Y);
				
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();
		
		float newImageWidth = ( resizePersent *  (float)imageWidth) /100.0f;
		float newImageHeight = ( resizePersent *  (float)imageHeight) /100.0f;
		// Both scales come out as resizePersent / 100, so the aspect ratio is kept.
		float scaleWidth = newImageWidth / imageWidth;
		float scaleHeight = newImageHeight / imageHeight;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// The last argument turns on filtering, which smooths the scaled pixels.
		return Bitmap.createBitmap(image, 0, 0, imageWidth , imageHeight, matrix, true);
	}
	
	
	/**
	 * Example: maxObjectx 4 and a speed of half Constant.HEIGHT give 2, rounded down.
	 */
	public int countImgIndex( int speed){
		return (maxObjectx * speed)/Constant.HEIGHT;
	}
	public Point getObjectWidthHeight(InsertedObject insertedObject){
		// Fills in maxDistance from the object's lane for its own speed, then uses the overload
		// below.
		return getObjectWidthHeight(insertedObject.blockId, insertedObject.speed, insertedObject.stepIndex, insertedObject.lane.getMaxDistance(insertedObject.speed));
	}
	
	/**
	 * Resolves the animation frame to its frame id, then reports the width of that frame's first
	 * module only.
	 */
	private int getCurrentFrameWidth(){
			int frameIndex =anim.getCurrentFrame();
			int frameId = anim.gTantra._iAnimFrames[anim.getAnimId()][frameIndex];
			return anim.gTantra._width[anim.gTantra._iFrameModules[frameId][0]];
	}
	private int getCurrentFrameHeight(){
		int     frameIndex  = anim.getCurrentFrame();
		int frameId = anim.gTantra._iAnimFrames[anim.getAnimId()][frameIndex];
		return anim.gTantra._height[anim.gTantra._iFrameModules[frameId][0]];
	}
	/**
	 * The distance arguments matter only when no animation is set; a maxDistance of zero then
	 * throws ArithmeticException. The bike reports half its image width, which narrows its box.
	 * Other types report the full frame size.
	 */
	public Point getObjectWidthHeight(int blockId, int speed, int stepIndex, int maxDistance){
		Point point = null;
		
		if( anim != null ){
			point = new Point(getCurrentFrameWidth(), getCurrentFrameHeight());
			
		}else{
			int currentDistance = blockId * speed + stepIndex;
			int index = maxObjectx * currentDistance / maxDistance;
			
			Bitmap image = null;
			switch( objectId ){
			case Constant.CONST_OBJECT_TYPE_BIKE:
				image = Constant.IMG_BIKES[index].getImage() ;  
				return new Point( image.getWidth()>>1, image.getHeight() );
			case Constant.CONST_OBJECT_TYPE_CARS_BLUE:
				image = Constant.IMG_CARS_BLUE[index].getImage() ; 
				break;
			case Constant.CONST_OBJECT_TYPE_CARS_YELLOW:
				image =  Constant.IMG_CARS_YELLOW[index].getImage() ;
				break;
			case Constant.CONST_OBJECT_TYPE_NOS:
				image =  Constant.IMG_NOS[index].getImage() ;
				break;
			case Constant.CONST_OBJECT_TYPE_TREES_CO:
				image =  Constant.IMG_TREES_CO[index].getImage() ;
				break;
			case Constant.CONST_OBJECT_TYPE_MONEY:
				image =Constant.IMG_MONEY.getImage() ;
				break;
			case Constant.CONST_OBJECT_TYPE_BOSS:
				image = Constant.IMG_BOSS.getImage() ;
				break;
			case Constant.CONST_OBJECT_TYPE_TREES:
				image = Constant.IMG_TREES[index].getImage() ;
				break;
			case Constant.CONST_OBJECT_TYPE_CARS_SELVER:
				image =  Constant.IMG_CARS_SELVER[index].getImage();
				break;
			case Constant.CONST_OBJECT_TYPE_CARS_RED:
				image =  Constant.IMG_CARS_RED[index].getImage() ;
				break;
			default:
				break;
			}
			
			// An unknown id reaches here with a null image and fails.
			point = new Point( image.getWidth(), image.getHeight() );
			
		}
				
		return point;
	}
	

	public int getObjectId(){
		return objectId;
	}

	/**
	 * Uses the last frame of each array. Money and boss sizes come straight from their Constant
	 * entries without fetching the bitmap.
	 */
	public Point getMaxWidthHeight(){
		Point point = null;
		
		if( anim != null ){
			point = new Point(getCurrentFrameWidth(), getCurrentFrameHeight());
		}else{
			Bitmap image = null;
			
			switch( objectId ){
			case Constant.CONST_OBJECT_TYPE_BIKE:
				image = Constant.IMG_BIKES[Constant.IMG_BIKES.length - 1].getImage();
				break;
			case Constant.CONST_OBJECT_TYPE_CARS_BLUE:
				image = Constant.IMG_CARS_BLUE[Constant.IMG_CARS_BLUE.length - 1].getImage();
				break;
			case Constant.CONST_OBJECT_TYPE_CARS_YELLOW:
				image =  Constant.IMG_CARS_YELLOW[Constant.IMG_CARS_YELLOW.length - 1].getImage();
				break;
			case Constant.CONST_OBJECT_TYPE_TREES_CO:
				image =  Constant.IMG_TREES_CO[Constant.IMG_TREES_CO.length - 1].getImage();
				break;
			case Constant.CONST_OBJECT_TYPE_MONEY:
				return  new Point(Constant.IMG_MONEY.getWidth(), Constant.IMG_MONEY.getHeight());
			case Constant.CONST_OBJECT_TYPE_BOSS:
				return new Point(Constant.IMG_BOSS.getWidth(), Constant.IMG_BOSS.getHeight());
			case Constant.CONST_OBJECT_TYPE_TREES:
				image = Constant.IMG_TREES[Constant.IMG_TREES.length - 1].getImage();
				break;
			case Constant.CONST_OBJECT_TYPE_CARS_SELVER:
				image =  Constant.IMG_CARS_SELVER[Constant.IMG_CARS_SELVER.length - 1].getImage();
				break;
			case Constant.CONST_OBJECT_TYPE_CARS_RED:
				image =  Constant.IMG_CARS_RED[Constant.IMG_CARS_RED.length - 1].getImage();
				break;
			default:
				break;
			}
			point = new Point(image.getWidth(), image.getHeight());
		
		}
		return point;
	}
	
	public int getCollideState(){
		return collideState;
	}
	
	public int getMaxObjectx(){
		return maxObjectx;
	}
}
