package com.dravonor.meetmydragons;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Test helper: idles the main looper every 10 ms of real time (so threads and the stand-in server can answer)
 * until a condition holds.
 */
public final class LooperWait {
    private LooperWait() {
    }

    /** True once the condition holds, false if it still fails after the given milliseconds. */
    public static boolean until(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    /** True once the condition holds, false if it still fails after 30 s. */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        return until(condition, 30000);
    }

    /** Waits until the condition holds; fails the test with "timed out" after 30 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", until(condition));
    }
}
