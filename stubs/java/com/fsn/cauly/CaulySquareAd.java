package com.fsn.cauly;

/** Stand-in for the Cauly SDK's offer record (see BDAdProxy): the fields CaulySquare reads and writes. */
public class CaulySquareAd {
	public String ad_type;
	public String popover_desc;
	public String link;
	public String img_url;
	public String title;
	public int ads_cd;
	public int action_type;
	public boolean is_premium;
	public String packageName;
	public int reward;
	public String premium_img_url;
	public String point_url;
	public String desc;
	public String iserial;
}
