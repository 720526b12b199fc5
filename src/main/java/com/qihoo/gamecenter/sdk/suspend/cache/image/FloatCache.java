package com.qihoo.gamecenter.sdk.suspend.cache.image;

import android.content.Context;

import com.zentero.http.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloaded menu icons: url to file under the app's cache dir.
 */
public final class FloatCache {
	private static final FloatCache INSTANCE = new FloatCache();
	private final Map<String, String> files = new ConcurrentHashMap<String, String>();

	public static FloatCache getInstance() {
		return INSTANCE;
	}

	/** The cached file of url, or "" when it has not been downloaded. */
	public String get(String url) {
		if (url == null) {
			return "";
		}
		String path = files.get(url);
		return path != null && new File(path).isFile() ? path : "";
	}

	public String put(Context context, String url, byte[] data) throws java.io.IOException {
		File dir = new File(context.getCacheDir(), "float_icons");
		dir.mkdirs();
		File file = new File(dir, Md5Utils.md5(url));
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		files.put(url, file.getPath());
		return file.getPath();
	}
}
