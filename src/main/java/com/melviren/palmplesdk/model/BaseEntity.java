package com.melviren.palmplesdk.model;

/**
 * Holds only the API version string, which stays null until setAPIVersion is called.
 */
public class BaseEntity
{
	/***
	 *  API Version.
	 */
	private String APIVersion;

	/**
	 *  Get the API Version.
	 * @return String Format Version.
	 */
	public String getAPIVersion()
	{
		return APIVersion;
	}

	/**
	 *  Set the API Version.
	 * @param aPIVersion String Format Version.
	 */
	public void setAPIVersion(String aPIVersion)
	{
		APIVersion = aPIVersion;
	}
}
