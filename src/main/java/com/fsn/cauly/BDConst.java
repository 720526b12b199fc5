/*
 * Holds package-wide settings for the SDK and builds the on-device paths it uses: a base folder
 * under the app's private data directory and the core module file inside it.
 */
package com.fsn.cauly;

import android.content.Context;
import android.os.Environment;

class BDConst
{
	static final boolean DEVELOPMENT_MODE = false;
	static final boolean IS_DYNAMIC_LINK = true;
	
	static final String SDK_JAR_VERSION = "4.0";
	static final String UPDATE_CHECK_URL = "http://image.cauly.co.kr:15151/sdk/blackdragon/GetModuleInfo.txt";
	
	static int DEFAULT_CORE_MODULE_VERSION = 1;		
	/**
	 * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
	 */
	static int DOWNLOAD_CHECK_INTERVAL = 1000*60*60;	// 상태체크 주기(1시간)
	
	static String getBasePath(Context context)
	{
		String path = Environment.getDataDirectory().toString();
		
		// For package "a.b" and a data directory of "/data", this yields "/data/data/a.b/cauly".
		path += "/data/" + context.getPackageName() + "/cauly";
		
		return path;
	}
	
	static String getCoreModuleFilename(Context context)
	{
		String path = getBasePath(context);
		
		path += "/BlackDragonCore.apk";
		
		return path;
	}
}
