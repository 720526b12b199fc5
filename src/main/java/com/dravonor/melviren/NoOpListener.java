/*
 * Implements NoOpCallback with no methods of its own beyond keeping the manager reference.
 */
package com.dravonor.melviren;

import com.syverio.sdk.userinfo.NoOpCallback;

class NoOpListener implements NoOpCallback {
	final MelvirenManager manager;
	
	NoOpListener(MelvirenManager manager)
	{
		this.manager = manager;
	}
			
}
