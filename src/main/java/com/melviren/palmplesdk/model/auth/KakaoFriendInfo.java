package com.melviren.palmplesdk.model.auth;

/**
 * Friend entry pairing Kakao profile data with a MelvirenFriendInfo; every string field stays null
 * until its setter runs.
 */
public class KakaoFriendInfo {
    private String m_KakaoUserId = null;
    private String m_KakaoNickName = null;
    private String m_KaKaoProfileImageUrl = null; //카카오 고유 프로필 이미지 URL
    private String m_KaKaofriendNickName = null; // 카카오 친구 닉네임
    private String m_KaKaoMessageBlocked = null; // 친구의 카카오메시지 수신 차단 여부
    private String m_KaKaoSupportedDevice = null; // 팔플 사용 가능 기기 정보
    /**
     * Starts as an empty MelvirenFriendInfo, so the getter returns non-null until
     * setMelvirenFriendInfo is given null.
     */
    private MelvirenFriendInfo m_MelvirenFriendInfo = new MelvirenFriendInfo();

    public KakaoFriendInfo() {

    }

    public String getKaKaoMessageBlocked() {
        return m_KaKaoMessageBlocked;
    }

    public String getKaKaoProfileImageUrl() {
        return m_KaKaoProfileImageUrl;
    }

    public String getKaKaoSupportedDevice() {
        return m_KaKaoSupportedDevice;
    }

    public String getKaKaofriendNickName() {
        return m_KaKaofriendNickName;
    }

    public String getKakaoNickName() {
        return m_KakaoNickName;
    }

    public String getKakaoUserId() {
        return m_KakaoUserId;
    }

    public MelvirenFriendInfo getMelvirenFriendInfo() {
        return m_MelvirenFriendInfo;
    }

    public void setKaKaoMessageBlocked(String kaKaoMessageBlocked) {
        this.m_KaKaoMessageBlocked = kaKaoMessageBlocked;
    }

    public void setKaKaoProfileImageUrl(String kaKaoProfileImageUrl) {
        this.m_KaKaoProfileImageUrl = kaKaoProfileImageUrl;
    }

    public void setKaKaoSupportedDevice(String kaKaoSupportedDevice) {
        this.m_KaKaoSupportedDevice = kaKaoSupportedDevice;
    }

    public void setKaKaofriendNickName(String kaKaofriendNickName) {
        this.m_KaKaofriendNickName = kaKaofriendNickName;
    }

    public void setKakaoNickName(String kakaoNickName) {
        this.m_KakaoNickName = kakaoNickName;
    }

    public void setKakaoUserId(String kakaoUserId) {
        this.m_KakaoUserId = kakaoUserId;
    }

    /**
     * Accepts null and keeps the reference as passed, so later changes to that object show through
     * the getter.
     */
    public void setMelvirenFriendInfo(MelvirenFriendInfo melvirenFriendInfo) {
        this.m_MelvirenFriendInfo = melvirenFriendInfo;
    }

    /**
     * The null check prints "null" instead of calling toString on a missing MelvirenFriendInfo,
     * which would throw.
     */
    @Override
    public String toString() {
        return "KakaoFriendInfo [m_KakaoUserId=" + m_KakaoUserId + ", m_KakaoNickName=" + m_KakaoNickName
                + ", m_KaKaoProfileImageUrl=" + m_KaKaoProfileImageUrl + ", m_KaKaofriendNickName="
                + m_KaKaofriendNickName + ", m_KaKaoMessageBlocked=" + m_KaKaoMessageBlocked
                + ", m_KaKaoSupportedDevice=" + m_KaKaoSupportedDevice + ", m_MelvirenFriendInfo="
                + (m_MelvirenFriendInfo == null ? "null" : m_MelvirenFriendInfo.toString()) + "]";
    }
}
