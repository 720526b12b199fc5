/*
 * Holds a notice check reply on top of BaseResult: a list of notice messages and a single update
 * message.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

import java.util.List;

public class CheckNoticeResult extends BaseResult {
	/*
	NoticeMessageList : 공지사항 메시지
	UpdateMessage : 업데이트 메시지
	 */

	private List<NoticeMessage> NoticeMessageList;
	private UpdateMessage UpdateMessage;

	public List<NoticeMessage> getNoticeMessageList() {
		return NoticeMessageList;
	}

	public UpdateMessage getUpdateMessage() {
		return UpdateMessage;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up through
	 * getNoticeMessageList.
	 */
	public void setNoticeMessageList(List<NoticeMessage> resultNoticeList) {
		NoticeMessageList = resultNoticeList;
	}

	public void setUpdateMessage(UpdateMessage updateMessage) {
		UpdateMessage = updateMessage;
	}
}
