/*
 * Forwards a story-post result to native code: success means type 200, and status is passed both
 * as a number and as its decimal string.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.melviren.palmplesdk.api.notifier.KakaoStoryNotifier.KakaoStoryObserver;
import com.dravonor.meetmydragons.JNILib;

import org.json.JSONObject;

class KakaoStoryHandler implements KakaoStoryObserver{
	
	final MelvirenManager manager;
	
	KakaoStoryHandler(MelvirenManager manager)
	{
		this.manager = manager;
	} 
		
	@Override
	public void update(int type, int status, JSONObject info) {
		Log.i(MelvirenManager.logTag,"MelvirenManager: KakaoStory 올리기 code=("+type+""+((type==200?":성공":""))+") status="+status );
		JNILib.nativeOnMelvirenKakaoStory(type==200,status,status+"");
	}
}
