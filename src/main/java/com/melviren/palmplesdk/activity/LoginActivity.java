/*
 * Signs a user in through Kakao and then the Melviren server, loads the user's Kakao friends and
 * their Melviren profiles, and on success opens the event WebView and closes. Control passes
 * through callbacks: onResume or the start button reach the Kakao login handler, which calls
 * localUser, which calls loginMelviren. loginMelviren uses InitializeLoader when a member number
 * is already known and LoginLoader otherwise. A successful result leads to friends, which splits
 * app-friend ids into batches that serviceUserInfobyMemberId sends one at a time until none
 * remain, and then loginNoti finishes the login. State is shared through static fields on
 * MelvirenSdkInternal, KakaoManager and Define, and through memberIDList, which friends fills and
 * the batch requests drain.
 */
package com.melviren.palmplesdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.dialog.InputNickNameDialog;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.GetUserInfoByMemberIDLoader;
import com.melviren.palmplesdk.loader.IGAWorksLoader;
import com.melviren.palmplesdk.loader.InitializeLoader;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.LoginLoader;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.loader.SetUserProfilePhotoLoader;
import com.melviren.palmplesdk.model.auth.GetUserInfoByMemberIDResult;
import com.melviren.palmplesdk.model.auth.IGAWorksResult;
import com.melviren.palmplesdk.model.auth.InitializeResult;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;
import com.melviren.palmplesdk.model.auth.LoginResult;
import com.melviren.palmplesdk.model.auth.MyInfo;
import com.melviren.palmplesdk.model.auth.MelvirenFriendInfo;
import com.melviren.palmplesdk.model.auth.UserProfilePhotoResult;
import com.melviren.palmplesdk.thread.HeartbeatService;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the Kakao login, then the Melviren login or initialize call, then the friend lookup, and
 * finally opens the event WebView and closes itself.
 */
public class LoginActivity extends FragmentActivity {
    private final String TAG = "LoginActivity";

    /**
     * Hidden while a login attempt runs and shown again on most failures; it is the only control
     * the user has for restarting the flow.
     */
    Button btStart;
    private RelativeLayout rlBackground;

    private InputNickNameDialog inputNickNameDialog = null;

    /**
     * Last return code and message from the login or initialize result. Both listeners overwrite
     * them, and -1 and null mean no result has arrived yet.
     */
    int returnCode = -1;
    String returnMessage = null;

    /**
     * Set to this activity in onCreate before layoutInit, so every listener and the nickname
     * dialog use the activity as their context.
     */
    Context mContext;

    /**
     * Shared by login, authorize and onActivityResult, so the Kakao sign-in result always reaches
     * the same handler; it is created in layoutInit.
     */
    KakaoResponseHandler loginResponseHandler;
    /**
     * Fetched in onCreate and again on each start click. friends, localUser and unregister all use
     * it, so it must be set before any of them run.
     */
    Kakao kakao;

    /**
     * Handles the LoginLoader result, used when no member number is known yet. Code 0 stores the
     * session ticket and member fields and moves on to friends; 10100 and 10102 ask for a
     * nickname; 10127 unregisters from Kakao; 10122 shows the ban notice; any other code, or a
     * null result, shows a network error and restores the start button.
     */
    private OnLoadListener<LoginResult> onLoginLoadListener = new OnLoadListener<LoginResult>() {
        @Override
        public void onLoadFail(int errorCode, String strError) {
            // The network_error_ string is formatted with the error code, so the toast carries the
            // numeric failure.
            PAlert.showToast(mContext,
                    mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), errorCode)
            );
            btStart.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadSuccess(LoginResult loginResult) {
           Logger.i(TAG, "kakao loginMelviren : onLoadSuccess");

            if (loginResult != null) {
                Logger.i(TAG, "kakao loginMelviren loginResult : not null : " + loginResult.toString());

                returnCode = loginResult.getReturnCode();
                returnMessage = loginResult.getReturnMessage();

                Logger.i(TAG, "kakao loginMelviren loginResult returnCode : " + returnCode);
                Logger.i(TAG, "kakao loginMelviren loginResult returnMessage : " + returnMessage);

                if (returnCode == 0) {

                    // Stored in MelvirenSdkInternal, where loginMelviren checks it on the next
                    // attempt.
                    MelvirenSdkInternal.mSessionTicket = loginResult.getSessionTicket();


                    MyInfo myInfo = loginResult.getMyInfo();
                    String kakaoImgUrl = KakaoManager.getProfileImageUrl();

                    Logger.i(TAG, "kakaoImgUrl : " + kakaoImgUrl);

                    if (myInfo != null) {
                        // loginNoti tests mMemberNo. If myInfo is null it keeps its earlier value,
                        // and loginNoti only proceeds when that value is above -1.
                        MelvirenSdkInternal.mMemberNo = myInfo.getMemberNo();
                        MelvirenSdkInternal.mNickName = myInfo.getNickName();


                        // When the Kakao image URL differs from the one on the server, myInfo and
                        // the SDK's current URL take it and the photo upload is started. Its
                        // listener only logs the result.
                        if (kakaoImgUrl != null && !kakaoImgUrl.equals(myInfo.getProfileImgUrl())) {
                            myInfo.setProfileImgUrl(kakaoImgUrl);
                            MelvirenSdkInternal.mProfileImgUrl = kakaoImgUrl;
                            LoadManager.startLoad(
                                    new SetUserProfilePhotoLoader(
                                            mContext,
                                            kakaoImgUrl,
                                            false,
                                            onSetUseProfilePhotoLoadListener,
                                            true
                                    ));
                        } else {
                            MelvirenSdkInternal.mProfileImgUrl = myInfo.getProfileImgUrl();
                            Logger.i(TAG, "MelvirenImgUrl : " + MelvirenSdkInternal.mProfileImgUrl);
                        }

                        // Saved after the image URL is settled, so the stored copy holds the Kakao
                        // URL whenever the two differed.
                        PreferUtil.setMyInfo(mContext, myInfo);
                    }

                    // Only the success code continues to the friend lookup; every other branch
                    // ends or pauses the flow.
                    friends();

                } else if (returnCode == 10100 ||
                        returnCode == 10102) {
                    // The nickname dialog's callback decides what follows: results 0 and -2 close
                    // the activity, and any other result shows the start button.
                    showInputNickNameDialog();
                    Logger.d(TAG, "sessionLogin Fail!");
                } else if (returnCode == 10127) {
                    PAlert.showToast(mContext,
                            mContext.getResources().getIdentifier("already_unregister_member", "string", mContext.getPackageName()));
                    // Marks the Kakao session as logged out before unregistering. Whether
                    // unregister completes or fails, only the start button is restored.
                    MelvirenSdkInternal.m_IsLogoutKakao = true;
                    kakao.unregister(new KakaoResponseHandler(mContext) {

                        @Override
                        public void onComplete(int httpStatus, int kakaoStatus, JSONObject jsonObject) {
                            btStart.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(int httpStatus, int kakaoStatus, JSONObject jsonObject) {
                            btStart.setVisibility(View.VISIBLE);
                        }
                    });

                } else if (returnCode == 10122) {
                    // On the login path, code 10122 shows the ban screen with the server message and
                    // closes without notifying login observers. The initialize path below instead
                    // notifies them with -1.
                    MelvirenSdk.viewNotice(mContext, 10122, null, returnMessage, null, false);
                    finish();
                } else {
                    PAlert.showToast(mContext,
                            mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), returnCode)
                    );
                    btStart.setVisibility(View.VISIBLE);
                }
            } else {
                // A null result uses the network_error string, which takes no code argument.
                PAlert.showToast(mContext,
                        mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName())
                );
                btStart.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Result of the background photo upload. Nothing in the flow waits for it, so a failure only
     * shows in the log.
     */
    OnLoadListener<UserProfilePhotoResult> onSetUseProfilePhotoLoadListener = new OnLoadListener<UserProfilePhotoResult>() {
        @Override
        public void onLoadFail(int errorCode, String strError) {
            Logger.i(TAG, "errorCode = " + errorCode + "ErrorMsg = " + strError);
        }

        @Override
        public void onLoadSuccess(UserProfilePhotoResult result) {
            if (result != null) {
                int returnCode = result.getReturnCode();
                if (returnCode == 0) {
                    Logger.i(TAG, "returnCode = " + returnCode);
                }
            }
        }
    };


    /**
     * Handles the InitializeLoader result, used when a member number is already known. It branches
     * like onLoginLoadListener, except that code 0 goes straight to friends without touching the
     * session ticket or member fields. Code 10122 also differs: it notifies login observers with
     * -1 and the ban text before closing.
     */
    private OnLoadListener<InitializeResult> onInitializeLoadListener = new OnLoadListener<InitializeResult>() {
        @Override
        public void onLoadFail(int errorCode, String strError) {
            PAlert.showToast(mContext,
                    mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), errorCode)
            );
            btStart.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadSuccess(InitializeResult result) {
            if (result != null) {

                returnCode = result.getReturnCode();
                returnMessage = result.getReturnMessage();

                if (returnCode == 0) {
                    friends();
                } else if (returnCode == 10100 ||
                        returnCode == 10102) {
                    showInputNickNameDialog();
                    Logger.d(TAG, "sessionLogin Fail!");
                } else if (returnCode == 10127) {
                    PAlert.showToast(mContext,
                            mContext.getResources().getIdentifier("already_unregister_member", "string", mContext.getPackageName()));
                    MelvirenSdkInternal.m_IsLogoutKakao = true;
                    kakao.unregister(new KakaoResponseHandler(mContext) {

                        @Override
                        public void onComplete(int httpStatus, int kakaoStatus, JSONObject jsonObject) {
                            btStart.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(int httpStatus, int kakaoStatus, JSONObject jsonObject) {
                            btStart.setVisibility(View.VISIBLE);
                        }
                    });

                } else if (returnCode == 10122) {
                    PAlert.showToast(mContext,
                            mContext.getString(mContext.getResources().getIdentifier("ban_member_noti", "string", mContext.getPackageName()))
                    );
                    // Observers receive the same localized ban text that the toast showed, and no
                    // result object.
                    LoginNotifier.notifyLoginObservers(-1, mContext.getString(mContext.getResources().getIdentifier("ban_member_noti", "string", mContext.getPackageName())), null);
                    finish();
                } else {
                    PAlert.showToast(mContext,
                            mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), returnCode)
                    );
                    btStart.setVisibility(View.VISIBLE);
                }
            } else {
                PAlert.showToast(mContext,
                        mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName())
                );
                btStart.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Hides the button before starting so a second tap cannot begin another login. The handler's
     * onStart also hides it, and its onError shows it again.
     */
    public View.OnClickListener onStartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btStart.setVisibility(View.GONE);

            // Reads the Kakao instance again, so the click uses whichever one KakaoManager holds
            // at that moment.
            kakao = KakaoManager.getKakao(getApplicationContext());
            kakao.login(LoginActivity.this, loginResponseHandler);
        }
    };

    /**
     * Requests the Kakao friend list and rebuilds the cached lists in KakaoManager. Friends who do
     * not use the app go to getFriends, and app users go to getAppFriends. App users' ids are
     * grouped into memberIDList batches of at most 100, and the first batch request is then
     * started.
     */
    @SuppressLint("NewApi")
    final void friends() {

        Logger.i(TAG, "kakao friends");

        kakao.friends(new KakaoResponseHandler(getApplicationContext()) {

            @Override
            public void onComplete(int httpStatus, int kakaoStatus, JSONObject data) {
                Logger.i(TAG, "kakao onComplete kakaoStatus : " + kakaoStatus);

                // A response with neither key skips all parsing and batching and goes straight to
                // loginNoti, leaving the previously cached friend lists untouched.
                if (data.has("app_friends_info") || data.has("friends_info")) {

                    Logger.i(TAG, "kakao onComplete kakaoStatus else");

                    JSONArray arrUseApp = data.optJSONArray("app_friends_info");
                    JSONArray arrNotUseApp = data.optJSONArray("friends_info");

                    // Cleared so a repeated login does not append duplicates to the lists left
                    // from an earlier run.
                    if (KakaoManager.getFriends() != null) {
                        KakaoManager.getFriends().clear();
                    }

                    // either array may be absent from the response
                    for (int i = 0, size = arrNotUseApp == null ? 0 : arrNotUseApp.length(); i < size; i++) {
                        JSONObject json = arrNotUseApp.optJSONObject(i);
                        if (json != null) {
                            KakaoFriendInfo friendInfo = new KakaoFriendInfo();

                            if (json.has("user_id")) {
                                friendInfo.setKakaoUserId(json.optString("user_id"));
                            }
                            if (json.has("nickname")) {
                                friendInfo.setKakaoNickName(json.optString("nickname"));
                            }
                            if (json.has("friend_nickname")) {
                                friendInfo.setKaKaofriendNickName(json.optString("friend_nickname"));
                            }
                            if (json.has("profile_image_url")) {
                                friendInfo.setKaKaoProfileImageUrl(json.optString("profile_image_url"));
                            }
                            if (json.has("message_blocked")) {
                                friendInfo.setKaKaoMessageBlocked(json.optString("message_blocked"));
                            }
                            if (json.has("supported_device")) {
                                friendInfo.setKaKaoSupportedDevice(json.optString("supported_device"));
                            }

                            KakaoManager.getFriends().add(friendInfo);
                        }
                    }

                    if (KakaoManager.getAppFriends() != null) {
                        KakaoManager.getAppFriends().clear();
                    }

                    // A fresh batch list on each run, so batches left from an earlier run are
                    // dropped.
                    memberIDList = new ArrayList<ArrayList<String>>();
                    ArrayList<String> tempList = new ArrayList<>();

                    for (int i = 0, size = arrUseApp == null ? 0 : arrUseApp.length(); i < size; i++) {
                        JSONObject json = arrUseApp.optJSONObject(i);

                        if (json != null) {
                            KakaoFriendInfo friendInfo = new KakaoFriendInfo();
                            if (json.has("user_id")) {
                                String userId = json.optString("user_id");
                                friendInfo.setKakaoUserId(userId);

                                // Only friends with a user_id enter a batch; those without one are
                                // still cached but never sent to the server.
                                tempList.add(userId);

                            }
                            if (json.has("nickname")) {
                                friendInfo.setKakaoNickName(json.optString("nickname"));
                            }
                            if (json.has("friend_nickname")) {
                                friendInfo.setKaKaofriendNickName(json.optString("friend_nickname"));
                            }
                            if (json.has("profile_image_url")) {
                                friendInfo.setKaKaoProfileImageUrl(json.optString("profile_image_url"));
                            }
                            if (json.has("message_blocked")) {
                                friendInfo.setKaKaoMessageBlocked(json.optString("message_blocked"));
                            }

                            // The check runs after each add, so a batch closes at exactly 100 ids.
                            // For 250 ids this yields two full batches here, and a 50-id batch is
                            // added after the loop.
                            if(tempList.size() == 100) {
                                memberIDList.add(tempList);
                                tempList = new ArrayList<>();
                            }

                            KakaoManager.getAppFriends().add(friendInfo);
                        }
                    }

                    // The last batch is added even when it is empty, for example with no app
                    // friends or a count that is a multiple of 100. As a result memberIDList
                    // always has at least one entry, and the next call always starts a request.
                    memberIDList.add(tempList);

                    if(!serviceUserInfobyMemberId()) {
                        loginNoti();
                    }

                } else {
                    loginNoti();
                }
            }

            // A Kakao error here ends the flow. For -400 and every other status alike, login
            // observers get -1 with the raw response text, and the activity closes.
            @Override
            public void onError(int httpStatus, int kakaoStatus, JSONObject data) {
                Logger.i(TAG, "kakao onError kakaoStatus : " + kakaoStatus);

                PAlert.showToast(mContext,
                        mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), kakaoStatus)
                );
                btStart.setVisibility(View.VISIBLE);

                if (kakaoStatus == -400) {
                    LoginNotifier.notifyLoginObservers(-1, data.toString(), null);

                } else {
                    LoginNotifier.notifyLoginObservers(-1, data.toString(), null);
                }

                finish();

            }
        });
    }

    /**
     * Only logs the IGAWorks outcome; loginNoti does not wait for it before opening the WebView.
     */
    private OnLoadListener<IGAWorksResult> onIGAWorksResultLoadListener = new OnLoadListener<IGAWorksResult>() {
        @Override
        public void onLoadFail(int errorCode, String strError) {
            Logger.i(TAG, "onIGAWorksResultLoadListener onLoadFail errorCode : " + errorCode + " , strError : " + strError);
        }

        @Override
        public void onLoadSuccess(IGAWorksResult result) {
            Logger.i(TAG, "onIGAWorksResultLoadListener onLoadSuccess");

            if (result != null) {
                Logger.i(TAG, "onIGAWorksResultLoadListener : " + result.toString());
            }
        }

    };

    /**
     * Asks Kakao for the signed-in user's id, nickname, profile image URL and message-blocked
     * flag. Missing keys become empty strings through optString. On error the flow ends with a
     * toast, a -1 login notification and finish.
     */
    final void localUser() {

        kakao.localUser(new KakaoResponseHandler(getApplicationContext()) {

            @Override
            public void onComplete(int httpStatus, int kakaoStatus, JSONObject data) {
                Logger.i(TAG, "kakao localUser : onComplete");

                String userId = data.optString("user_id");
                String nickName = data.optString("nickname");
                String profileImageUrl = data.optString("profile_image_url");
                String messageBlocked = data.optString("message_blocked");

                KakaoManager.setUserId(userId);
                KakaoManager.setNickName(nickName);
                KakaoManager.setProfileImageUrl(profileImageUrl);
                KakaoManager.setMessageBlocked(messageBlocked);


                // The Melviren login starts only after the Kakao user fields are stored, because
                // LoginLoader reads the user id from KakaoManager.
                loginMelviren();

            }

            @Override
            public void onError(int httpStatus, int kakaoStatus, JSONObject data) {

                PAlert.showToast(mContext,
                        mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), kakaoStatus)
                );
                btStart.setVisibility(View.VISIBLE);

                if (kakaoStatus == -400) {
                    LoginNotifier.notifyLoginObservers(-1, data.toString(), null);

                } else {
                    LoginNotifier.notifyLoginObservers(-1, data.toString(), null);
                }

                finish();
            }
        });
    }


    /**
     * Batches of app-friend ids, each holding at most 100. friends fills it, and
     * serviceUserInfobyMemberId removes one batch per request, taking from the end.
     */
    ArrayList<ArrayList<String>> memberIDList = null;

    /**
     * Handles each batch's server reply. Code 0 merges every returned friend into KakaoManager and
     * sends the next batch, calling loginNoti once memberIDList is empty. Any failure stops the
     * chain with a toast and the start button shown, and later batches are never sent.
     */
    private OnLoadListener<GetUserInfoByMemberIDResult> onUserInfoByMemberIdListener = new OnLoadListener<GetUserInfoByMemberIDResult>() {

        @Override
        public void onLoadFail(int errorCode, String strError) {

            PAlert.showToast(mContext,
                    mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), errorCode)
            );
            btStart.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadSuccess(GetUserInfoByMemberIDResult userInfoResult) {

            Logger.d(TAG, "onUserInfoByMemberIdListener onLoadSuccess()");
            if (userInfoResult != null) {

                // These locals shadow the activity fields, so a friend-info reply never changes
                // the stored login return code.
                int returnCode = userInfoResult.getReturnCode();
                String returnMessage = userInfoResult.getReturnMessage();
                Logger.d(TAG, "onUserInfoByMemberIdListener onLoadSuccess()" + "returnCode : returnCode " + returnCode);
                Logger.d(TAG, "onUserInfoByMemberIdListener onLoadSuccess()" + "returnCode : returnMessage " + returnMessage);

                if (returnCode == 0) {

                    if (userInfoResult.getUserInfoExList() != null) {

                        for (MelvirenFriendInfo userInfoEx : userInfoResult.getUserInfoExList()) {
                            KakaoManager.setAppMelvirenFriend(userInfoEx);
                        }

                    }

                    if(!serviceUserInfobyMemberId()) {
                        loginNoti();
                    }
                } else {
                    PAlert.showToast(mContext,
                            mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), returnCode)
                    );
                    btStart.setVisibility(View.VISIBLE);
                }

            } else {
                PAlert.showToast(mContext,
                        mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName())
                );
                btStart.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * Completes the login only when a member number above -1 is known. In that case it may start
     * the IGAWorks call, sets Define.isLogin, opens the event WebView, starts the heartbeat order
     * check and closes. With no member number it just shows the start button.
     */
    final void loginNoti() {

        if (MelvirenSdkInternal.mMemberNo > -1) {

            if (MelvirenSdkInternal.m_SettingInfo != null) {
                if (!PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_APP_KEY()) && !PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_SERVER_VERSION())) {
                    // The position string must hold at least five characters, and the call runs
                    // only when the fifth one is 1, as in 00001.
                    if (MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_POSITION().substring(4, 5).equals("1")) {

                        Logger.i(TAG, "onIGAWorksResultLoadListener3");

                        IGAWorksLoader iGAWorksLoader = new IGAWorksLoader(mContext, onIGAWorksResultLoadListener, true);
                        iGAWorksLoader.execute();
                    }
                }
            } else {

                // Without setting info, the IGAWorks key and version are read through
                // MelvirenSdkInternal instead.
                if (!PUtils.isNull(MelvirenSdkInternal.getIgaworksAppKey(mContext)) && !PUtils.isNull(MelvirenSdkInternal.getIgaworksVersion(mContext))) {

                    Logger.i(TAG, "onIGAWorksResultLoadListener");

                    IGAWorksLoader iGAWorksLoader = new IGAWorksLoader(mContext, onIGAWorksResultLoadListener, true);
                    iGAWorksLoader.execute();
                }
            }

            Define.isLogin = true;

            Intent webActivity = new Intent(mContext, WebViewActivity.class);
            webActivity.putExtra("EXTRA:webview_call", true);
            webActivity.putExtra("EXTRA:webview_loging", true);
            webActivity.putExtra("EXTRA:webview_url", Define.URL_EVENT);
            startActivity(webActivity);

            // Applied right after startActivity so the transition uses these animations. They are
            // looked up by name, and a missing one yields id 0.
            overridePendingTransition(mContext.getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()), mContext.getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));
            reOrderConfirm();

            finish();
        } else {
            btStart.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Chooses between two server calls. With a session ticket and a member number above -1 it
     * re-initializes the session. With a ticket but no member number it logs in with the constant
     * 4, the Kakao user id, and the access and refresh tokens joined by
     * PUtils.getInsertVerticalBar. With no ticket it notifies observers of -1 with re login and
     * closes.
     */
    final void loginMelviren() {

        Logger.i(TAG, "kakao loginMelviren : onComplete");

        if (!PUtils.isNull(MelvirenSdkInternal.mSessionTicket)) {
            if (MelvirenSdkInternal.mMemberNo > -1) {
                LoadManager.startLoad(new InitializeLoader(mContext, onInitializeLoadListener, true));
            } else {

                LoadManager.startLoad(new LoginLoader(this,
                        4,
                        KakaoManager.getUserId(),
                        PUtils.getInsertVerticalBar(KakaoManager.getAccessToken(), KakaoManager.getRefreshToken()),
                        true,
                        onLoginLoadListener,
                        true));
            }
        } else {
            PAlert.showToast(mContext,
                    mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName())
            );

            LoginNotifier.notifyLoginObservers(-1, "re login", null);
            finish();
        }
    }

    /**
     * Sets the static order-confirm flag on HeartbeatService, then passes the same flag as an
     * intent extra before starting the service.
     */
    private void reOrderConfirm() {
        Logger.i(TAG, "reOrderConfirm");

        Intent intentService = new Intent(mContext, HeartbeatService.class);
        HeartbeatService.mIsOrderConfirm = true;
        intentService.putExtra("EXTRA:service_order_confirm", true);
        startService(intentService);
    }

    /**
     * Sends the last batch in memberIDList and removes it, returning true when a request started
     * and false when no batches remain. totCount is the whole app-friend count, not the batch
     * size; for 250 friends, every request passes 250.
     */
    final boolean serviceUserInfobyMemberId() {
        Logger.i(TAG, "serviceUserInfobyMemberId");
        boolean isCount = false;
        int totCount = KakaoManager.getAppFriends().size();

        int listSize = memberIDList.size();
        if(memberIDList != null && listSize > 0) {

            ArrayList<String> tempMemberID = memberIDList.get(listSize-1);
            memberIDList.remove(listSize-1);

            LoadManager.startLoad(
                    new GetUserInfoByMemberIDLoader(
                            this,
                            tempMemberID,
                            totCount,
                            4,
                            onUserInfoByMemberIdListener,
                            true));
            isCount = true;
        }

        return isCount;
    }


    /**
     * Binds the views and builds the nickname dialog and the Kakao handler. onCreate runs it after
     * mContext and kakao are set, since the dialog and the handler use them.
     */
    private void layoutInit() {
        Logger.d(TAG, "layoutInit()");

        btStart = (Button) findViewById(getResources().getIdentifier("bt_login_start", "id", getPackageName()));
        rlBackground = (RelativeLayout) findViewById(getResources().getIdentifier("login_activity_bg", "id", getPackageName()));

        // getIdentifier returns 0 when no start_img drawable exists, and the layout's own
        // background is then left in place.
        int start_img = getResources().getIdentifier("start_img", "drawable", getPackageName());
        if(start_img != 0) {
            rlBackground.setBackgroundResource(start_img);
        }

        inputNickNameDialog = new InputNickNameDialog(mContext, new InputNickNameDialog.InputNickNameDialogCallBack() {
            @Override
            public void inputNickNameDialog(int resultCode) {
                if (resultCode == 0 ||
                        resultCode == -2) {
                    finish();
                } else {
                    btStart.setVisibility(View.VISIBLE);
                }
            }
        });


        loginResponseHandler = new KakaoResponseHandler(getApplicationContext()) {

            @Override
            public void onComplete(int httpStatus, int kakaoStatus, JSONObject data) {

                Logger.i(TAG, "kakao loginResponseHandler : @@@@@ onComplete");

                // A completed login without tokens goes back to authorize with the same handler.
                // This method therefore runs again until tokens exist or onError fires.
                if (kakao.hasTokens()) {

                    Logger.i(TAG, "kakao loginResponseHandler : onComplete");

                    localUser();
                } else {
                    kakao.authorize(loginResponseHandler);
                }
            }

            @Override
            public void onError(int httpStatus, int kakaoStatus, JSONObject data) {
                btStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                super.onStart();
                btStart.setVisibility(View.GONE);
            }
        };

        btStart.setOnClickListener(onStartClickListener);
    }

    final void showInputNickNameDialog() {

        inputNickNameDialog.show();
    }

    /**
     * Back presses are ignored. The activity can only close through finish in the login flow or
     * through the nickname dialog.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Forwards every result to Kakao with loginResponseHandler, so a sign-in finished in another
     * activity continues through the same handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        kakao.onActivityResult(requestCode, resultCode, data, this, loginResponseHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "onCreate()");

        // Orientation is requested before super.onCreate, so the activity starts in the SDK's
        // configured orientation.
        setRequestedOrientation(MelvirenSdkInternal.getOrientation(getApplicationContext()));

        super.onCreate(savedInstanceState);

        int login_layout = getResources().getIdentifier("activity_login", "layout", getPackageName());
        setContentView(login_layout);

        mContext = this;

        // kakao must be set before onResume runs, because onResume calls hasTokens on it.
        kakao = KakaoManager.getKakao(getApplicationContext());
        layoutInit();
    }

    @Override
    protected void onDestroy() {

        Logger.i(TAG, "onDestroy()");

        super.onDestroy();

        PUtils.recursiveRecycle(btStart);
        PUtils.recursiveRecycle(rlBackground);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The keyboard is hidden while the nickname dialog is open, so it is not left up when the
        // activity leaves the screen.
        if (inputNickNameDialog.isShowing()) {
            inputNickNameDialog.hideKeyboard();
        }
    }

    @Override
    protected void onResume() {

        Logger.i(TAG, "onResume()");

        super.onResume();

        // Runs on every resume, including the first after onCreate. With stored tokens the flow
        // starts without a tap; without them it opens Kakao authorization.
        if (kakao.hasTokens()) {
            localUser();
        } else {
            kakao.authorize(loginResponseHandler);
        }

        if (!inputNickNameDialog.isShowing()) {
            inputNickNameDialog.hideKeyboard();
        }
    }
}
