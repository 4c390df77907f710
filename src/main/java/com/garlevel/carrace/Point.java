package com.garlevel.carrace;

/**
 * A screen position with an int of user data (Lane.getPoint hands its division count back
 * through it).
 */
public class Point {

	private int x;
	private int y;
	private int userData;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getUserData() {
		return userData;
	}

	public void setUserData(int userData) {
		this.userData = userData;
	}

	/**
	 * All three fields are copied, user data included, so a reused Point also carries the source's
	 * division count.
	 */
	public void copy(Point point) {
		x = point.x;
		y = point.y;
		userData = point.userData;
	}
}
