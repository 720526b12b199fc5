/*
 * Fills ContactsPinyinMgr's shared nick-to-pinyin map off the main thread, so that pinyinOf can
 * answer with whatever has been converted so far.
 */
package com.qihoo.gamecenter.sdk.plugin.social.invite.pinyin;

import android.content.Context;
import android.icu.text.Transliterator;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.List;

/** Converts the nicks of a list to lower-case pinyin with ICU's Han-Latin transliterator. */
public final class PinyinConvertTask extends AsyncTask<Void, Void, Void> {
	final ContactsPinyinMgr mgr;
	final Context context;
	final List list;

	public PinyinConvertTask(ContactsPinyinMgr mgr, Context context, List list) {
		this.mgr = mgr;
		this.context = context;
		this.list = list;
	}

	@Override
	protected Void doInBackground(Void... v) {
		// The chain runs Han to Latin, then strips the accents to ASCII, then lower-cases; it is
		// built once per run, not once per nick.
		Transliterator t = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		for (Object o : list) {
			String nick = ((JSONObject) o).optString("nick");
			// optString gives "" when a row has no nick, so that row is skipped; a repeated nick
			// rewrites the same key.
			if (nick.length() > 0) {
				ContactsPinyinMgr.PINYIN.put(nick, t.transliterate(nick));
			}
		}
		return null;
	}
}
