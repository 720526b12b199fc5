/*
 * Declares a callback contract that mirrors an Android Activity's lifecycle, input, menu, dialog
 * and window hooks, plus a few queries such as findViewById, getTitle, isTaskRoot, getThemeResId
 * and isFinishing. BaseActivityControl in this package implements it by forwarding every call to
 * another ActivityControl. That lets an implementation that is itself an Activity be wrapped and
 * decorated.
 */
package com.qihoo.gamecenter.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public interface ActivityControl {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onApplyThemeResource(Resources.Theme theme, int resid, boolean first);

    void onAttachedToWindow();

    void onBackPressed();

    /**
     * Takes a Bitmap as well as a Canvas; the boolean the implementation returns is passed
     * straight back by the wrapper.
     */
    boolean onCanvasDraw(Bitmap bitmap, Canvas canvas);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Bundle bundle);

    void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo);

    Dialog onCreateDialog(int id);

    boolean onCreateOptionsMenu(Menu menu);

    View onCreateView(String name, Context context, AttributeSet attrs);

    void onDestroy();

    void onDetachedFromWindow();

    boolean onContextItemSelected(MenuItem menuItem);

    void onDisplaySizeChanged(int width, int height);

    boolean onGenericMotionEvent(MotionEvent motionEvent);

    boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyLongPress(int keyCode, KeyEvent event);

    boolean onKeyShortcut(int keyCode, KeyEvent event);

    /**
     * Unlike the other key hooks this one carries no key code, so implementations read it from the
     * KeyEvent.
     */
    boolean onKeyUp(KeyEvent event);

    void onLowMemory();

    boolean onMenuItemSelected(int featureId, MenuItem item);

    boolean onMenuOpened(int featureId, Menu menu);

    void onNewIntent(Intent intent);

    boolean onOptionsItemSelected(MenuItem menuItem);

    boolean onOptionsMenuClosed(Menu menu);

    void onPanelClosed(int featureId, Menu menu);

    boolean onPreparePanel(int featureId, Menu menu);

    void onPause();

    void onPostCreate(Bundle bundle);

    void onPostCreateMenu(Menu menu);

    void onPostResume();

    void onPrepareDialog(int id, Dialog dialog);

    /**
     * Returns nothing, so an implementation cannot refuse to show the options menu through this
     * hook.
     */
    void onPrepareOptionsMenu(Menu menu);

    boolean onPreparePanelView(int featureId, View view, Menu menu);

    void onRestart();

    /**
     * Whatever object the implementation returns, null included, is handed back as is by
     * BaseActivityControl.
     */
    Object onRetainNonConfigurationInstance();

    void onResume();

    void onSearchRequested();

    boolean onTouchEvent(MotionEvent event);

    void onRestoreInstanceState(Bundle bundle);

    void onWindowAttributesChanged(WindowManager.LayoutParams params);

    void onSaveInstanceState(Bundle bundle);

    boolean onTrackballEvent(MotionEvent event);

    void onUserInteraction();

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * Carries a colour int alongside the title, both passed through unchanged by the wrapper.
     */
    void onSetTitle(CharSequence title, int color);

    void onTitleChanged(Activity activity, CharSequence title);

    /**
     * Lookups are delegated, so a null result comes from the wrapped implementation.
     */
    View findViewById(int id);

    void onStart();

    void onStop();

    CharSequence getTitle();

    boolean isTaskRoot();

    int getThemeResId();

    boolean isFinishing();

    void onEnterAnimationComplete();
}
