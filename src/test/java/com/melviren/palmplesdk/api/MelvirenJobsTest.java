package com.melviren.palmplesdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravonor.meetmydragons.AppTestRunner;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.MelvirenRun;
import com.melviren.palmplesdk.thread.HeartbeatService;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The SDK's API jobs, each run from the game's start (MainActivity, MelvirenManager, MelvirenSdk). */
@RunWith(AppTestRunner.class)
public class MelvirenJobsTest {
	@Test
	public void initializeReadsConfigSetsServersAndStartsHeartbeat() throws Exception {
		Activity game = MelvirenRun.startGame("k-init");
		assertTrue(MelvirenSdk.getInstance().isInitialized());
		assertEquals("MMD01AN", MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		assertEquals("http://poafapi.sdkhost.example:20080/Initialize", Define.SERVER_URL_INITIALIZE);
		assertNotNull(MelvirenSdkInternal.mSessionTicket);
		Intent heartbeat = shadowOf(game.getApplication()).getNextStartedService();
		assertEquals(HeartbeatService.class.getName(), heartbeat.getComponent().getClassName());
	}
}
