/*
 * Holds a set of configuration values as text, with fields named for ad, social-app and link
 * settings, a friend refresh period and two flags. Each field is written through a setter and read
 * back through a getter, and all getters but two return the stored string unchanged. The
 * refresh-period getter parses the text into an int, and the logging getter compares it to the
 * text true, so those two reads can fail or differ on input that the other getters would simply
 * pass through. SettingInfo holds one instance in its MELVIREN_INFO field.
 */
package com.melviren.palmplesdk.model.auth;

/*
* 팔플 설정 정보
* */
public class MelvirenInfo {
    /**
     * Every field is a String with no initializer, so a fresh instance holds null throughout, and
     * each getter returns null until its setter runs.
     */
    private String ADPOPCORN_APP_KEY;
    private String ADPOPCORN_HASH_KEY;
    private String ADPOPCORN_POSITION;
    private String ADPOPCORN_SERVER_VERSION;
    private String FACEBOOK_AD;
    private String FACEBOOK_APP_ID;
    private String KAKAO_CLIENT_ID;
    private String KAKAO_CLIENT_SECRET_KEY;
    private String MELVIREN_FRIEND_REFRESH_PERIOD;
    private String MELVIREN_IS_LOGGING;
    private String MELVIREN_LINK_FACEBOOK;
    private String MELVIREN_LINK_NAVERCAFE;
    private String MELVIREN_LINK_MELVIREN;
    private String MELVIREN_LINK_TWITTER;
    private String MELVIREN_LINK_YOUTUBE;
    private String MELVIREN_NICKNAME_IS_HANGUL;
    private String TWITTER_CONSUMER_KEY;
    private String TWITTER_CONSUMER_SECRET;

    /**
     * Does nothing, so configuration arrives only through the setters, in any order.
     */
    public MelvirenInfo() {
    }

    public String getADPOPCON_APP_KEY() {
        return ADPOPCORN_APP_KEY;
    }

    public String getADPOPCON_HASH_KEY() {
        return ADPOPCORN_HASH_KEY;
    }

    public String getADPOPCON_POSITION() {
        return ADPOPCORN_POSITION;
    }

    public String getADPOPCON_SERVER_VERSION() {
        return ADPOPCORN_SERVER_VERSION;
    }

    public String getFACEBOOK_AD() {
        return FACEBOOK_AD;
    }

    public String getFACEBOOK_APP_ID() {
        return FACEBOOK_APP_ID;
    }

    public String getKAKAO_CLIENT_ID() {
        return KAKAO_CLIENT_ID;
    }

    public String getKAKAO_CLIENT_SECRET_KEY() {
        return KAKAO_CLIENT_SECRET_KEY;
    }

    /**
     * Parses the text on every call instead of caching it. Null gives 0; otherwise the text must
     * be a plain base-10 int, so "30" gives 30, while " 30" or a value above Integer.MAX_VALUE
     * throws NumberFormatException.
     */
    public int getMELVIREN_FRIEND_REFRESH_PERIOD() {
        return (MELVIREN_FRIEND_REFRESH_PERIOD == null) ? 0 : Integer.parseInt(MELVIREN_FRIEND_REFRESH_PERIOD);
    }

    /**
     * Calls equals on the stored text, so the value must be set first or a NullPointerException
     * follows. The match is exact and case-sensitive: only "true" gives true, and "True" or "1"
     * give false.
     */
    public boolean getMELVIREN_IS_LOGGING() {
        return MELVIREN_IS_LOGGING.equals("true") ? true : false;
    }

    public String getMELVIREN_LINK_FACEBOOK() {
        return MELVIREN_LINK_FACEBOOK;
    }

    public String getMELVIREN_LINK_NAVERCAFE() {
        return MELVIREN_LINK_NAVERCAFE;
    }

    public String getMELVIREN_LINK_MELVIREN() {
        return MELVIREN_LINK_MELVIREN;
    }

    public String getMELVIREN_LINK_TWITTER() {
        return MELVIREN_LINK_TWITTER;
    }

    public String getMELVIREN_LINK_YOUTUBE() {
        return MELVIREN_LINK_YOUTUBE;
    }

    /**
     * Returned as stored text, not converted to a boolean like MELVIREN_IS_LOGGING.
     */
    public String getMELVIREN_NICKNAME_IS_HANGUL() {
        return MELVIREN_NICKNAME_IS_HANGUL;
    }

    public String getTWITTER_CONSUMER_KEY() {
        return TWITTER_CONSUMER_KEY;
    }

    public String getTWITTER_CONSUMER_SECRET() {
        return TWITTER_CONSUMER_SECRET;
    }

    public void setADPOPCON_APP_KEY(String adpopconAppKey) {
        this.ADPOPCORN_APP_KEY = adpopconAppKey;
    }

    public void setADPOPCON_HASH_KEY(String adpopconHashKey) {
        this.ADPOPCORN_HASH_KEY = adpopconHashKey;
    }

    public void setADPOPCON_POSITION(String adpopconPosition) {
        this.ADPOPCORN_POSITION = adpopconPosition;
    }

    public void setADPOPCON_SERVER_VERSION(String adpopconServerVersion) {
        this.ADPOPCORN_SERVER_VERSION = adpopconServerVersion;
    }

    public void setFACEBOOK_AD(String facebookAd) {
        this.FACEBOOK_AD = facebookAd;
    }

    public void setFACEBOOK_APP_ID(String facebookAppId) {
        this.FACEBOOK_APP_ID = facebookAppId;
    }

    public void setKAKAO_CLIENT_ID(String kakaoClientId) {
        this.KAKAO_CLIENT_ID = kakaoClientId;
    }

    public void setKAKAO_CLIENT_SECRET_KEY(String kakaoClientSecretKey) {
        this.KAKAO_CLIENT_SECRET_KEY = kakaoClientSecretKey;
    }

    /**
     * Stores the text unparsed, so a bad value shows up only when
     * getMELVIREN_FRIEND_REFRESH_PERIOD is called.
     */
    public void setMELVIREN_FRIEND_REFRESH_PERIOD(String melvirenFriendRefreshPeriod) {
        this.MELVIREN_FRIEND_REFRESH_PERIOD = melvirenFriendRefreshPeriod;
    }

    /**
     * Accepts any text, including null; the getter later treats only the exact text true as on.
     */
    public void setMELVIREN_IS_LOGGING(String melvirenIsLogging) {
        this.MELVIREN_IS_LOGGING = melvirenIsLogging;
    }

    public void setMELVIREN_LINK_FACEBOOK(String melvirenLinkFacebook) {
        this.MELVIREN_LINK_FACEBOOK = melvirenLinkFacebook;
    }

    public void setMELVIREN_LINK_NAVERCAFE(String melvirenLinkNavercafe) {
        this.MELVIREN_LINK_NAVERCAFE = melvirenLinkNavercafe;
    }

    public void setMELVIREN_LINK_MELVIREN(String melvirenLinkMelviren) {
        this.MELVIREN_LINK_MELVIREN = melvirenLinkMelviren;
    }

    public void setMELVIREN_LINK_TWITTER(String melvirenLinkTwitter) {
        this.MELVIREN_LINK_TWITTER = melvirenLinkTwitter;
    }

    public void setMELVIREN_LINK_YOUTUBE(String melvirenLinkYoutube) {
        this.MELVIREN_LINK_YOUTUBE = melvirenLinkYoutube;
    }

    public void setMELVIREN_NICKNAME_IS_HANGUL(String melvirenNicknameIsHangul) {
        this.MELVIREN_NICKNAME_IS_HANGUL = melvirenNicknameIsHangul;
    }

    public void setTWITTER_CONSUMER_KEY(String twitterConsumerKey) {
        this.TWITTER_CONSUMER_KEY = twitterConsumerKey;
    }

    public void setTWITTER_CONSUMER_SECRET(String twitterConsumerSecret) {
        this.TWITTER_CONSUMER_SECRET = twitterConsumerSecret;
    }
}
