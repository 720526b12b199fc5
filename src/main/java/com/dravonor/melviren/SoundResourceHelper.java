/*
 * Loads the resource ids by reflection, then forms an android.resource URI for the push sound from
 * the package name and its raw id.
 */
package com.dravonor.melviren;

import android.content.Context;
import android.net.Uri;

public class SoundResourceHelper {
	public static void prepareSoundResource(Context ctx, String soundName, String targetPath){
		ResourceLoader.loadResourceIds(ctx.getPackageName());
		
		Uri.parse("android.resource://"+ctx.getPackageName()+"/"+RawIds.sound_push);
	}
}
