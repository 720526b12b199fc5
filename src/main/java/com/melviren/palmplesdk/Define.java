/*
 * Central holder for the SDK's shared constants and a few mutable process-wide flags: server base
 * addresses, endpoint URLs, activity request codes, type codes, intent extra keys, custom-scheme
 * launch URIs and web view result parameters. Every endpoint string is built once, during class
 * initialization, by joining one of the final base addresses with a path. The endpoints are
 * non-final statics, so code can reassign one at runtime, but changing a base address afterwards
 * would not rebuild them. The mutable flags are plain statics with no synchronization here, so
 * every thread and component reads and writes the same values.
 */
package com.melviren.palmplesdk;

import android.os.Environment;

public class Define {
    public static final String SDK_VERSION = "1.1.16";
    public static final String BILLING_VERSION = "1.1.0";
    public static final String AUTH_VERSION = "1.1.0";
    /**
     * A final boolean initialized with a constant is a compile-time constant, so the compiler
     * copies its value into any code that reads it.
     */
    public static final boolean isOnlineSetting = true;
    public static final String GOOGLE_MARKET_URL = "market://details?id=";
    public static final String MELVIREN = "Melviren";
    public static final int RETRY_ORDER_COUNT = 2;

    public static final int SERVER_TIMEOUT = 5000;
    public static final int SERVER_TIMEOUT_IMG = 3000;

    public static final String OS_NAME = "android";

    public static final String META_DATA_KEY_MELVIREN_QA_KR_ZONE     = "QA_KR";
    /**
     * The auth server has two base addresses, one HTTPS and one plain HTTP on a different port,
     * and each endpoint below picks one explicitly.
     */
    public static final String SERVER_URL_POA_HTTPS = "https://auth-api.sdkvendor.example:20443";
    public static final String SERVER_URL_SDK = "http://web-api.sdkvendor.example:20080";
    public static final String SERVER_URL_POA = "http://auth-api.sdkvendor.example:20080";
    public static final String SERVER_URL_MEMBER = "https://member.sdkvendor.example";
    /**
     * Mutable and starting at 0; nothing in this class assigns it, so its value depends on
     * whatever sets it at runtime.
     */
    public static int MELVIREN_MARKET_TYPE = 0;
    //퍼블 초기화 기본값 false.
    public static boolean MELVIREN_INIT_FLAG = false;
    /**
     * These session flags are held only in memory, so they return to false whenever the process
     * restarts.
     */
    public static boolean isLogin = false;
    public static boolean isUpdateCancel = false;
    public static boolean BLACK_SCREEN_FLAG = false;
    public static final int IMAGE_MINIMUM_SIZE    = 200;
    public static final int IMAGE_MAXIMUM_SIZE    = 5000000;

    /**
     * Request codes must stay distinct from each other so that returned activity results can be
     * told apart.
     */
    public static final int REQUEST_LOGIN = 11;
    public static final int REQUEST_TODAYTALK = 14;
    public static final int REQUEST_NICKNAME = 15;
    public static final int REQUEST_REGISTER = 16;
    public static final int REQUEST_REGISTER_MELVIREN = 17;

    /**
     * -1 marks the absence of a login, which keeps it separate from auto login at 0.
     */
    public static final int LOGIN_TYPE_NOT = -1;
    public static final int LOGIN_TYPE_AUTO = 0;
    public static final int LOGIN_TYPE_KAKAO = 4;

    /**
     * Shares the value 4 with LOGIN_TYPE_KAKAO, so code that compares a join type with a login
     * type treats them as equal.
     */
    public static final int JOIN_TYPE_KAKAO = 4;

    //업데이트 타입
    public static final int UPDATE_NOT = 0;
    /**
     * Codes run from 0 to 3 in increasing order.
     */
    public static final int UPDATE_OPTIONAL = 1;
    public static final int UPDATE_REQUIRED = 2;
    public static final int UPDATE_DELETE = 3;
    //업데이트 메시지 타입
    public static final int NOTICE_CODE_NONE = 0;
    public static final int NOTICE_CODE_TEXT = 1;
    //계정 정보 변경 타입
    public static final int INFO_TYPE_NICKNAME = 1;
    public static final int INFO_TYPE_PASSWORD = 2;
    public static final int INFO_TYPE_TODAYTALK = 3;

    /**
     * Evaluated at class initialization, for example SERVER_URL_INITIALIZE becomes the plain HTTP
     * auth base followed by "/Initialize".
     */
    public static  String SERVER_URL_INITIALIZE = SERVER_URL_POA + "/Initialize";
    public static  String SERVER_URL_HEART_BEAT = SERVER_URL_POA + "/Auth/HeartBeat";
    public static  String SERVER_URL_CHECK_NOTICE = SERVER_URL_POA + "/CheckNotice";

    /**
     * Login, join, register and unregister use the HTTPS base, while logout uses the plain one.
     */
    public static  String SERVER_URL_LOGIN = SERVER_URL_POA_HTTPS + "/Auth/Login";
    public static  String SERVER_URL_LOGOUT = SERVER_URL_POA + "/Auth/Logout";
    public static  String SERVER_URL_JOIN = SERVER_URL_POA_HTTPS + "/Auth/Join";
    public static  String SERVER_URL_REGISTER = SERVER_URL_POA_HTTPS + "/Auth/Register";
    public static  String SERVER_URL_UNREGISTER = SERVER_URL_POA_HTTPS + "/Auth/Unregister";

    public static  String SERVER_URL_GET_SESSION_TICKET = SERVER_URL_POA_HTTPS + "/Auth/GetSessionTicket";
    public static  String SERVER_URL_GET_SECURE_SESSION_TICKET = SERVER_URL_POA_HTTPS + "/Auth/GetSecureSessionTicket";
    public static  String SERVER_URL_GET_CHECK_PASSWORD = SERVER_URL_POA_HTTPS + "/Auth/CheckPassword";

    public static  String SERVER_URL_GET_USER_DETAIL_INFO = SERVER_URL_POA_HTTPS + "/Auth/GetUserDetailInfo";
    public static  String SERVER_URL_SET_USER_INFO		   = SERVER_URL_POA_HTTPS + "/Auth/SetUserInfo";
    /**
     * Unlike the other user-info endpoints, this lookup uses the plain HTTP base.
     */
    public static  String SERVER_URL_GET_USER_INFO_BY_MEMBERID = SERVER_URL_POA + "/Auth/GetUserInfoByMemberID";

    //Billing
    public static String SERVER_URL_ITEM_INFO = SERVER_URL_POA + "/Billing/ItemInfo";
    /**
     * Item info is read over the plain base; issuing and confirming an order both go through
     * HTTPS.
     */
    public static String SERVER_URL_ISSUE_ORDER = SERVER_URL_POA_HTTPS + "/Billing/IssueOrder";
    public static String SERVER_URL_CONFIRM_ORDER = SERVER_URL_POA_HTTPS + "/Billing/ConfirmOrder";
    /**
     * The path ends with a slash, so callers can append a further segment directly.
     */
    public static String SERVER_URL_SEND_EMAIL = SERVER_URL_MEMBER + "/password/forget/mail/";

    /**
     * Both photo endpoints use the member server base rather than the auth server.
     */
    public static String SERVER_URL_PHOTO = SERVER_URL_MEMBER + "/profile/image/upload";
    public static String SERVER_URL_PHOTO_UPDATE = SERVER_URL_MEMBER + "/profile/image/update";

    public static String SERVER_URL_IGAWORKS = "http://live.adbrix.igaworks.com/AdPOPcorn/2/api/Mobile/MobileService.svc/AdPopcornCPICheck";

    //프로필 URL
    public static String PROFILE_PHOTO_URL = "http://files.sdkvendor.example";
    public static final String PROFILE_PHOTO_URL_RESIZE = "/t/200";


    /**
     * Starts empty, and nothing in this class assigns it.
     */
    public static String SERVER_URL_SETTING_INFO = "";

    public static String HEARTBEAT_SERVICE = "HeartbeatService";

    //푸시 Extra
    public static final String EXTRA_NAME_UPDATE_VERSION = "EXTRA:update_version";
    public static final String EXTRA_NAME_UPDATE_CODE = "EXTRA:update_code";
    public static final String EXTRA_NAME_UPDATE_NOTICE_URL = "EXTRA:update_notice_url";
    public static final String EXTRA_NAME_UPDATE_URL = "EXTRA:update_url";
    public static final String EXTRA_NAME_UPDATE_IS_HEARTBEAT = "EXTRA:is_heartbeat";
    public static final String EXTRA_NAME_UPDATE_PACKAGENAME = "EXTRA:update_packagename";

    public static final String EXTRA_NAME_WEBVIEW_URL = "EXTRA:webview_url";
    public static final String EXTRA_NAME_WEBVIEW_CALL = "EXTRA:webview_call";
    public static final String EXTRA_NAME_WEBVIEW_LOGING = "EXTRA:webview_loging";

    public static final String EXTRA_NAME_REGISTER_TYPE = "EXTRA:register_type";
    public static final String EXTRA_NAME_TSTORE_ITEMID = "EXTRA:tstore_itemid";

    public static final String EXTRA_NAME_ACCOUNT_NAME = "EXTRA:account_name";
    public static final String EXTRA_NAME_MEMBER_ID = "EXTRA:member_id";
    public static final String EXTRA_NAME_FROM_GUEST = "EXTRA:from_guest";

    public static final String EXTRA_NAME_JOIN_TYPE = "EXTRA:join_type";
    public static final String EXTRA_NAME_PASSWORD = "EXTRA:password";
    public static final String EXTRA_NAME_EMAIL = "EXTRA:email";

    public static final String EXTRA_NAME_BILLING_ITEMID = "EXTRA:billing_itemid";
    public static final String EXTRA_NAME_PRICE = "EXTRA:price";


    //service extra
    public static final String EXTRA_NAME_SERVICE_RUNNING = "EXTRA:service_running";
    public static final String EXTRA_NAME_SERVICE_HEART_BEAT = "EXTRA:service_heart_beat";
    public static final String EXTRA_NAME_SERVICE_ORDER_CONFIRM = "EXTRA:service_order_confirm";

    //공지용 extra
    public static final String EXTRA_NAME_NOTICE_TYPE = "EXTRA:notice_type";
    public static final String EXTRA_NAME_NOTICE_TITLE = "EXTRA:notice_title";
    public static final String EXTRA_NAME_NOTICE_MESSAGE = "EXTRA:notice_message";
    public static final String EXTRA_NAME_NOTICE_URL = "EXTRA:notice_url";

    //팔플위젯 extra
    public static final String EXTRA_NAME_PROFILE_URL = "EXTRA:profile_url";
    public static final String EXTRA_NAME_PROFILE_DISPLAY = "EXTRA:profile_display";
    public static final String EXTRA_NAME_PROFILE_DISPLAY_WEB = "EXTRA:profile_display_web";
    public static final String EXTRA_NAME_PROFILE_DISPLAY_PROFILE = "EXTRA:profile_display_profile";
    public static final String EXTRA_NAME_PROFILE_DISPLAY_SETTING = "EXTRA:profile_display_setting";
    /**
     * Despite the EXTRA_NAME prefix, these are int type codes from 0 to 5, not extra key names.
     */
    public static final int EXTRA_NAME_TYPE_NOTICE = 0;
    public static final int EXTRA_NAME_TYPE_POA_NOTICE = 1;
    public static final int EXTRA_NAME_TYPE_UPDATE = 2;
    public static final int EXTRA_NAME_TYPE_WIFI = 3;
    public static final int EXTRA_NAME_TYPE_NOISE = 4;
    public static final int EXTRA_NAME_TYPE_BAN_MEMBER = 5;

    //커뮤니티관련 link
    public static String COMMUNITY_NAVER =  "http://cafe.naver.com/sdkvendor";
    public static String COMMUNITY_FACEBOOK = "http://www.facebook.com/sdkvendor.kor";
    public static String COMMUNITY_YOUTUBE = "http://www.youtube.com/user/SdkVendorKorea";
    /**
     * Holds the same address as COMMUNITY_FACEBOOK.
     */
    public static String COMMUNITY_MELVIREN = "http://www.facebook.com/sdkvendor.kor";


    /**
     * Computed once when the class loads; appending "" turns the absolute File into its path
     * string.
     */
    public static final String SDCARD_PATH 		= Environment.getExternalStorageDirectory().getAbsoluteFile() + "";

    //위치기반서비스, 개인정보보안정책, 이용약관, 팔플매니지
    public static String URL_LOCATIONSERVICE = SERVER_URL_SDK+"/terms/locationService";
    public static String URL_PRIVACYPOLICY = SERVER_URL_SDK+"/terms/privacyPolicy";
    public static String URL_TERMSOFUSE = SERVER_URL_SDK+"/terms/termsOfUse";
    public static String URL_PALMPLEMANAGE = SERVER_URL_SDK+"/terms/csPolicy";

    //게임뉴스, 자주묻는 질문, 고객문의, 이벤트, 크로스프로모션, 초보자 가이드
    public static String URL_GAMENEWS = SERVER_URL_SDK+"/notice/";
    public static String URL_FAQ = SERVER_URL_SDK+"/faq/";
    public static String URL_CUSTOMERQUESTION = SERVER_URL_SDK+"/inquiry/";
    public static String URL_EVENT = SERVER_URL_SDK+"/event/view/";
    public static String URL_ROOKIEGUIDE = SERVER_URL_SDK+"/rookieguide/";

    //팝업창(자동호출) 공지사항 확인
    public static String URL_CHECK_POPUPNOTICE = SERVER_URL_SDK+"/notice/popup/exist/";
    //크로스프로모션 공지사항 확인
    public static String URL_CHECK_CROSSPROMOTION= SERVER_URL_SDK+"/promotion/view/exist/";


    /**
     * Empty by default, and nothing in this class assigns it.
     */
    public static String KAKAO_STORY_DEFAULT_MESSAGE = "";

    //loadwebview domain(udpate)
    public static final String UILAUNCH_PROFILE = "palmpleui://profile/main";
    public static final String UILAUNCH_SETTING = "palmpleui://profile/setting";
    public static final String UILAUNCH_TERMSOFUSE = "palmpleui://web/termsOfUse";
    public static final String UILAUNCH_PRIVACYPOLICY = "palmpleui://web/privacyPolicy";
    public static final String UILAUNCH_LOCATIONSERVICE = "palmpleui://web/locationService";
    public static final String UILAUNCH_CSPOLICY = "palmpleui://web/csPolicy";
    public static final String UILAUNCH_ROOKIEGUIDE = "palmpleui://web/rookieguide";
    public static final String UILAUNCH_GAMENEWS = "palmpleui://web/gamenews";
    public static final String UILAUNCH_FAQ = "palmpleui://web/faq";
    public static final String UILAUNCH_INQUIRY = "palmpleui://web/inquiry";
    public static final String UILAUNCH_EVENT = "palmpleui://web/event";
    public static final String UILAUNCH_CROSSPROMOTION = "palmpleui://web/crosspromotion";
    public static final String UILAUNCH_POPUPNOTICE = "palmpleui://web/popupnotice";

    /**
     * The two keys end with "=", so a value can be appended directly; for example "isSuccess="
     * plus WEBVIEW_PARAM_TRUE gives "isSuccess=true".
     */
    public static final String WEBVIEW_PARAM_MESSAGE = "message=";
    public static final String WEBVIEW_PARAM_ISSUCCESS = "isSuccess=";
    public static final String WEBVIEW_PARAM_TRUE = "true";
    public static final String WEBVIEW_PARAM_FALSE = "false";
    public static final String WEBVIEW_PARAM_CANCEL = "cancel";

    // 닉네임, 오늘의 한마디, 비밀번호 변경 시 모드
    public static final int FRAGMENT_PROFILE = 1;
    public static final int FRAGMENT_SETTING = 2;

    //친구 데이터 가져오는 코드
    public enum FriendCode {
        Total,
        GameFriends,
        Exceptfriends
    }
}
