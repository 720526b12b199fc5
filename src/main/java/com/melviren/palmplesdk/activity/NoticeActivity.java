/*
 * Shows a full-screen prompt with one of five panels: a notice, an update offer, a Wi-Fi warning
 * before updating, a network-error panel, or a member-ban message. The "EXTRA:notice_type" intent
 * extra picks the panel. onCreate reads the extras for that type into fields, then calls
 * layoutInit, setData and setListener in that order, because the later two use the views
 * layoutInit looks up. One shared click listener handles all buttons. Its handlers report a result
 * to login observers, open a store or web page, or run a Kakao logout followed by a server logout,
 * and most of them finish the activity.
 */
package com.melviren.palmplesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.api.notifier.LogoutNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.LogoutLoader;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.LogoutResult;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PUtils;

import org.json.JSONObject;

import java.util.Locale;

public class NoticeActivity extends Activity {

    private final String TAG = "NoticeActivity";
    MelvirenSdk melvirenSdk;

    /**
     * Panel selector read from the intent: 0 and 1 are notices, 2 is update, 3 is the Wi-Fi
     * warning, 4 is the network panel and 5 is a ban. It stays -1 only if onCreate finds no
     * intent.
     */
    private int isType = -1;
    /**
     * 1 is an optional update. 2 and 3 both show the single delete button, each with a different
     * label. Any other value keeps the default update text in setUpdate.
     */
    private int updateCode = -1;

    private LinearLayout llNotice, llUpdate, llUpdateTwo, llWiFi, llNetworkNoise, llBanMember;
    private TextView tvNoticeTitle, tvNoticeContent, tvUpdateVersion, tvUpdateContent;
    private TextView tvBanReason, tvBanDuration, tvBanMessage;
    private Button btNotice, btCancel, btUpdate, btDelete, btWifiCancel, btWifiUpdate, btNetworkReset;
    private Button btBanOK;

    private String noticeTitle;
    private String noticeBody;
    private String noticeUrl = null;

    private String packageName;
    private String updateVersion;
    private String updateUrl;
    private String updateNoticeUrl = null;

    /**
     * Decides what the ban panel's OK button does: true runs logout(), false reports login code -1
     * and closes.
     */
    boolean isHeartbeat = false;

    /**
     * Button ids are resolved by name at click time, so each name here must match the one used in
     * layoutInit; a click whose id matches none of them does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View mView) {
            int id = mView.getId();
            if (id == getResources().getIdentifier("bt_notice_notice", "id", getPackageName())) {
                viewNotice();
            } else if (id == getResources().getIdentifier("bt_update_cancel", "id", getPackageName())) {
                // The flag is set before login is called again, so it is already in place while
                // that call runs.
                Define.isUpdateCancel = true;
                melvirenSdk.login(NoticeActivity.this);
                finish();
            } else if (id == getResources().getIdentifier("bt_update_delete", "id", getPackageName())
                    || id == getResources().getIdentifier("bt_update_update", "id", getPackageName())) {

                // The result is compared with ConnectivityManager network types. -1 is treated as
                // no network and only shows a toast. Wi-Fi goes straight to the store, and any
                // other type, such as mobile data, first shows the Wi-Fi warning panel.
                int state = PUtils.getAcitiveNetworkInfo(getApplicationContext());
                switch (state) {
                    case ConnectivityManager.TYPE_WIFI:
                        updateMarket();
                        break;
                    case -1:
                        PAlert.showToast(getApplicationContext(), getApplicationContext().getResources().getIdentifier("network_error", "string", getApplicationContext().getPackageName()));
                        break;
                    default:
                        changeView(3); // WiFi 업데이트 경고안내 View로 변경.
                        break;
                }
            } else if (id == getResources().getIdentifier("bt_wifi_cancel", "id", getPackageName())) {
                changeView(2); // 다시 업데이트 안내 View로 변경.
            } else if (id == getResources().getIdentifier("bt_wifi_update", "id", getPackageName())) {
                updateMarket();
            } else if (id == getResources().getIdentifier("bt_network_reset", "id", getPackageName())) {
                // Reports -1 to login observers and moves on to the event web page, closing this
                // screen.
                sendCallback(-1);
            }else if (id ==getResources().getIdentifier("bt_ban_member_ok", "id", getPackageName())){
                // In a heartbeat ban, a full Kakao and server logout runs; otherwise the pending
                // login is answered with -1 and the screen closes.
                if(isHeartbeat){
                    logout();
                }else{
                    LoginNotifier.notifyLoginObservers(-1, "", null);
                    finish();
                }
            }
        }
    };

    /**
     * Makes exactly one of the five panels visible; types 0 and 1 share the notice panel. Any
     * other value, including -1, leaves visibility as the layout defines it. llUpdateTwo is not
     * touched here; setUpdate controls it.
     */
    final void changeView(int type) {
        switch (type) {
            case 0:
            case 1:
                llNotice.setVisibility(View.VISIBLE);
                llUpdate.setVisibility(View.GONE);
                llWiFi.setVisibility(View.GONE);
                llNetworkNoise.setVisibility(View.GONE);
                llBanMember.setVisibility(View.GONE);
                break;
            case 2:
                llNotice.setVisibility(View.GONE);
                llUpdate.setVisibility(View.VISIBLE);
                llWiFi.setVisibility(View.GONE);
                llNetworkNoise.setVisibility(View.GONE);
                llBanMember.setVisibility(View.GONE);
                break;
            case 3:
                llNotice.setVisibility(View.GONE);
                llUpdate.setVisibility(View.GONE);
                llWiFi.setVisibility(View.VISIBLE);
                llNetworkNoise.setVisibility(View.GONE);
                llBanMember.setVisibility(View.GONE);
                break;
            case 4:
                llNotice.setVisibility(View.GONE);
                llUpdate.setVisibility(View.GONE);
                llWiFi.setVisibility(View.GONE);
                llNetworkNoise.setVisibility(View.VISIBLE);
                llBanMember.setVisibility(View.GONE);
                break;
            case 5:
                llNotice.setVisibility(View.GONE);
                llUpdate.setVisibility(View.GONE);
                llWiFi.setVisibility(View.GONE);
                llNetworkNoise.setVisibility(View.GONE);
                llBanMember.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Each view is found by resource name through getIdentifier in the app's own package, so the
     * inflated layout must define every one of these names; getIdentifier returns 0 for a name it
     * cannot find.
     */
    private void layoutInit() {

        llNotice = (LinearLayout) findViewById(getResources().getIdentifier("ll_notice", "id", getPackageName()));
        llUpdate = (LinearLayout) findViewById(getResources().getIdentifier("ll_update", "id", getPackageName()));
        llUpdateTwo = (LinearLayout) findViewById(getResources().getIdentifier("ll_update_two", "id", getPackageName()));
        llWiFi = (LinearLayout) findViewById(getResources().getIdentifier("ll_wifi", "id", getPackageName()));
        llNetworkNoise = (LinearLayout) findViewById(getResources().getIdentifier("ll_network_noise", "id", getPackageName()));
        llBanMember = (LinearLayout) findViewById(getResources().getIdentifier("ll_ban_member", "id", getPackageName()));

        tvNoticeTitle = (TextView) findViewById(getResources().getIdentifier("tv_notice_title", "id", getPackageName()));
        tvNoticeContent = (TextView) findViewById(getResources().getIdentifier("tv_notice_content", "id", getPackageName()));

        tvUpdateVersion = (TextView) findViewById(getResources().getIdentifier("tv_update_version", "id", getPackageName()));
        tvUpdateContent = (TextView) findViewById(getResources().getIdentifier("tv_update_content", "id", getPackageName()));

        tvBanMessage = (TextView) findViewById(getResources().getIdentifier("tv_ban_member_content", "id", getPackageName()));
        tvBanReason = (TextView) findViewById(getResources().getIdentifier("tv_ban_member_reason", "id", getPackageName()));
        tvBanDuration= (TextView)findViewById(getResources().getIdentifier("tv_ban_member_duration", "id", getPackageName()));

        btNotice = (Button) findViewById(getResources().getIdentifier("bt_notice_notice", "id", getPackageName()));
        btCancel = (Button) findViewById(getResources().getIdentifier("bt_update_cancel", "id", getPackageName()));
        btUpdate = (Button) findViewById(getResources().getIdentifier("bt_update_update", "id", getPackageName()));
        btDelete = (Button) findViewById(getResources().getIdentifier("bt_update_delete", "id", getPackageName()));
        btWifiCancel = (Button) findViewById(getResources().getIdentifier("bt_wifi_cancel", "id", getPackageName()));
        btWifiUpdate = (Button) findViewById(getResources().getIdentifier("bt_wifi_update", "id", getPackageName()));
        btNetworkReset = (Button) findViewById(getResources().getIdentifier("bt_network_reset", "id", getPackageName()));
        btBanOK = (Button)findViewById(getResources().getIdentifier("bt_ban_member_ok", "id", getPackageName()));
    }

    final void logout() {
        Logger.d(TAG, "logout()");
        final Kakao kakao = KakaoManager.getKakao(getApplicationContext());        	// KakaoTalk Logout

        // The flag is set before the Kakao call starts, so it is already true while either
        // callback runs.
        MelvirenSdkInternal.m_IsLogoutKakao = true;

        // onError is empty, so a failed Kakao logout starts no server logout and notifies no
        // logout observer.
        kakao.logout(new KakaoResponseHandler(getApplicationContext()) {
            @Override
            public void onError(int Code, int ErrorCode, JSONObject jsonObject) {
            }

            @Override
            public void onComplete(int Code, int ErrorCode, JSONObject jsonObject) {


                // The server logout starts only after Kakao reports completion; its result arrives
                // in onLogoutLoadListener.
                LoadManager.startLoad(new LogoutLoader(getApplicationContext(),
                        onLogoutLoadListener, true));
            }
        });
    }

    /**
     * Handles the server logout outcome: success, a non-zero return code, or a null result. Each
     * path notifies logout observers, but only success finishes the activity.
     */
    OnLoadListener<LogoutResult> onLogoutLoadListener = new OnLoadListener<LogoutResult>() {

        @Override
        public void onLoadSuccess(LogoutResult result) {
            if (result != null) {
                int returnCode = result.getReturnCode();
                String returnMessage = result.getReturnMessage();
                // Return code 0 is success. The session ticket is assigned after clearMemory, so
                // the ticket from this result is the value left in place.
                if (returnCode == 0) {
                    MelvirenSdkInternal.clearMemory();
                    MelvirenSdkInternal.mSessionTicket = result.getSessionTicket();
                    finish();
                    LogoutNotifier.notifyLogoutObservers(returnCode, returnMessage);

                } else {
                    // The non-zero code is formatted into the "network_error_" string. The
                    // activity stays open, so the user can press OK again and retry.
                    PAlert.showToast(getApplicationContext(), getString(getResources().getIdentifier("network_error_", "string",
                            getPackageName()), returnCode));
                    LogoutNotifier.notifyLogoutObservers(returnCode, returnMessage);

                }

            } else {
                PAlert.showToast(getApplicationContext(), getString(getResources().getIdentifier("network_error", "string",
                        getPackageName())));
                // With no result there is no code to pass on, so observers get -1 and a null
                // message.
                LogoutNotifier.notifyLogoutObservers(-1, null);
            }

        }

        @Override
        public void onLoadFail(int errorCode, String message) {
            // The loader's errorCode appears only in the toast; observers always get -1 with the
            // loader's message.
            PAlert.showToast(getApplicationContext(), getString(getResources().getIdentifier("network_error_", "string",
                    getPackageName()), errorCode));
            LogoutNotifier.notifyLogoutObservers(-1, message);


        }
    };

    /**
     * Reports code to login observers, then opens WebViewActivity on Define.URL_EVENT. Because it
     * starts from the application context rather than this Activity, FLAG_ACTIVITY_NEW_TASK is
     * required. It then applies the slide_up and slide_hold transition and finishes.
     */
    final void sendCallback(int code) {
        LoginNotifier.notifyLoginObservers(code, "", null);

        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("EXTRA:webview_call", true);
        intent.putExtra("EXTRA:webview_url", Define.URL_EVENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        overridePendingTransition(getApplicationContext().getResources().getIdentifier("slide_up",
                "anim", getApplicationContext().getPackageName())
                , getApplicationContext().getResources().getIdentifier("slide_hold",
                        "anim", getApplicationContext().getPackageName()));

        finish();
    }

    /**
     * noticeBody has the form "message|reason|duration". The pipe is escaped because split() takes
     * a regex. For example, "a|b|c" gives ["a","b","c"]. Missing reason or duration fields are read
     * as empty, and the -1 limit keeps trailing empty fields, so "a|b|" yields three elements.
     */
    private void setBanMember(){
        // Only the US and KR countries pick an English or Korean game name. With setting info
        // loaded and any other country, the message view keeps its layout text. Without setting
        // info, getGameName supplies the name for every locale.
        Locale localeCountry = getResources().getConfiguration().locale;
        if(!PUtils.isNull(noticeBody)){
            // message|reason|duration
            String[] tempBody = noticeBody.split("\\|", -1);
            // split always returns at least one element, so index 0 is always present; for "a|b|c"
            // the message is "a".
            String banMessle = tempBody[0];
            String banReason = tempBody.length > 1 ? tempBody[1] : "";
            String banDuration = tempBody.length > 2 ? tempBody[2] : "";

            if (MelvirenSdkInternal.m_SettingInfo != null) {
                if (localeCountry.getCountry().equals("US")) {
                    // The "ban_member_message" format takes the ban message first and the game
                    // name second.
                    tvBanMessage.setText(String.format(getString(getResources().getIdentifier("ban_member_message", "string",
                            getPackageName())), banMessle, MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getEN()));
                } else if (localeCountry.getCountry().equals("KR")) {
                    tvBanMessage.setText(String.format(getString(getResources().getIdentifier("ban_member_message", "string",
                            getPackageName())), banMessle, MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getKO()));
                }
            } else {
                tvBanMessage.setText(String.format(getString(getResources().getIdentifier("ban_member_message", "string",
                        getPackageName())), banMessle, MelvirenSdkInternal.getGameName(getApplicationContext())));
            }
            tvBanReason.setText(banReason);
            tvBanDuration.setText(banDuration);
        }

    }

    /**
     * The panel is switched before it is filled. Types 3 and 4 only switch panels, because
     * onCreate reads no data for them.
     */
    private void setData() {
        Logger.d(TAG, "setData()");
        changeView(isType);
        switch (isType) {
            case 0:
            case 1:
                setNotice();
                break;
            case 2:
                setUpdate();
                break;
            case 5:
                setBanMember();
                break;
        }
    }

    // Back key is ignored on this screen.
    @Override
    public void onBackPressed() {
    }


    /**
     * All eight buttons share clickListener, which tells them apart by view id.
     */
    private void setListener() {
        btNotice.setOnClickListener(clickListener);
        btCancel.setOnClickListener(clickListener);
        btUpdate.setOnClickListener(clickListener);
        btDelete.setOnClickListener(clickListener);
        btWifiCancel.setOnClickListener(clickListener);
        btWifiUpdate.setOnClickListener(clickListener);
        btNetworkReset.setOnClickListener(clickListener);
        btBanOK.setOnClickListener(clickListener);
    }

    /**
     * Each value is applied only when present, so an empty title, body or URL leaves the layout's
     * default text. The button label changes to "go_notice" only when there is a URL to open.
     */
    private void setNotice() {
        if (!PUtils.isNull(noticeTitle)) {
            tvNoticeTitle.setText(noticeTitle);
        }

        if (!PUtils.isNull(noticeBody)) {
            tvNoticeContent.setText(noticeBody);
        }

        if (!PUtils.isNull(noticeUrl)) {
            btNotice.setText(getString(getResources().getIdentifier("go_notice", "string",
                    getPackageName())));
        }
    }

    private void setUpdate() {
        // Without a version string the line is hidden and cleared, so an empty "version" format
        // never shows.
        if (updateVersion != null && updateVersion.length() > 0) {
            tvUpdateVersion.setVisibility(View.VISIBLE);
            tvUpdateVersion.setText(String.format(getString(getResources().getIdentifier("version", "string",
                    getPackageName())), updateVersion));
        } else {
            tvUpdateVersion.setVisibility(View.GONE);
            tvUpdateVersion.setText("");
        }

        // The default is "update_optional". It is kept when updateCode is outside 1 to 3, and the
        // buttons then keep their layout visibility.
        int content = getResources().getIdentifier("update_optional", "string", getPackageName());
        // Display rotation: 0 is the natural rotation. Any other rotation picks the "2" variants
        // of the update strings.
        int barOrientation = getWindowManager().getDefaultDisplay().getOrientation();
        if (updateCode == 1) {
            if(barOrientation == 0){
                content = getResources().getIdentifier("update_optional", "string",
                        getPackageName());
            }else{
                content = getResources().getIdentifier("update_optional2", "string",
                        getPackageName());
            }
            // An optional update shows the llUpdateTwo group and hides the single delete button.
            llUpdateTwo.setVisibility(View.VISIBLE);
            btDelete.setVisibility(View.GONE);

        } else if (updateCode == 2) {
            if(barOrientation == 0){
                content = getResources().getIdentifier("update_delete", "string",
                        getPackageName());
            }else{
                content = getResources().getIdentifier("update_delete2", "string",
                        getPackageName());
            }

            llUpdateTwo.setVisibility(View.GONE);
            btDelete.setVisibility(View.VISIBLE);
            btDelete.setText(getString(getResources().getIdentifier("update", "string",
                    getPackageName())));

        } else if (updateCode == 3) {
            if(barOrientation == 0){
                 content = getResources().getIdentifier("update_delete", "string",
                        getPackageName());
            }else{
                 content = getResources().getIdentifier("update_delete2", "string",
                        getPackageName());
            }
            llUpdateTwo.setVisibility(View.GONE);
            btDelete.setVisibility(View.VISIBLE);
            btDelete.setText(getString(getResources().getIdentifier("delete_install", "string",
                    getPackageName())));
        }

        // Uses the same locale rule as the ban message. With setting info present and a country
        // other than US or KR, the update text is left unset.
        if (MelvirenSdkInternal.m_SettingInfo != null) {
            Locale localeCountry = getApplicationContext().getResources().getConfiguration().locale;
            if (localeCountry.getCountry().equals("US")) {
                tvUpdateContent.setText(String.format(getString(content), MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getEN()));
            } else if (localeCountry.getCountry().equals("KR")) {
                tvUpdateContent.setText(String.format(getString(content), MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getKO()));
            }
        } else {
            tvUpdateContent.setText(String.format(getString(content), MelvirenSdkInternal.getGameName(getApplicationContext())));
        }
    }

    final void updateMarket() {
        Uri uri = null;
        if (getApplicationContext().getPackageName().contains("tstore")) {
            if (!PUtils.isNull(updateUrl)) {
                uri = Uri.parse(updateUrl);
            }
        } else {
            if (!PUtils.isNull(packageName)) {
                uri = Uri.parse("market://details?id=" + packageName);
            }
        }

        Intent it = new Intent(android.content.Intent.ACTION_VIEW, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
        LoginNotifier.notifyLoginObservers(-1, "", null);
        finish();
    }

    /**
     * Opens the notice URL if one was given. Type 1 then reports code 30002 with the notice title
     * string, while type 0 reports -1. Either way the activity finishes.
     */
    final void viewNotice() {
        if (!PUtils.isNull(noticeUrl)) {
            Uri uri = Uri.parse(noticeUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }

        if (isType == 1) {
            LoginNotifier.notifyLoginObservers(30002, getString(getResources().getIdentifier("notice_title", "string",
                    getPackageName())), null);

            finish();
        } else {
            LoginNotifier.notifyLoginObservers(-1, "", null);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate and setContentView, so the layout is
        // inflated for the SDK's chosen orientation.
        setRequestedOrientation(MelvirenSdkInternal.getOrientation(getApplicationContext()));

        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_notice", "layout", getPackageName()));

        melvirenSdk = MelvirenSdk.getInstance();

        Intent getIntent;
        getIntent = getIntent();

        if (getIntent != null) {

            // A missing type defaults to 3, which shows the Wi-Fi warning panel.
            isType = getIntent.getIntExtra("EXTRA:notice_type", 3);
            isHeartbeat = getIntent.getBooleanExtra("EXTRA:is_heartbeat", false);
            // Only types 0, 1, 2 and 5 read extras; types 3 and 4 show their panel with no data.
            switch (isType) {
                case 0:
                case 1:
                    noticeTitle = getIntent.getStringExtra("EXTRA:notice_title");
                    noticeBody = getIntent.getStringExtra("EXTRA:notice_message");
                    noticeUrl = getIntent.getStringExtra("EXTRA:notice_url");
                    Logger.d(TAG, "title = " + noticeTitle + " , body = " + noticeBody + " , url = " + noticeUrl + "is_Heartbeat = "+isHeartbeat);
                    break;
                case 2:
                    updateCode = getIntent.getIntExtra("EXTRA:update_code", -1);
                    packageName = getIntent.getStringExtra("EXTRA:update_packagename");
                    updateVersion = getIntent.getStringExtra("EXTRA:update_version");
                    updateUrl = getIntent.getStringExtra("EXTRA:update_url");
                    updateNoticeUrl = getIntent.getStringExtra("EXTRA:update_notice_url");
                    Logger.d(TAG, "updateCode = " + updateCode + " , packageName = " + packageName + " , updateVersion = " + updateVersion + " , updateUrl = " + updateUrl + " , updateNoticeUrl = " + updateNoticeUrl);
                    break;
                case 5:
                    noticeBody = getIntent.getStringExtra("EXTRA:notice_message");
                    Logger.d(TAG, "noticeBody = " + noticeBody + "is_Heartbeat = "+isHeartbeat);
                    break;
            }
        }

        // The views must be found before setData fills them and setListener attaches the click
        // handler.
        layoutInit();
        setData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each view held in a field is passed to PUtils.recursiveRecycle after super.onDestroy has
        // run.
        PUtils.recursiveRecycle(llNotice);
        PUtils.recursiveRecycle(llUpdate);
        PUtils.recursiveRecycle(llUpdateTwo);
        PUtils.recursiveRecycle(llNetworkNoise);
        PUtils.recursiveRecycle(llWiFi);
        PUtils.recursiveRecycle(tvNoticeTitle);
        PUtils.recursiveRecycle(tvNoticeContent);
        PUtils.recursiveRecycle(tvUpdateVersion);
        PUtils.recursiveRecycle(tvUpdateContent);
        PUtils.recursiveRecycle(btNotice);
        PUtils.recursiveRecycle(btCancel);
        PUtils.recursiveRecycle(btUpdate);
        PUtils.recursiveRecycle(btDelete);
        PUtils.recursiveRecycle(btWifiCancel);
        PUtils.recursiveRecycle(btWifiUpdate);
        PUtils.recursiveRecycle(btNetworkReset);

    }
}
