/*
 * Holds six String values (appkey, puid, version, activityid, vendor and signedvalue) with plain
 * accessors, and extends BaseEntity.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class IGAWorksEntity extends BaseEntity{

	/**
	 * These field names are all lowercase, unlike the capitalized names in the other classes of
	 * this package.
	 */
	private String appkey;
	private String puid;
	private String version;
	private String activityid;
	private String vendor;
	private String signedvalue;
	
	public String getActivityid() {
		return activityid;
	}
	public String getAppkey() {
		return appkey;
	}
	public String getPuid() {
		return puid;
	}
	public String getSignedvalue() {
		return signedvalue;
	}
	public String getVendor() {
		return vendor;
	}
	public String getVersion() {
		return version;
	}
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	public void setPuid(String puid) {
		this.puid = puid;
	}
	public void setSignedvalue(String signedvalue) {
		this.signedvalue = signedvalue;
	}
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	
	/**
	 * Builds one line of text from all six fields in declaration order, and a null field prints as
	 * null. For example, with only appkey set to a, it starts IGAWorksEntity [appkey=a, puid=null.
	 */
	@Override
	public String toString() {
		return "IGAWorksEntity [appkey=" + appkey + ", puid=" + puid
				+ ", version=" + version + ", activityid=" + activityid
				+ ", vendor=" + vendor + ", signedvalue=" + signedvalue + "]";
	}
}
