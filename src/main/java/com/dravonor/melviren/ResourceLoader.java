/*
 * Reads three resource ids from the app's generated R classes by reflection, using a package name
 * given at run time, and stores them in LayoutIds, DrawableIds and RawIds.
 */
package com.dravonor.melviren;

import java.lang.reflect.Field;

public class ResourceLoader {
	public static void loadResourceIds(final String packageName){
		try {
			Class rLayoutClass = Class.forName(packageName+".R$layout");
			Field fieldActMain = rLayoutClass.getField("activity_main");
			// The nested R classes are looked up with `$` because forName takes binary names.
			// getInt reads a static field, so the argument passed is not used as an instance.
			LayoutIds.activity_main = fieldActMain.getInt(rLayoutClass);
			
			Class rDrawableClass = Class.forName(packageName+".R$drawable");
			Field fieldIcLauncher = rDrawableClass.getField("ic_launcher");
			DrawableIds.ic_launcher = fieldIcLauncher.getInt(rDrawableClass);
			
			Class rRawClass = Class.forName(packageName+".R$raw");
			Field fieldSoundPush = rRawClass.getField("sound_push");
			RawIds.sound_push = fieldSoundPush.getInt(rRawClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
