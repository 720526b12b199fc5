package com.melviren.palmplesdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.LooperWait;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The SDK's first job: initialize reports its outcome to the caller, once, and the init flag agrees with it. */
@RunWith(AppTestRunner.class)
public class MelvirenSdkTest {
	@Test
	public void initializeReachesItsCallbackOnce() throws Exception {
		standin.StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		final List<String> calls = new ArrayList<String>();
		MelvirenSdk sdk = MelvirenSdk.getInstance();
		sdk.resetMelviren();

		sdk.initialize(context, new MelvirenSdk.OnInitializeCallback() {
			public void onSuccess(int returnCode, String message) {
				calls.add("success " + returnCode);
			}

			public void onFail(int returnCode, String message) {
				calls.add("fail " + returnCode + " " + message);
			}
		});
		// * the request runs on a loader thread when the config server answers
		LooperWait.until(() -> !calls.isEmpty());
		ShadowLooper.idleMainLooper();

		assertEquals("[success 0]", calls.toString());
		assertTrue(sdk.isInitialized());
	}
}
