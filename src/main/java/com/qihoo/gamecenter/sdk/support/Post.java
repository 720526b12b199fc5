package com.qihoo.gamecenter.sdk.support;

/** One post of a support thread; type 0 is the player's, any other the support staff's. */
public final class Post {
	public int id;
	public String time;
	public String content;
	public int type;
	public String attachmentUrl;
	public boolean clickable;
}
