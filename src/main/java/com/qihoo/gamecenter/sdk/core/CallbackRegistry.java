/*
 * Stores StringCallback objects in a process-wide synchronized map under numeric ids, so a
 * callback can be passed around as a long and claimed later.
 */
package com.qihoo.gamecenter.sdk.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class CallbackRegistry {
    /**
     * Keys are boxed Long ids; the synchronized wrapper makes each single put, remove or
     * containsKey atomic with respect to other threads.
     */
    private static Map callbacks = Collections.synchronizedMap(new HashMap());
    private static AtomicLong nextId = new AtomicLong(0);

    public static long register(StringCallback stringCallback) {
        // A null callback gets 0 and is not stored; real ids count up from 1.
        if (stringCallback == null) {
            return 0;
        }
        long incrementAndGet = nextId.incrementAndGet();
        callbacks.put(incrementAndGet, stringCallback);
        return incrementAndGet;
    }

    public static StringCallback unregister(long id) {
        // Removes and returns in one step, so a callback is handed out at most once per id; an
        // unknown id gives null.
        return (StringCallback) callbacks.remove(id);
    }

    public static boolean isRegistered(long id) {
        return callbacks.containsKey(id);
    }
}
