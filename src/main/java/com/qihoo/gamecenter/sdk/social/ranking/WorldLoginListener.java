package com.qihoo.gamecenter.sdk.social.ranking;

/**
 * The world tab's "not logged in" overlay: as the friend tab's, it opens the login screen of the
 * host (function code 258) and reloads the page once the login has answered.
 */
final class WorldLoginListener extends FriendLoginListener {

	WorldLoginListener(FriendRankPage page) {
		super(page);
	}
}
