package com.qihoo.gamecenter.sdk.b.a;

/** Listener of an HTTP task (c): a() when it was cancelled, a(body) with the answer, null when none came. */
public interface b {
	void a();

	void a(String body);
}
