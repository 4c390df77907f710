/*
 * Static helpers for random picks and for line maths in 14-bit fixed point, where 16384 stands for
 * 1.0; Lane uses them to turn heights into x positions.
 */
package com.garlevel.carrace;

import java.util.Random;

public class MathUtil {

	private static Random random = new Random();
	private static Point skipPoint=new Point();

	public static int getRandom(int x1, int x2) {
		// x2 must exceed x1; equal values divide by zero.
		return Math.abs(random.nextInt()) % (x2 - x1) + x1;
	}

	public static int getRandomFoodItems() {
		return Math.abs(random.nextInt()) % 3 + 1;
	}

	// slope in 14-bit fixed point
	public static int getM(int x1, int y1, int x2, int y2) {
		
		// Example: (0,0) to (10,20) gives 32768, a slope of 2, and getX(40, 0, 32768) then returns
		// 20.
		return ((y2 - y1) << 14) / (x2 - x1);
	}

	public static int getC(int x, int y, int m) {
		return y - ((m * x) >> 14);
	}

	public static int getX(int y, int c, int m) {
		return ((y - c) << 14) / m;
	}
	
	public static Point getSKipPoint(int carx, int carY, int carWidth, int objectX, int objectY, int objectWidth){ //returns the amount of skip object x,y to avoid 
		// Moves x toward the object's side by twice the wider width plus the car width: widths 30
		// and 40 give 110; the one shared Point is returned.
		int skipPointx = objectX > carx ? carx + 2 * Math.max(carWidth, objectWidth) + carWidth : carx - 2 * Math.max(carWidth, objectWidth) - carWidth;//get a skip point
		skipPoint.setX(skipPointx);
		skipPoint.setY(carY);
		return skipPoint;
	}
}
