package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.Define$FriendCode;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;

import java.util.ArrayList;

/**
 * Receives friends with their Define$FriendCode type and the limit.
 */
public interface MelvirenSdk$OnFriendsListCallback {
	void onFriendsList(ArrayList<KakaoFriendInfo> friendsList,
			Define$FriendCode friendsType, int limit);
}
