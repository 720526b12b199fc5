/*
 * Holds one game notice: a code, a count, the message text, a sequence number and a term. All are
 * ints except the text.
 */
package com.melviren.palmplesdk.model.auth;

public class GameNoticeMessage {
	/*
	NoticeCode : 공지 코드
	NoticeCount : 공지 회수
	NoticeMessage : 공지 내용
	NoticeSeqNo : 공지 번호
	NoticeTerm : 공지 텀
	 */

	private int NoticeCode = -1;
	/**
	 * The code starts at -1, while count, term and the implicitly zeroed sequence number start at
	 * 0, so a notice whose code was never set reads -1 there.
	 */
	private int NoticeCount = 0;
	private String NoticeMessage;
	private int NoticeSeqNo;
	private int NoticeTerm = 0;

	public int getNoticeCode() {
		return NoticeCode;
	}

	public int getNoticeCount() {
		return NoticeCount;
	}

	public String getNoticeMessage() {
		return NoticeMessage;
	}

	public int getNoticeSeqNo() {
		return NoticeSeqNo;
	}

	public int getNoticeTerm() {
		return NoticeTerm;
	}

	public void setNoticeCode(int noticeCode) {
		NoticeCode = noticeCode;
	}

	public void setNoticeCount(int noticeCount) {
		NoticeCount = noticeCount;
	}

	public void setNoticeMessage(String noticeMessage) {
		NoticeMessage = noticeMessage;
	}

	public void setNoticeSeqNo(int noticeSeqNo) {
		NoticeSeqNo = noticeSeqNo;
	}

	public void setNoticeTerm(int noticeTerm) {
		NoticeTerm = noticeTerm;
	}
}
