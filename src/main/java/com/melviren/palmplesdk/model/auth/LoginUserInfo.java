/*
 * Holds one signed-in user's profile: a member number, nickname and image URL, plus a Kakao user
 * ID, nickname, image URL and device text. The only declared constructor takes all seven values at
 * once, so no instance is built empty. Each setter then replaces one value without checks.
 * toString joins every field into a single line for logging.
 */
package com.melviren.palmplesdk.model.auth;

/*
* 로그인 팔플 사용자 정보
* */
public class LoginUserInfo {
    private long m_MemberNo = -1;
    private String m_NickName;
    private String m_ProfileImgUrl;
    private String m_KakaoUserId = null;
    private String m_KakaoNickName = null;
    private String m_KaKaoProfileImageUrl = null;
    private String m_KaKaoSupportedDevice = null;

    /**
     * Copies the arguments with no validation, so the field initializers (-1 and null) are always
     * overwritten, even by null arguments.
     */
    public LoginUserInfo(long memberNo, String nickName, String profileImgUrl, String kakaoUserId, String kakaoNickName, String kaKaoProfileImageUrl, String kaKaoSupportedDevice) {
        this.m_MemberNo = memberNo;
        this.m_NickName = nickName;
        this.m_ProfileImgUrl = profileImgUrl;
        this.m_KakaoUserId = kakaoUserId;
        this.m_KakaoNickName = kakaoNickName;
        this.m_KaKaoProfileImageUrl = kaKaoProfileImageUrl;
        this.m_KaKaoSupportedDevice = kaKaoSupportedDevice;
    }

    public String getKaKaoProfileImageUrl() {
        return m_KaKaoProfileImageUrl;
    }

    public String getKaKaoSupportedDevice() {
        return m_KaKaoSupportedDevice;
    }

    public String getKakaoNickName() {
        return m_KakaoNickName;
    }

    public String getKakaoUserId() {
        return m_KakaoUserId;
    }

    public long getMemberNo() {
        return m_MemberNo;
    }

    public String getNickName() {
        return m_NickName;
    }

    public String getProfileImgUrl() {
        return m_ProfileImgUrl;
    }

    public void setKaKaoProfileImageUrl(String kaKaoProfileImageUrl) {
        this.m_KaKaoProfileImageUrl = kaKaoProfileImageUrl;
    }

    public void setKaKaoSupportedDevice(String kaKaoSupportedDevice) {
        this.m_KaKaoSupportedDevice = kaKaoSupportedDevice;
    }

    public void setKakaoNickName(String kakaoNickName) {
        this.m_KakaoNickName = kakaoNickName;
    }

    public void setKakaoUserId(String kakaoUserId) {
        this.m_KakaoUserId = kakaoUserId;
    }

    public void setMemberNo(long memberNo) {
        this.m_MemberNo = memberNo;
    }

    public void setNickName(String nickName) {
        this.m_NickName = nickName;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.m_ProfileImgUrl = profileImgUrl;
    }

    @Override
    public String toString() {
        // Joining with + prints unset strings as the text null, so building this text does not
        // throw on missing values.
        return "MyInfoModel [m_MemberNo=" + m_MemberNo + ", m_NickName=" + m_NickName + ", m_ProfileImgUrl=" + m_ProfileImgUrl
                + ", m_KakaoUserId=" + m_KakaoUserId + ", m_KakaoNickName=" + m_KakaoNickName + ", m_KaKaoProfileImageUrl="
                + m_KaKaoProfileImageUrl + ", m_KaKaoSupportedDevice=" + m_KaKaoSupportedDevice + "]";
    }
}
