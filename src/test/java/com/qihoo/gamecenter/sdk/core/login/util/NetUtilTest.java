package com.qihoo.gamecenter.sdk.core.login.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import com.dravonor.meetmydragons.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class NetUtilTest {
    @Test
    public void passwordRules() {
        assertTrue(NetUtil.isPoorPassword("123456"));
        assertTrue(NetUtil.isWeakPassword("iloveyou"));
        assertTrue(NetUtil.isPoorPassword("zzzzzzzz"));
        assertFalse(NetUtil.isPoorPassword("k9x!pq2w"));
        assertEquals("abc12", NetUtil.filterInput(new SpannableStringBuilder("ab c中12")).toString());
        assertNull(NetUtil.filterInput(new SpannableStringBuilder("abc12")));
    }
}
