/*
 * Adds nine triangles to a 140 by 200 holder, giving each one three x,y pairs and a colour
 * directly, so no vertex table is set or cleared; port() runs after the last one.
 */
package com.garlevel.helper;

public class House extends TriangleHolder{

	public House() {
		super(140, 200);
		addTraingle(79, 0, 140, 55, 118, 150, 0xffbc4640);
		addTraingle(79, 0, 118, 150, 52, 96, 0xffbc4640);
		
		addTraingle(79, 0, 52, 96, 37, 43, 0xffdd726c);
		addTraingle(37, 43, 52, 96, 0, 148, 0xffdd726c);
		
		addTraingle(0, 148, 52, 96, 118, 150, 0xff65573d);
		addTraingle(4, 148, 4, 200, 118, 150, 0xff65573d);
		addTraingle(4, 200, 118, 150, 118, 200, 0xff65573d);
		addTraingle(118, 150, 118, 200, 135, 105, 0xff65573d);
		addTraingle(118, 150, 135, 105, 135, 64, 0xff65573d);	
		port();
	}
	

}
