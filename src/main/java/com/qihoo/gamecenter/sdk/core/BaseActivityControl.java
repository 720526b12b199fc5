/*
 * Wraps another ActivityControl and forwards every callback and query to it, adding behaviour only
 * in onCreate and onDetachedFromWindow. After the wrapped onCreate, and only when the wrapped
 * object is an Activity, it chooses a window background in three steps. First it tries a
 * caller-supplied picture path from the launch intent that passes the extension, size and
 * resolution checks. Failing that it tries a default picture from BitmapUtils, unless the function
 * code is 257 or 258, and then a drawable loaded from a bundled resource file. A rejected or
 * undecodable picture is reported with a toast and flagged on the same intent as ui_bg_invalid.
 * The path stays in backgroundPath so onDetachedFromWindow can release its bitmap.
 */
package com.qihoo.gamecenter.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.qihoo.gamecenter.sdk.core.resource.DrawableFactory;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.core.util.BitmapUtils;

import java.io.File;

public class BaseActivityControl implements ActivityControl {
    /**
     * Wrapped implementation; every override calls it before doing anything else.
     */
    private ActivityControl delegate;
    /**
     * Caller-supplied path that passed checkPicPath; it stays null when the extra is absent or
     * rejected, and then there is nothing for onDetachedFromWindow to release.
     */
    private String backgroundPath = null;

    public BaseActivityControl(ActivityControl delegate) {
        this.delegate = delegate;
    }

    /**
     * Accepts only .jpeg, .jpg or .png files, in any letter case, that exist, are not directories,
     * are at most 5 MB and pass checkPicResolution. Each rejection shows its own toast and returns
     * false.
     */
    private static boolean checkPicPath(Activity activity, String str) {
        boolean valid = false;
        try {
            // For "a/b.PNG" the suffix is ".PNG"; with no dot, lastIndexOf gives -1, substring
            // throws, and the catch returns false with a log entry but no toast.
            String substring = str.substring(str.lastIndexOf("."));
            boolean bIsValidate = (".jpeg".equalsIgnoreCase(substring) || ".jpg".equalsIgnoreCase(substring)) ? true : ".png".equalsIgnoreCase(substring);
            if (bIsValidate) {
                File file = new File(str);
                if (file.exists() && !file.isDirectory()) {
                    // 5 MB
                    if (file.length() > 5242880) {
                        Toaster.show(activity, "界面背景图片文件太大", 0);
                    } else if (checkPicResolution(activity, str)) {
                        valid = true;
                    }
                } else {
                    Toaster.show(activity, "界面背景图片不存在", 0);
                }
            } else {
                Toaster.show(activity, "界面背景图片名称不合法", 0);
            }
        } catch (Throwable th) {
            Logger2.error("CommonModule.", "BaseActivityControl", "checkPicPath Error!", th);
        }
        return valid;
    }

    private static boolean checkPicResolution(Activity activity, String str) {
        boolean valid = true;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            // at most 921600 pixels
            if (options.outHeight * options.outWidth <= 921600) {
                return valid;
            }
            // An oversized picture falls through to the final false after a toast showing the
            // decoded size.
            Toaster.show(activity, "背景图片尺寸过大 width = " + options.outWidth + " height = " + options.outHeight, 0);
        } catch (Throwable th) {
            // A throw during the bounds decode also rejects the picture, with its own toast.
            Toaster.show(activity, "解析背景图片宽高失败", 0);
            Logger2.error("CommonModule.", "BaseActivityControl", "checkPicResolution error!", th);
        }
        return false;
    }

    /**
     * This and the other pure forwarding overrides return the wrapped result untouched, so any
     * null or false answer comes from the delegate.
     */
    @Override
    public View findViewById(int i) {
        return this.delegate.findViewById(i);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return this.delegate.onCreateView(name, context, attrs);
    }

    @Override
    public android.app.Dialog onCreateDialog(int id) {
        return this.delegate.onCreateDialog(id);
    }

    @Override
    public void onDisplaySizeChanged(int width, int height) {
        this.delegate.onDisplaySizeChanged(width, height);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        this.delegate.onPrepareDialog(id, dialog);
    }

    @Override
    public void onTitleChanged(Activity activity, CharSequence title) {
        this.delegate.onTitleChanged(activity, title);
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.delegate.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        this.delegate.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The wrapped onCreate runs first. The background work below happens only when the wrapped
        // object is an Activity; otherwise this method only forwards.
        this.delegate.onCreate(bundle);
        android.app.Activity host;
        if (this.delegate instanceof android.app.Activity) {
            host = (android.app.Activity) this.delegate;
        } else {
            host = null;
        }
        if (host != null) {
            Intent intent = host.getIntent();
            if (!(intent == null || intent == null)) {
                Activity activity;
                if (this.delegate instanceof Activity) {
                    activity = (Activity) this.delegate;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    // An absent extra leaves the path null, which skips both validation and
                    // decoding.
                    this.backgroundPath = intent.getStringExtra("ui_background_pictrue");
                    // A rejected path is dropped and ui_bg_invalid is set on the launch intent, so
                    // the rejection can be read from that intent.
                    if (!TextUtils.isEmpty(this.backgroundPath) && !checkPicPath(activity, this.backgroundPath)) {
                        this.backgroundPath = null;
                        intent.putExtra("ui_bg_invalid", true);
                    }
                    Drawable bitmapDrawable = null;
                    if (!TextUtils.isEmpty(this.backgroundPath)) {
                        // Decoding goes through BitmapUtils by path, and the same path is passed
                        // to releaseBitmap on detach.
                        Bitmap bitmap = BitmapUtils.decodeBitmap(this.backgroundPath);
                        if (bitmap != null) {
                            bitmapDrawable = new BitmapDrawable(bitmap);
                        } else {
                            // A file that passed the checks but fails to decode is flagged the
                            // same way; backgroundPath is kept, so detach still releases it.
                            Toaster.show(activity, "背景图片解码失败", 0);
                            intent.putExtra("ui_bg_invalid", true);
                        }
                    }
                    if (bitmapDrawable == null) {
                        // Function codes 257 and 258 skip the default picture and go straight to
                        // the bundled resource; a missing extra reads as 0 and gets the default.
                        int intExtra = intent.getIntExtra("function_code", 0);
                        if (!(intExtra == 257 || intExtra == 258)) {
                            Bitmap defaultBitmap = BitmapUtils.decodeBitmap(BitmapUtils.getDefaultBackgroundPath());
                            if (defaultBitmap != null) {
                                bitmapDrawable = new BitmapDrawable(defaultBitmap);
                            }
                        }
                    }
                    if (bitmapDrawable == null) {
                        // Last resort: a drawable from the bundled resource file, with one of two
                        // numeric arguments chosen by the screen_orientation extra, which defaults
                        // to true.
                        bitmapDrawable = DrawableFactory.loadDrawable(activity, "360sdk_res/res1.dat", intent.getBooleanExtra("screen_orientation", true) ? -1073741817 : -1073741816);
                    }
                    // All three sources can come back null, and then the window background is left
                    // as it was.
                    if (bitmapDrawable != null) {
                        activity.getWindow().setBackgroundDrawable(bitmapDrawable);
                    }
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        this.delegate.onCreateContextMenu(contextMenu, view, contextMenuInfo);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        this.delegate.onWindowAttributesChanged(params);
    }

    @Override
    public void onSetTitle(CharSequence title, int color) {
        this.delegate.onSetTitle(title, color);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return this.delegate.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.delegate.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPreparePanel(int featureId, Menu menu) {
        return this.delegate.onPreparePanel(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onPreparePanelView(int featureId, View view, Menu menu) {
        return this.delegate.onPreparePanelView(featureId, view, menu);
    }

    @Override
    public boolean onCanvasDraw(Bitmap bitmap, Canvas canvas) {
        return this.delegate.onCanvasDraw(bitmap, canvas);
    }

    @Override
    public boolean onKeyUp(KeyEvent keyEvent) {
        return this.delegate.onKeyUp(keyEvent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return this.delegate.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return this.delegate.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.delegate.onTouchEvent(motionEvent);
    }

    @Override
    public void onResume() {
        this.delegate.onResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        this.delegate.onRestoreInstanceState(bundle);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        this.delegate.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onKeyLongPress(int i, KeyEvent keyEvent) {
        return this.delegate.onKeyLongPress(i, keyEvent);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        return this.delegate.onMenuOpened(i, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        return this.delegate.onContextItemSelected(menuItem);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        return this.delegate.onTrackballEvent(motionEvent);
    }

    @Override
    public void onPause() {
        this.delegate.onPause();
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {
        this.delegate.onPanelClosed(i, menu);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        this.delegate.onSaveInstanceState(bundle);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return this.delegate.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onOptionsMenuClosed(Menu menu) {
        return this.delegate.onOptionsMenuClosed(menu);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return this.delegate.onGenericMotionEvent(motionEvent);
    }

    @Override
    public void onStop() {
        this.delegate.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        this.delegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostCreateMenu(Menu menu) {
        this.delegate.onPostCreateMenu(menu);
    }

    @Override
    public void onDestroy() {
        this.delegate.onDestroy();
    }

    @Override
    public void onRestart() {
        this.delegate.onRestart();
    }

    @Override
    public void onPostResume() {
        this.delegate.onPostResume();
    }

    @Override
    public void onUserInteraction() {
        this.delegate.onUserInteraction();
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The wrapped detach runs before the bitmap for the caller's path is released.
        this.delegate.onDetachedFromWindow();
        // Only a caller-supplied path is released here; default and bundled-resource backgrounds
        // are left alone.
        if (!TextUtils.isEmpty(this.backgroundPath)) {
            BitmapUtils.releaseBitmap(this.backgroundPath);
        }
    }

    @Override
    public void onLowMemory() {
        this.delegate.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        this.delegate.onBackPressed();
    }

    @Override
    public void onEnterAnimationComplete() {
        this.delegate.onEnterAnimationComplete();
    }

    @Override
    public void onSearchRequested() {
        this.delegate.onSearchRequested();
    }

    @Override
    public CharSequence getTitle() {
        return this.delegate.getTitle();
    }

    /**
     * The retained object comes entirely from the wrapped implementation; this wrapper adds
     * nothing to it.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return this.delegate.onRetainNonConfigurationInstance();
    }

    @Override
    public boolean isTaskRoot() {
        return this.delegate.isTaskRoot();
    }

    @Override
    public int getThemeResId() {
        // The theme id comes from the wrapped implementation; the wrapper applies no theme of its
        // own.
        return this.delegate.getThemeResId();
    }

    @Override
    public void onStart() {
        this.delegate.onStart();
    }

    @Override
    public boolean isFinishing() {
        return this.delegate.isFinishing();
    }
}
