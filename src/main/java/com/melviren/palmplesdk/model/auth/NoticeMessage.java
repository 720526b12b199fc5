/*
 * Holds one notice: an int code plus message, title and URL strings; the code reads 0 and the
 * strings null until set.
 */
package com.melviren.palmplesdk.model.auth;

public class NoticeMessage {
    private int NoticeCode;
    /**
     * This field shares the class name, so inside the class the simple name NoticeMessage in an
     * expression means this string, not the type.
     */
    private String NoticeMessage;
    private String NoticeTitle;
    private String NoticeUrl;

    public int getNoticeCode() {
        return NoticeCode;
    }

    public String getNoticeMessage() {
        return NoticeMessage;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public String getNoticeUrl() {
        return NoticeUrl;
    }

    public void setNoticeCode(int noticeCode) {
        NoticeCode = noticeCode;
    }

    public void setNoticeMessage(String noticeMessage) {
        NoticeMessage = noticeMessage;
    }

    public void setNoticeTitle(String noticeTitle) {
        NoticeTitle = noticeTitle;
    }

    public void setNoticeUrl(String noticeUrl) {
        NoticeUrl = noticeUrl;
    }
}
