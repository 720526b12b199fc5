/*
 * Main activity layout id, -1 until ResourceLoader.loadResourceIds sets it.
 */
package com.dravonor.melviren;

public class LayoutIds {
	public static int activity_main = -1;
}
