/*
 * Mutable pair of integer x and y coordinates with public fields.
 */
package com.dravonor.melviren;

public class Point {
	public int x;
	public int y;
}
