/*
 * Holds app update details: a notice URL, an update URL, a package name, a version string and a
 * numeric update code. Each has a plain getter and setter that store values without checks.
 */
package com.melviren.palmplesdk.model.auth;

/*
 *
 *  앱 업데이트 정보 클래스
 *
 */
public class UpdateMessage {

    private String NoticeUrl;
    private String PackageName;
    private String UpdateUrl;
    private String UpdateVersion;
    /**
     * Starts at -1 rather than Java's default 0, so a caller can tell an update code that was
     * never set from one explicitly set to zero.
     */
    private int UpdateCode = -1;

    public String getNoticeUrl() {
        return NoticeUrl;
    }

    public String getPackageName() {
        return PackageName;
    }

    public int getUpdateCode() {
        return UpdateCode;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public String getUpdateVersion() {
        return UpdateVersion;
    }


    public void setNoticeUrl(String noticeUrl) {
        this.NoticeUrl = noticeUrl;
    }

    public void setPackageName(String pakageName) {
        this.PackageName = pakageName;
    }

    public void setUpdateCode(int updateCode) {
        this.UpdateCode = updateCode;
    }

    public void setUpdateUrl(String updateUrl) {
        this.UpdateUrl = updateUrl;
    }

    public void setUpdateVersion(String updateVersion) {
        this.UpdateVersion = updateVersion;
    }
}
