/*
 * Every method is static. The many aliases funnel into setBackground, setImage,
 * setStateBackground, setTextDrawables or setDrawables, all of which get images through
 * getDrawable. getInstance only records the context and returns a singleton with no state of its
 * own, so any call on it or on applyDefaults must come before drawables can load.
 */
package com.qihoo.gamecenter.sdk.common.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.core.resource.DrawableFactory;

/**
 * Puts the SDK's packed images (ids of 360sdk_res/res1.dat) on views: backgrounds, image
 * sources, compound drawables and pressed/other state lists. Id 0 stands for no image. The
 * context is set by getInstance or applyDefaults.
 */
public final class ThemeHelper {
    public static final String RES_FILE = "360sdk_res/res1.dat";
    private static final ThemeHelper instance = new ThemeHelper();
    /**
     * Holding the application context, not the activity, keeps this static field from pinning an
     * activity.
     */
    private static Context appContext;

    private ThemeHelper() {
    }

    public static ThemeHelper getInstance(Context context) {
        applyDefaults(context);
        return instance;
    }

    public static void applyDefaults(Context context) {
        // A null context leaves the earlier context in place.
        if (context != null) {
            // Falls back to the given context when getApplicationContext returns null.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Drawable getDrawable(int id) {
        // A null result makes setBackground or setImage clear the view's drawable.
        if (id == 0 || appContext == null) {
            return null;
        }
        return DrawableFactory.loadDrawable(appContext, RES_FILE, id);
    }

    /** Pressed shows the second image; focused, selected or disabled the third; else the first. */
    private static Drawable states(Drawable normal, Drawable pressed, Drawable other) {
        // A StateListDrawable uses the first entry whose states match. Pressed is added first, so
        // a view that is both pressed and focused shows the pressed image.
        StateListDrawable list = new StateListDrawable();
        if (pressed != null) {
            list.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (other != null) {
            list.addState(new int[]{android.R.attr.state_focused}, other);
            list.addState(new int[]{android.R.attr.state_selected}, other);
            // The negated attribute matches when the view is not enabled.
            list.addState(new int[]{-android.R.attr.state_enabled}, other);
        }
        // The empty state set matches anything, so it is added last as the fallback. With a null
        // normal image there is no fallback, and unmatched states draw nothing.
        if (normal != null) {
            list.addState(new int[0], normal);
        }
        return list;
    }

    // backgrounds
    public static void setBackground(View view, int id) { view.setBackgroundDrawable(getDrawable(id)); }
    /**
     * These aliases behave the same as setBackground.
     */
    public static void applyBackground(View view, int id) { setBackground(view, id); }
    public static void setBackgroundRes(View view, int id) { setBackground(view, id); }
    public static void setDrawable(View view, int id) { setBackground(view, id); }
    public static void applyDrawable(View view, int id) { setBackground(view, id); }

    // image sources
    public static void setImage(ImageView view, int id) { view.setImageDrawable(getDrawable(id)); }
    public static void setImageRes(ImageView view, int id) { setImage(view, id); }
    public static void applyImage(ImageView view, int id) { setImage(view, id); }
    public static void setDrawable(ImageView view, int id) { setImage(view, id); }
    public static void applyDrawable(ImageView view, int id) { setImage(view, id); }

    // state lists as backgrounds
    public static void setStateDrawables(View view, Drawable normal, Drawable pressed, Drawable other) {
        // Null images are skipped in states, so a list of only nulls is empty and draws nothing.
        view.setBackgroundDrawable(states(normal, pressed, other));
    }

    public static void applyStateDrawables(View view, Drawable normal, Drawable pressed, Drawable other) {
        setStateDrawables(view, normal, pressed, other);
    }

    public static void setStateBackground(View view, int normal, int pressed, int other) {
        setStateDrawables(view, getDrawable(normal), getDrawable(pressed), getDrawable(other));
    }

    public static void setSelectorBackground(View view, int normal, int pressed, int other) { setStateBackground(view, normal, pressed, other); }
    public static void setSelector(View view, int normal, int pressed, int other) { setStateBackground(view, normal, pressed, other); }
    public static void applyStateBackground(View view, int normal, int pressed, int other) { setStateBackground(view, normal, pressed, other); }
    public static void applyStateDrawable(View view, int normal, int pressed, int other) { setStateBackground(view, normal, pressed, other); }
    public static void applyBackground(View view, int normal, int pressed, int other) { setStateBackground(view, normal, pressed, other); }
    public static void setStateDrawables(View view, int normal, int pressed, int other) { setStateBackground(view, normal, pressed, other); }
    public static void setBackgroundStates(View view, int normal, int pressed, int other) { setStateBackground(view, normal, pressed, other); }

    /** A state list as the image source. */
    public static void applyStateImages(ImageView view, int normal, int pressed, int other) {
        // Like setStateBackground, but the list becomes the ImageView's source instead of its
        // background.
        view.setImageDrawable(states(getDrawable(normal), getDrawable(pressed), getDrawable(other)));
    }

    // compound drawables of a text view
    private static Drawable bounded(int id) {
        // setCompoundDrawables draws with each drawable's bounds, so they are set here. For
        // example, a 24x24 image gets bounds (0,0,24,24).
        Drawable d = getDrawable(id);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }

    public static void setTextDrawables(TextView view, int left, int top, int right) {
        // The bottom slot is always cleared here.
        view.setCompoundDrawables(bounded(left), bounded(top), bounded(right), null);
    }

    public static void setCompoundDrawables(TextView view, int left, int top, int right) {
        setTextDrawables(view, left, top, right);
    }

    public static void setCompoundDrawable(TextView view, int left) {
        // Ids 0 for top and right give null drawables, so only the left image remains.
        setTextDrawables(view, left, 0, 0);
    }

    /**
     * Sets only the top and bottom images and clears the left and right slots.
     */
    public static void setDrawables(TextView view, int top, int bottom) {
        view.setCompoundDrawables(null, bounded(top), null, bounded(bottom));
    }
}
