package com.qihoo.gamecenter.sdk.suspend.common.net;

/**
 * Outcome of one request: status 0 means the server answered with HTTP 200 and content holds the body.
 */
public final class TaskResult {
	public String name;
	public String content;
	public int status = -1;
	public String message;
}
