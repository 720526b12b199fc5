package com.melviren.palmplesdk.kakao;

public class KakaoC {
    /**
     * 카카오 oauth 인증을 거치고난 이후 access / refresh token 을 저장 하기 위한 SharedPreference 값.
     */
    public static final String PREF_KEY = "melviren.kakao.auth.pref.key";

    public static String CLIENT_ID = "YOUR_KAKAO_CLIENT_ID";

    public static String CLIENT_SECRET = "YOUR_KAKAO_CLIENT_SECRET";

    /**
     * Built once when the class loads, so assigning CLIENT_ID later does not change this URI.
     */
    public static String CLIENT_REDIRECT_URI = "kakao" + CLIENT_ID + "://exec";
}
