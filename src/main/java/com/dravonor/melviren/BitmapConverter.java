/*
 * Decodes an image file, scales it to exact target dimensions and writes the result as a PNG,
 * returning whether the file was produced.
 */
package com.dravonor.melviren;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dravonor.meetmydragons.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapConverter {
	public static final String tag = MainActivity.TAG;	
	
	public static boolean convertJpgToPng(String srcFile, String dstFile, int dstWidth, int dstHeight){
	    Log.v(tag, "convertJPG2PNG:"+srcFile+":"+dstFile+":size="+dstWidth+"x"+dstHeight);
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// decodeFile yields null for a missing or undecodable file, and that null skips all output
		// and makes the method return false.
		Bitmap src = BitmapFactory.decodeFile(srcFile, bo);
	
	if (src != null) {
	    Log.v(tag, "convertJPG2PNG:source size:"+src.getWidth()+"x"+src.getHeight());
	
	File file = new File(dstFile);
	// Aspect ratio is not kept, so a 640x480 source asked for 100x100 comes out squashed to
	// 100x100. The false flag turns off filtering.
	Bitmap resized = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
	try {
	    FileOutputStream out = new FileOutputStream(file);
	    // A false result from compress still closes the stream first, then returns false.
	    boolean written = resized.compress(Bitmap.CompressFormat.PNG, 100, out);
	    out.close();
	    if (!written) return false;
	} catch (IOException e) {
	    Log.e(tag,"convertJPG2PNG... FAILED to create a png file:"+dstFile);
	    return false;
	}
	}
	
		
		return src != null;
		
	}

}
