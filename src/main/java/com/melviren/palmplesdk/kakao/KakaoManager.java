/*
 * Keeps one Kakao API client and the signed-in user's Kakao session state in static fields, so it
 * is shared by the whole process. getKakao builds the client on first use, installs a listener
 * that copies every token change into SharedPreferences under KakaoC.PREF_KEY and into the static
 * fields, and restores the saved tokens. clearMemory resets all of this state and deletes the
 * stored tokens. The friend lists and profile fields are filled in through the setters.
 * setAppMelvirenFriend then links server-side friend info onto a matching app friend.
 */
package com.melviren.palmplesdk.kakao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kakao.api.Kakao;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;
import com.melviren.palmplesdk.model.auth.MelvirenFriendInfo;
import com.melviren.palmplesdk.util.Logger;

import java.util.ArrayList;

public class KakaoManager {
    private static final String TAG = "KakaoManager";
    private static String userId = null;
    private static String nickName = null;
    private static String profileImageUrl = null;
    private static Kakao kakao = null;

    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";

    private static String messageBlocked = null;
    /**
     * Package-visible so the token listener and getKakao can write it directly; the setters and
     * getters read and write the same field.
     */
    static String accessToken = null;
    static String refreshToken = null;

    /**
     * These start as empty lists, but the setters store whatever reference they are given,
     * including null.
     */
    private static ArrayList<KakaoFriendInfo> friends = new ArrayList<KakaoFriendInfo>();
    private static ArrayList<KakaoFriendInfo> appFriends = new ArrayList<KakaoFriendInfo>();

    /**
     * Set on every getKakao call and nulled by clearMemory; clearMemory can only delete the stored
     * tokens while this is non-null, so it must run after at least one getKakao call.
     */
    private static Context mContext = null;

    /**
     * The lists are cleared in place, so a caller holding a list it passed to setFriends or
     * setAppFriends sees it emptied. commit writes the token removal synchronously.
     */
    public static void clearMemory() {
        kakao = null;
        userId = null;
        nickName = null;
        profileImageUrl = null;
        accessToken = null;
        refreshToken = null;

        friends.clear();
        appFriends.clear();

        if (mContext != null)
            mContext.getSharedPreferences(KakaoC.PREF_KEY, Context.MODE_PRIVATE).edit().remove(ACCESS_TOKEN)
                    .remove(REFRESH_TOKEN).commit();
        mContext = null;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static ArrayList<KakaoFriendInfo> getAppFriends() {
        return appFriends;
    }

    public static ArrayList<KakaoFriendInfo> getFriends() {
        return friends;
    }

    /**
     * Even when a cached client is returned, the context passed in replaces mContext.
     */
    public static Kakao getKakao(final Context context) {
        mContext = context;

        if (kakao != null)
            return kakao;

        // If the constructor throws, the trace is printed and null is returned with kakao still
        // null, so the next call tries again.
        try {
            kakao = new Kakao(context, KakaoC.CLIENT_ID, KakaoC.CLIENT_SECRET, KakaoC.CLIENT_REDIRECT_URI);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (kakao == null) {
            return null;
        }
        kakao.setLogLevel(Kakao.LogLevel.Release);

        final SharedPreferences sharedPreferences = context.getSharedPreferences(KakaoC.PREF_KEY, Context.MODE_PRIVATE);

        // An empty access or refresh token is treated as losing the session. Because clearMemory
        // also drops the client, the next getKakao builds a fresh one.
        Kakao.KakaoTokenListener tokenListener = new Kakao.KakaoTokenListener() {
            @Override
            public void onSetTokens(String accessToken, String refreshToken) {
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
                    sharedPreferences.edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).commit();
                    Logger.i(TAG, "KakaoManager onSetTokens accessToken : " + accessToken);
                    KakaoManager.clearMemory();
                    // m_IsLogoutKakao marks an expected logout; it suppresses the -1 login failure
                    // once and is then reset to false.
                    if (!MelvirenSdkInternal.m_IsLogoutKakao)
                        LoginNotifier.notifyLoginObservers(-1, "kakao accessToken is null", null);
                    else
                        MelvirenSdkInternal.m_IsLogoutKakao = false;

                    return;
                }

                // The tokens are stored on disk first and then mirrored in memory, so
                // getAccessToken and the next getKakao restore agree.
                sharedPreferences.edit().putString(ACCESS_TOKEN, accessToken).putString(REFRESH_TOKEN, refreshToken)
                        .commit();
                KakaoManager.accessToken = accessToken;
                KakaoManager.refreshToken = refreshToken;
            }
        };
        kakao.setTokenListener(tokenListener);

        // Either value is null when nothing was saved; both are handed to the client as they are.
        accessToken = sharedPreferences.getString(ACCESS_TOKEN, null);
        refreshToken = sharedPreferences.getString(REFRESH_TOKEN, null);

        // only whether a token is stored is logged, never its value
        Logger.i(TAG, "KakaoManager getKakao accessToken : " + !TextUtils.isEmpty(accessToken));
        Logger.i(TAG, "KakaoManager getKakao refreshToken : " + !TextUtils.isEmpty(refreshToken));
        kakao.setTokens(accessToken, refreshToken);
        return kakao;
    }

    public static String getMessageBlocked() {
        return messageBlocked;
    }

    public static String getNickName() {
        return nickName;
    }

    public static String getProfileImageUrl() {
        return profileImageUrl;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setAccessToken(String accessToken) {
        KakaoManager.accessToken = accessToken;
    }

    public static void setAppFriends(ArrayList<KakaoFriendInfo> appFriends) {
        KakaoManager.appFriends = appFriends;
    }

    /**
     * Attaches the Melviren info to the first app friend whose Kakao user id matches the member id,
     * ignoring case. If nothing matches, the list stays unchanged.
     */
    public static void setAppMelvirenFriend(MelvirenFriendInfo melvirenFriendInfo) {
        Logger.i(TAG, "setAppMelvirenFriend : " + melvirenFriendInfo.toString());
        Logger.i(TAG, "appFriends : " + (appFriends == null));
        Logger.i(TAG, "appFriends : " + appFriends.size());
        if (appFriends != null && appFriends.size() > 0) {
            for (KakaoFriendInfo kakaoFriendInfo : appFriends) {
                Logger.i(TAG, "setAppMelvirenFriend kakaoFriendInfo : " + kakaoFriendInfo.toString());
                // equalsIgnoreCase is called on the friend's id, so each app friend needs a
                // non-null Kakao user id; a null member id simply matches nothing.
                if (kakaoFriendInfo.getKakaoUserId().equalsIgnoreCase(melvirenFriendInfo.getMemberID())) {
                    kakaoFriendInfo.setMelvirenFriendInfo(melvirenFriendInfo);
                    break;
                }
            }
        }
    }

    public static void setFriends(ArrayList<KakaoFriendInfo> friends) {
        KakaoManager.friends = friends;
    }

    public static void setMessageBlocked(String messageBlocked) {
        KakaoManager.messageBlocked = messageBlocked;
    }

    public static void setNickName(String nickName) {
        KakaoManager.nickName = nickName;
    }

    public static void setProfileImageUrl(String profileImageUrl) {
        KakaoManager.profileImageUrl = profileImageUrl;
    }

    public static void setRefreshToken(String refreshToken) {
        KakaoManager.refreshToken = refreshToken;
    }

    public static void setUserId(String userId) {
        KakaoManager.userId = userId;
    }
}
