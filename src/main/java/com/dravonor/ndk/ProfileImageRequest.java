/*
 * One profile image to load: id, source URL, file name, index.
 */
package com.dravonor.ndk;

public class ProfileImageRequest {
	public int imageId;
	public String url;
	public String fileName;
	public int index;
}
