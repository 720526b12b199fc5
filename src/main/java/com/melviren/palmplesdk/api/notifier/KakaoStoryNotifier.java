/*
 * Relays SNS action results (an action type, a return code and the JSON response) to one static
 * observer. Each registration overwrites the last, and a notify call with none registered throws
 * NullPointerException.
 */
package com.melviren.palmplesdk.api.notifier;

import org.json.JSONObject;

/**
 * SNS 액션결과를 추가한 리스너에게 알린다.
 */
public class KakaoStoryNotifier
{
	private static KakaoStoryObserver KakaoStoryObservers;

	public interface KakaoStoryObserver
	{
		void update(int actionType, int returnCode, JSONObject response);
	}

	public static synchronized void addKakaoStoryObserver(KakaoStoryObserver KakaoStoryObserver)
	{
		KakaoStoryObservers = KakaoStoryObserver;
	}

	public static synchronized void notifyKakaoStoryObservers(int actionType, int returnCode, JSONObject response)
	{
		KakaoStoryObservers.update(actionType, returnCode, response);
	}
}
