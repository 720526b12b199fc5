package com.qihoo.gamecenter.sdk.plugin.social.invite.pinyin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Pinyin of the invite list's nicks, for searching the list by Latin letters. */
public final class ContactsPinyinMgr {
	static final Map<String, String> PINYIN = new ConcurrentHashMap<String, String>();
	public PinyinConvertTask convertTask;

	/** The pinyin of a nick converted so far, or null. */
	public static String pinyinOf(String nick) {
		return nick == null ? null : PINYIN.get(nick);
	}
}
