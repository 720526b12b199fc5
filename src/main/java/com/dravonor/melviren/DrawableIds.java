/*
 * Launcher icon drawable id, -1 until ResourceLoader.loadResourceIds sets it.
 */
package com.dravonor.melviren;

public class DrawableIds {
	public static int ic_launcher = -1;
}
