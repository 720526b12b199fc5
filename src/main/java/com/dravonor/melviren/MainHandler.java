/*
 * Dispatches engine requests queued as messages: what selects the action, and arg1, arg2 and obj
 * carry its arguments. Each case calls the manager, or its sdk with the manager's context. The
 * message and friend-list callbacks only log their outcome.
 */
package com.dravonor.melviren;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melviren.palmplesdk.Define.FriendCode;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the engine's melviren* calls (JavaInterfaceNdk) on the UI thread: each what code names the
 * MelvirenManager or MelvirenSdk call it stands for.
 */
class MainHandler extends Handler {
	final MelvirenManager manager;

	/**
	 * One shared callback serves every message send and logs both numbers.
	 */
	private final MelvirenSdk.OnKakaoSendMessageCallback kakaoMessageCallback = new MelvirenSdk.OnKakaoSendMessageCallback() {
		public void onSuccess(int first, int second) {
			Log.i(MelvirenManager.logTag, "MelvirenManager: Kakao message sent:" + first + ":" + second);
		}

		public void onFail(int first, int second) {
			Log.e(MelvirenManager.logTag, "MelvirenManager: Kakao message failed:" + first + ":" + second);
		}
	};

	private final MelvirenSdk.OnFriendsListCallback friendsListCallback = new MelvirenSdk.OnFriendsListCallback() {
		public void onFriendsList(ArrayList<KakaoFriendInfo> friendsList, FriendCode friendsType, int limit) {
			Log.i(MelvirenManager.logTag, "MelvirenManager: friends list " + friendsType + ":" + friendsList.size());
		}
	};

	MainHandler(MelvirenManager manager) {
		this.manager = manager;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// A sender must give obj the type its case casts to; otherwise the cast throws
		// ClassCastException on this handler's thread.
		switch (msg.what) {
		case 0:
			manager.login();
			break;
		case 1:
			manager.launchUI(msg.arg1);
			break;
		case 2:
			manager.getItemInfo(msg.arg1, (String) msg.obj);
			break;
		case 3:
			manager.sdk.purchase(manager.context, (String) msg.obj);
			break;
		case 4:
			KakaoMessage km = (KakaoMessage) msg.obj;
			// recipient is passed before message, the reverse of KakaoMessage's field order.
			manager.sdk.sendKakaoMessage(manager.context, km.recipient, km.message, kakaoMessageCallback);
			break;
		case 5:
			Log.i(MelvirenManager.logTag, "MelvirenManager: friends list of " + msg.obj);
			// obj is only logged, and the request always asks for game friends.
			manager.sdk.getGameFriendsList(friendsListCallback, FriendCode.GameFriends);
			break;
		case 6:
			String[] story = (String[]) msg.obj;
			// Element 1 is passed first and element 0 second, so the array needs at least two
			// entries.
			manager.postKakaoStory(story[1], story[0]);
			break;
		case 7:
			manager.setNickName((String) msg.obj);
			break;
		case 8:
			List<String> account = (List<String>) msg.obj;
			// The two account strings come from list items 0 and 1 and are paired with arg1 and
			// arg2.
			manager.setTalkingDataAccount(account.get(0), msg.arg1, account.get(1), msg.arg2);
			break;
		case 9:
			manager.startTrackingSession((String) msg.obj);
			break;
		case 10:
			manager.stopTrackingSession((String) msg.obj);
			break;
		case 11:
			manager.trackEvent(msg.arg1, (String) msg.obj);
			break;
		case 12:
			manager.switchUser(msg.arg1);
			break;
		default:
			// Unknown codes are logged and dropped.
			Log.e(MelvirenManager.logTag, "MelvirenManager: unknown message " + msg.what);
		}
	}
}
