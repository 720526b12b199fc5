/*
 * Gives each hosted module a default for every callback of the core ActivityControl interface, so
 * a subclass overrides only what it uses. Boolean handlers return false and factory-style
 * callbacks return null. The few queries (findViewById, getTitle, isTaskRoot, isFinishing) are
 * answered by the host activity. The host and the intent are fixed at construction and shared with
 * subclasses.
 */
package com.qihoo.gamecenter.sdk.activity;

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
import com.qihoo.gamecenter.sdk.core.ActivityControl;

/**
 * Base of the modules ContainerActivity hosts: an ActivityControl that does nothing for each
 * callback, except that back finishes the host. Modules override what they need and report
 * their JSON result through host.onPathResult.
 */
public abstract class ModuleControl implements ActivityControl {
    /**
     * The host that created this module; subclasses call its onPathResult to report and its finish
     * to close.
     */
    protected final ContainerActivity activity;
    /**
     * The intent the host built the module from; for a login retry it is the copied intent with
     * the login function code, not the activity's first intent.
     */
    protected final Intent intent;

    /**
     * Both arguments are kept as given and nothing else happens here, so setup belongs in
     * onCreate, which ContainerActivity calls after attachControl.
     */
    protected ModuleControl(ContainerActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onBackPressed() {
        // Finishing lets ContainerActivity.onDestroy send the cancel result when the module has
        // reported nothing; a subclass that overrides this must finish or report itself, or back
        // does nothing, since the host does not call super once a module is attached.
        activity.finish();
    }

    @Override
    public boolean onCanvasDraw(Bitmap bitmap, Canvas canvas) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onDisplaySizeChanged(int width, int height) {
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    /**
     * Returning false here, in onKeyUp and in onTouchEvent makes ContainerActivity run the
     * Activity's own handling instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Takes only the event, without a key code; the host passes the event from its own onKeyUp.
     */
    @Override
    public boolean onKeyUp(KeyEvent event) {
        return false;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onOptionsMenuClosed(Menu menu) {
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    }

    @Override
    public boolean onPreparePanel(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPostCreate(Bundle bundle) {
    }

    @Override
    public void onPostCreateMenu(Menu menu) {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public boolean onPreparePanelView(int featureId, View view, Menu menu) {
        return false;
    }

    @Override
    public void onRestart() {
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSearchRequested() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onUserInteraction() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onSetTitle(CharSequence title, int color) {
    }

    @Override
    public void onTitleChanged(Activity activity, CharSequence title) {
    }

    /**
     * Looks views up in the host's window, so it finds only views that the host's content holds.
     */
    @Override
    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public CharSequence getTitle() {
        return activity.getTitle();
    }

    @Override
    public boolean isTaskRoot() {
        return activity.isTaskRoot();
    }

    @Override
    public int getThemeResId() {
        return 0;
    }

    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }

    @Override
    public void onEnterAnimationComplete() {
    }
}
