package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

/**
 * Reply of the profile photo update: the stored image URL.
 */
public class UserProfilePhotoResult extends BaseResult {
	private String imgUrl;

	public String getimgUrl() {
		return imgUrl;
	}
}
