/*
 * Push sound raw resource id, -1 until ResourceLoader.loadResourceIds sets it.
 */
package com.dravonor.melviren;

public class RawIds {
	public static int sound_push = -1;
}
