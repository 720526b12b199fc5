/*
 * Holds an initialize reply on top of BaseResult: a session ticket, an in-app billing key, user
 * info, one notice message and one update message.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

public class InitializeResult extends BaseResult {
	/*
	SessionTicket : 세션 토큰 값
	InAppBillingKey : 인앱빌링 키
	UpdateMessage : 업데이트 메시지
	NoticeMessage : 공지 메시지
	MyInfo : 사용자 정보
	 */

	private String InAppBillingKey;
	/**
	 * Three fields share their types' names, so inside this class a bare MyInfo, NoticeMessage or
	 * UpdateMessage before a dot resolves to the field, not the class.
	 */
	private MyInfo MyInfo;
	/**
	 * A single notice here, whereas CheckNoticeResult holds a list of them.
	 */
	private NoticeMessage NoticeMessage;
	private String SessionTicket;
	private UpdateMessage UpdateMessage;

	public String getInAppBillingKey() {
		return InAppBillingKey;
	}

	public MyInfo getMyInfo() {
		return MyInfo;
	}

	public NoticeMessage getNoticeMessage() {
		return NoticeMessage;
	}

	public String getSessionTicket() {
		return SessionTicket;
	}

	public UpdateMessage getUpdateMessage() {
		return UpdateMessage;
	}

	public void setInAppBillingKey(String inAppBillingKey) {
		InAppBillingKey = inAppBillingKey;
	}

	public void setMyInfo(MyInfo myInfo) {
		MyInfo = myInfo;
	}

	public void setNoticeMessage(NoticeMessage noticeMessage) {
		NoticeMessage = noticeMessage;
	}

	public void setSessionTicket(String sessionTicket) {
		SessionTicket = sessionTicket;
	}

	public void setUpdateMessage(UpdateMessage updateMessage) {
		UpdateMessage = updateMessage;
	}
}
