/*
 * Registers a new member as a LoadTask. The join type and the five account strings given to the
 * constructor are stored and forwarded to MelvirenSdkInternal.join in the same order: join type,
 * member id, nickname, password, email, account id.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.JoinResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 : Join
 * API 설명 : 회원 가입
 * 
 *
 */
public class JoinLoader extends LoadTask<JoinResult> {

	private Context mContext = null;
	/**
	 * The zero and empty-string defaults are always replaced by the constructor's arguments, which
	 * may themselves be null.
	 */
	private int joinType = 0;
	private String memberId = "", nickName = "", password = "", email = "", accountId = "";
	
	public JoinLoader(Context context, int joinType, String memberId, String nickName,
			String password, String email, String accountId, OnLoadListener<JoinResult> listener, boolean isDialogShow) {
		super(context, listener, isDialogShow);
		mContext = context;
		
		this.joinType = joinType;
		this.memberId = memberId;
		this.nickName = nickName;
		this.password = password;
		this.email = email;
		this.accountId = accountId;
	}

	@Override
	public JoinResult onTask() {
		try {
			// ClientProtocolException precedes IOException because it subclasses it. Each failure
			// prints the trace, reports 39001 with the exception text through loadFail, and
			// returns null.
			return MelvirenSdkInternal.join(mContext, joinType, memberId, nickName, password, email, accountId);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			loadFail(39001, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(39001, e.toString());
		}
		return null;
	}

}
