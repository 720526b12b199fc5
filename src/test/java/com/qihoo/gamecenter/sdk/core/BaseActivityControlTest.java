/*
 * Checks that BaseActivityControl forwards resume and pause to the ModuleControl it wraps, in call
 * order. The module is an anonymous subclass built with two nulls that records calls in a list,
 * whose string form is compared.
 */
package com.qihoo.gamecenter.sdk.core;

import static org.junit.Assert.assertEquals;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.activity.ModuleControl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class BaseActivityControlTest {
    @Test
    public void lifecycleReachesTheModuleUnderItsOwnName() {
        final List<String> calls = new ArrayList<String>();
        BaseActivityControl control = new BaseActivityControl(new ModuleControl(null, null) {
            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onPause() {
                calls.add("pause");
            }
        });
        control.onResume();
        control.onPause();
        assertEquals("[resume, pause]", calls.toString());
    }
}
