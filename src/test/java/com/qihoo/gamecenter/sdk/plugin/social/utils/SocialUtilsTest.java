/*
 * Checks how SocialUtils.parseRelationshipResult reads a server reply: text sealed with
 * encryptToBase64 under the same key is decrypted, plain JSON is used as is, and anything else
 * counts as a failure.
 */
package com.qihoo.gamecenter.sdk.plugin.social.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.common.base.utils.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SocialUtilsTest {
    @Test
    public void serverReplyIsReadEncryptedOrPlainAndAnUnreadableOneIsAFailure() {
        Context context = RuntimeEnvironment.getApplication();
        String key = "k3y4test";
        String sealed = SocialUtils.encryptToBase64("{\"errno\":0,\"data\":{\"n\":1}}", key);
        HttpResult result = SocialUtils.parseRelationshipResult("t", context, sealed, key, "http://x.example/a");
        assertEquals(0, result.errno);
        assertEquals(1, result.json.optJSONObject("data").optInt("n"));

        // Plain JSON keeps its own errno, here 7, while a non-JSON body gives errno -1.
        assertEquals(7, SocialUtils.parseRelationshipResult("t", context, "{\"errno\":7}", key, "u").errno);
        assertEquals(-1, SocialUtils.parseRelationshipResult("t", context, "<html>busy</html>", key, "u").errno);
    }
}
