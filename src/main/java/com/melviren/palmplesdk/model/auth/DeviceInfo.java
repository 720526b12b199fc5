/*
 * Describes a device in seven String fields: country, device ID, model name, language, OS name, OS
 * version and a rooting flag. CheckNoticeEntity, InitializeEntity and JoinEntity each hold one as
 * a field, and every value here is stored exactly as given.
 */
package com.melviren.palmplesdk.model.auth;

public class DeviceInfo {
	/*
	Country : 국가코드
	DeviceID : 디바이스 ID
	DeviceName : 디바이스 모델명
	Language : 언어코드
	OSName : os 이름
	OSVersion : os 버전
	Rooting : 루팅 여부
	 */

	private String Country;
	private String DeviceID;
	private String DeviceName;
	private String Language;
	private String OSName;
	private String OSVersion;
	/**
	 * The rooting state is a String rather than a boolean, so any text is accepted as is. Until it
	 * is set it reads null.
	 */
	private String Rooting;

	public String getCountry() {
		return Country;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public String getLanguage() {
		return Language;
	}

	public String getOSName() {
		return OSName;
	}

	public String getOSVersion() {
		return OSVersion;
	}

	public String getRooting() {
		return Rooting;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setOSName(String oSName) {
		OSName = oSName;
	}

	public void setOSVersion(String oSVersion) {
		OSVersion = oSVersion;
	}

	public void setRooting(String rooting) {
		Rooting = rooting;
	}
}
