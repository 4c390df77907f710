/*
 * Builds a 409 by 206 figure the same way: sixteen points are loaded as a table and twelve index
 * triples with colour values are added, in that order. The table is then cleared before the limits
 * are set and port() is called.
 */
package com.garlevel.helper;

public class Bridge extends TriangleHolder{

	int[][] vertexy;

	public Bridge() {
		super(409, 206);
		int[][] vertexys = {
				{ 400,   0}, {409,  21}, {  7,   0},
				{  0,  21}, { 28, 205}, { 28,  21},
				{ 37, 153}, { 37,  45}, {  0, 205},
				{378, 205}, {409, 205}, {369, 148},
				{378,  21}, {378,  45}, {369,  45},
				{ 28,  45},
		};
		setVertexy(vertexys);
		// Indices here reach 16, matching the table's sixteen rows.
		addTraingle(1, 2, 4, 0xffc0b5b5);
		addTraingle(1, 3, 4, 0xffc0b5b5);
		addTraingle(4, 9, 5, 0xff342e2e);
		
		addTraingle(4, 5, 6, 0xff342e2e);	
		addTraingle(5, 7,16, 0xff181010);
		addTraingle(7, 8,16, 0xff181010);
		
		addTraingle(6, 14,16, 0xff342e2e);
		addTraingle(6, 13,14, 0xff342e2e);
		addTraingle(12, 15,14, 0xffc0b5b5);
		addTraingle(12, 10,14, 0xffc0b5b5);
		
		addTraingle(13, 10,11, 0xff342e2e);
		addTraingle(13, 11, 2, 0xff342e2e);

		clearVertex();
		maxPersent = 120;
		minPersent = 10;
		port();
	}
	

}
