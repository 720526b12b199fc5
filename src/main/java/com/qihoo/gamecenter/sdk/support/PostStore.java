/*
 * Keeps one unsent reply per support thread in private shared preferences, under the key "draft_"
 * plus the thread id. getDraft gives "" when nothing is stored.
 */
package com.qihoo.gamecenter.sdk.support;

import android.content.Context;

/** The unsent reply of each support thread, kept in preferences. */
final class PostStore {
	private static final String PREFS = "support_drafts";

	static String getDraft(Context context, int threadId) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("draft_" + threadId, "");
	}

	static void saveDraft(Context context, int threadId, String text) {
		// commit() writes synchronously, so the draft is on disk by the time saveDraft returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("draft_" + threadId, text).commit();
	}

	static void clearDraft(Context context, int threadId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("draft_" + threadId).commit();
	}
}
