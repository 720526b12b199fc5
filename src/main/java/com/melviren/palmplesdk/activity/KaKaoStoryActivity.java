/*
 * Posts a story through the Kakao API from a base story-posting activity, preset with the SDK's
 * orientation and default message. postStory gathers the edited text, the permission checkbox, the
 * inherited mediaPath and per-OS meta entries, sends them with kakao.postStory, and the response
 * handler forwards the statuses and result to KakaoStoryNotifier before closing.
 */
package com.melviren.palmplesdk.activity;

import android.os.Bundle;

import com.kakao.api.KakaoResponseHandler;
import com.kakao.api.story.BasePostStoryActivity;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.KakaoStoryNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.util.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KaKaoStoryActivity extends BasePostStoryActivity {
	
	String TAG = "KaKaoStoryActivity";
	private ArrayList<Map<String, String>> metaInfo;
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Kakao client and orientation are set before super.onCreate runs; the default message
		// is written into etContent only after it.
		kakao = KakaoManager.getKakao(getApplicationContext());
		setRequestedOrientation(MelvirenSdkInternal.getOrientation(getApplicationContext()));
		super.onCreate(savedInstanceState);
		etContent.setText(Define.KAKAO_STORY_DEFAULT_MESSAGE);
	}
	
	protected void postStory(){
		// metaInfo is kept in a field, so every call appends two more entries: a second call sends
		// four, android and ios twice each.
		if( this.metaInfo == null ){
			this.metaInfo = new ArrayList<Map<String, String>>();
		} 
		
		Map<String, String> info = new HashMap<String, String>();
		info.put("os", "android");
		info.put("executeurl", "");
		this.metaInfo.add(info);
		
		info = new HashMap<String, String>();
		info.put("os", "ios");
		info.put("executeurl", "");
		this.metaInfo.add(info);
		
		String content = etContent.getText().toString();
		boolean isToDevTeam = cbPermission.isChecked();
		
		// Success and error are handled alike: observers get the HTTP status, Kakao status and
		// JSON result, then the activity closes.
		kakao.postStory(new KakaoResponseHandler(getApplicationContext()){
			@Override
			protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				Logger.e(TAG, "httpStatus: " + httpStatus + ", kakaoStatus: " + kakaoStatus + ", result: " + result.toString());
				KakaoStoryNotifier.notifyKakaoStoryObservers(httpStatus, kakaoStatus, result);
				
				finish();
			}
			
			@Override
			protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				Logger.e(TAG, "httpStatus: " + httpStatus + ", kakaoStatus: " + kakaoStatus + ", result: " + result.toString());
				KakaoStoryNotifier.notifyKakaoStoryObservers(httpStatus, kakaoStatus, result);
				
				finish();
			}

			@Override
			protected void onStart() {
				super.onStart();
			}
			
			
		}, content, mediaPath, isToDevTeam, metaInfo);
	}
}
