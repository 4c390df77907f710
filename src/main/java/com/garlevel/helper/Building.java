/*
 * Follows the same pattern at 121 by 248: fifteen points, eight index triples each paired with a
 * colour, then clearVertex(), the limits 150 and 60, and port(), in that order.
 */
package com.garlevel.helper;

public class Building extends TriangleHolder{

	public Building() {
		super(121, 248);
		int[][] vertexys = {{ 77,  0},
				         { 121, 98}, { 0, 42},
				         {27, 132}, {32, 130},
				         {115, 101}, {107, 248},
				         {27, 247}, {54, 166}, {101, 166},
				         {93, 204}, {49, 203}, {10, 57},
				         {31, 120}, {4, 138}
		};
		setVertexy(vertexys);
		
		// Triangles come in pairs that share two indices and one colour.
		addTraingle(1, 2, 3, 0xffbfbfbf);
		addTraingle(2, 3, 4, 0xffbfbfbf);
		addTraingle(13, 15,8, 0xff7c9eb0);
		addTraingle(13, 14,8, 0xff7c9eb0);
		addTraingle(9, 10,11, 0xff24333b);
		addTraingle(9, 11,12, 0xff24333b);		
		addTraingle(5, 6, 8, 0xff344a56);
		addTraingle(6, 7, 8, 0xff344a56);
		clearVertex();
		maxPersent = 150;
		minPersent = 60;
		port();
	}
	

}
