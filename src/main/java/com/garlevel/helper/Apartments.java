/*
 * Builds a fixed 315 by 561 figure. Fifteen corner points go into a vertex table, and ten index
 * triples, each with a colour value, are added against it. The table is cleared before the two
 * limits are set and port() runs.
 */
package com.garlevel.helper;

public class Apartments extends TriangleHolder{

	public Apartments() {
		super(315, 561);
		int[][] vertexys = {{0,0},
				            {315, 141},
				            {220, 0},
				            {51, 142},
				            {50, 561},
				            {0, 261},
				            {315, 561},
				            {159, 395},
				            {100, 473},
				            {100, 395},
				            {159, 473},
				            {100, 217},
				            {159, 217},				    
				            {100, 295},
				            {159, 295}
		};
		setVertexy(vertexys);
		
		// Indices here run 1 to 15 against the 15-row table. Every point lies within 0..315 by
		// 0..561, matching the size passed to super.
		addTraingle(1, 3, 2, 0xff767574);
		addTraingle(1, 4, 2, 0xff767574);
		addTraingle(1, 4, 5, 0xffccc9c2);
		addTraingle(1, 6, 5, 0xffccc9c2);

		addTraingle(8, 10, 9, 0xff585756);
		addTraingle(8, 11, 9, 0xff585756);

		addTraingle(13, 12, 14, 0xff585756);
		addTraingle(13, 15,14, 0xff585756);

		addTraingle(2, 4, 5, 0xff8b8a88);
		addTraingle(2, 7, 5, 0xff8b8a88);
		clearVertex();
		maxPersent = 90;
		minPersent = 30;
		port();
	}
	

}
