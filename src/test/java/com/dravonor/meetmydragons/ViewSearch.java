package com.dravonor.meetmydragons;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Predicate;

/** Test helper: the first view in a view tree (depth first, the root first) that matches, or null. */
public final class ViewSearch {
    private ViewSearch() {
    }

    public static View first(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        return type.cast(first(view, type::isInstance));
    }
}
