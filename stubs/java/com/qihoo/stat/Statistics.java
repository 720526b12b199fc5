package com.qihoo.stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the 360 analytics SDK (outside code, not available): records each event with its
 * values in memory instead of sending it.
 */
public final class Statistics {
    /** One recorded event: its name and a copy of its values (empty when none were given). */
    public static final class Event {
        public final String name;
        public final Map<Object, Object> values;

        Event(String name, Map<Object, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static void onEvent(String name, Map values) {
        Map<Object, Object> copy = new HashMap<Object, Object>();
        if (values != null) {
            copy.putAll(values);
        }
        events.add(new Event(name, copy));
    }

    public static List<Event> events() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }
}
