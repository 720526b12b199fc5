package com.qihoo.gamecenter.sdk.social.base.page.rank;

/** One row of a ranking: place, player and score. */
public final class RankItem {
	public int rank;
	public String qid;
	public String nick;
	public long score;
}
