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

/**
 * Mirrors the Activity lifecycle, input, menu and window callbacks so that a host Activity can
 * hand them to a controller. onKeyUp takes only the event, with no key code. onCanvasDraw and
 * onDisplaySizeChanged have no Activity counterpart with these signatures.
 */
public interface ActivityControl {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onApplyThemeResource(Resources.Theme theme, int resid, boolean first);

    void onAttachedToWindow();

    void onBackPressed();

    /**
     * Gets the bitmap and the canvas drawing into it; the boolean result is passed back to the
     * caller.
     */
    boolean onCanvasDraw(Bitmap bitmap, Canvas canvas);

    void onConfigurationChanged(Configuration paramConfiguration);

    void onCreate(Bundle bundle);

    void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo);

    Dialog onCreateDialog(int paramInt);

    boolean onCreateOptionsMenu(Menu menu);

    View onCreateView(String paramString, Context paramContext, AttributeSet paramAttributeSet);

    void onDestroy();

    void onDetachedFromWindow();

    boolean onContextItemSelected(MenuItem menuItem);

    void onDisplaySizeChanged(int paramInt1, int paramInt2);

    boolean onGenericMotionEvent(MotionEvent motionEvent);

    boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyLongPress(int keyCode, KeyEvent event);

    boolean onKeyShortcut(int keyCode, KeyEvent event);

    /**
     * Unlike Activity.onKeyUp, there is no key code here; read it from the event.
     */
    boolean onKeyUp(KeyEvent event);

    void onLowMemory();

    boolean onMenuItemSelected(int featureId, MenuItem item);

    boolean onMenuOpened(int paramInt, Menu paramMenu);

    void onNewIntent(Intent paramIntent);

    boolean onOptionsItemSelected(MenuItem menuItem);

    boolean onOptionsMenuClosed(Menu menu);

    void onPanelClosed(int paramInt, Menu paramMenu);

    boolean onPreparePanel(int paramInt, Menu paramMenu);

    void onPause();

    void onPostCreate(Bundle bundle);

    void onPostCreateMenu(Menu paramMenu);

    void onPostResume();

    void onPrepareDialog(int paramInt, Dialog paramDialog);

    void onPrepareOptionsMenu(Menu menu);

    boolean onPreparePanelView(int paramInt, View paramView, Menu paramMenu);

    void onRestart();

    Object onRetainNonConfigurationInstance();

    void onResume();

    void onSearchRequested();

    boolean onTouchEvent(MotionEvent event);

    void onRestoreInstanceState(Bundle paramBundle);

    void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams);

    void onSaveInstanceState(Bundle paramBundle);

    boolean onTrackballEvent(MotionEvent event);

    void onUserInteraction();

    void onWindowFocusChanged(boolean hasFocus);

    void onSetTitle(CharSequence paramCharSequence, int paramInt);

    void onTitleChanged(Activity activity, CharSequence title);

    View findViewById(int paramInt);

    void onStart();

    void onStop();

    CharSequence getTitle();

    boolean isTaskRoot();

    int getThemeResId();

    boolean isFinishing();

    void onEnterAnimationComplete();
}
