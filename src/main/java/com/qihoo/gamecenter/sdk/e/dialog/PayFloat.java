package com.qihoo.gamecenter.sdk.e.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.pay.callback.ButtonClickListener;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;

/**
 * Base for pay pop-ups. A subclass supplies the body through createContent, show builds the view
 * tree around it, and showDialog puts that tree in a PayDialog. Results reach callback with the
 * current requestCode.
 */
public abstract class PayFloat
{
    protected int windowStyle;
    public Activity activity;
    protected Intent intent;
    private ImageView closeButton;
    FrameLayout container;
    private ImageView logoView;
    private View divider;
    private LinearLayout titleBar;
    public ButtonClickListener callback;
    int requestCode;
    public boolean canceled;
    boolean notifyOnDismiss;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private PayDialog dialog;
    protected ThemeHelper resources;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    
    /**
     * Defaults: not cancelable, no cancel on outside touch, request code 65285, and the dismiss
     * callback turned on.
     */
    public PayFloat(final Activity activity, final Intent intent) {
        this.notifyOnDismiss = true;
        this.cancelListener = new CancelListener(this);
        this.dismissListener = new DismissListener(this);
        this.resources = ThemeHelper.getInstance(activity);
        this.intent = intent;
        this.activity = activity;
        this.requestCode = 65285;
        this.canceled = false;
        this.cancelable = false;
        this.canceledOnTouchOutside = false;
    }
    
    /**
     * Does nothing until show has built the title bar. The row is GONE, so it takes no space.
     */
    public final void hideTitleBar() {
        if (this.titleBar != null) {
            this.titleBar.setVisibility(View.GONE);
        }
        if (this.divider != null) {
            this.divider.setVisibility(View.GONE);
        }
    }
    
    /**
     * Builds container: an inset frame holding a vertical card (title bar, 1 px divider, scrolling
     * body) with a 32 dp close button at the top right. Must run before showDialog and
     * dismissDelayed, which both use container.
     */
    public final void show(final int windowStyle) {
        this.container = new FrameLayout(this.activity);
        final FrameLayout view = new FrameLayout(this.activity);
        this.container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View content = this.createContent(windowStyle);
        final int padding = DensityUtil.dipToPx(this.activity, 10.0f);
        view.setPadding(padding, padding, padding, padding);
        // Checked before the body is placed, so a subclass returning null fails here rather than
        // inside ScrollView.
        if (content == null) {
            throw new IllegalArgumentException("@APayFloat: Float's content can't be null.");
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        final LinearLayout contentView = new LinearLayout(this.activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        ThemeHelper.applyBackground(contentView, -1073741767);
        // Read after the background is applied, so the extra 2 px is added to whatever top padding
        // that leaves.
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop() + 2, contentView.getPaddingRight(), contentView.getPaddingBottom());
        view.addView(contentView, layoutParams);
        // Half again the base padding; a 20 px base gives 30 px at the sides.
        final int sidePadding = padding * 3 / 2;
        this.titleBar = new LinearLayout(this.activity);
        this.titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.titleBar.setPadding(sidePadding, padding, sidePadding, padding);
        this.titleBar.setBackgroundColor(-394759);
        this.logoView = new ImageView(this.activity);
        this.logoView.setImageDrawable(ThemeHelper.getDrawable(1073741894));
        this.logoView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this.activity, 119.0f), DensityUtil.dipToPx(this.activity, 20.0f)));
        this.titleBar.addView(this.logoView);
        contentView.addView(this.titleBar);
        (this.divider = new View(this.activity)).setBackgroundColor(-1447447);
        contentView.addView(this.divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        final ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setPadding(sidePadding, padding / 2, sidePadding, padding / 2);
        // The scrollbar overlays the outside edge, so it does not narrow the body.
        scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        scrollView.addView(content);
        contentView.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DensityUtil.dipToPx(this.activity, 32.0f), DensityUtil.dipToPx(this.activity, 32.0f));
        // Top right places the button over the card's corner.
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        this.closeButton = new ImageView(this.activity);
        // The background is set first so that the padding below is not replaced by the drawable's padding.
        ThemeHelper.applyStateBackground(this.closeButton, 1073741883, 1073741884, 0);
        // The larger left and bottom padding pushes the icon into the top-right corner; a 20 px
        // base gives 30, 20, 20, 30.
        this.closeButton.setPadding(sidePadding, padding, padding, sidePadding);
        this.closeButton.setLayoutParams(closeParams);
        this.container.addView(this.closeButton);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
    }
    
    protected abstract View createContent(final int windowStyle);
    
    public void setCallback(final ButtonClickListener callback) {
        this.callback = callback;
    }
    
    public final void setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
        if (this.dialog != null) {
            this.dialog.setCancelable(this.cancelable);
        }
    }
    
    public final void hideCloseButton() {
        if (this.closeButton != null) {
            this.closeButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Needs show first. After 2 s it closes the dialog only if one is still showing, but it always
     * sets requestCode back to the default.
     */
    public final void dismissDelayed() {
        this.container.postDelayed(new DismissRunnable(this), 2000L);
    }
    
    public final void showDialog(final int windowStyle) {
        // Closes any dialog this float already shows and sets requestCode back to the default
        // before the new one opens.
        this.dismissWithCode(65285);
        if (this.container == null) {
            throw new IllegalArgumentException("@APayFloat: initialize must be called before!");
        }
        // The same container is reused, so it is detached from an earlier dialog first; a view can
        // have only one parent.
        final ViewParent parent = this.container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(this.container);
        }
        this.dialog = new PayDialog(this.activity);
        // Must come before setContentSize, whose setContentView needs the divider and button bar
        // this creates.
        this.dialog.initButtons();
        // Drops the 310 x 190 dp minimum and the background image set by the PayDialog
        // constructor, so only the card is drawn.
        this.dialog.setFixedSize(false);
        this.dialog.clearBackground();
        // windowStyle becomes the layout width of the dialog content; the height wraps.
        this.dialog.setContentSize(this.container, windowStyle, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.setOnCancelListener(this.cancelListener);
        this.dialog.setOnDismissListener(this.dismissListener);
        this.dialog.setCancelable(this.cancelable);
        this.dialog.removePadding();
        this.dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        this.dialog.show();
    }
    
    public final void dismiss() {
        // Mutes the onDismiss callback for this dismissal only; DismissListener turns notification
        // back on.
        this.notifyOnDismiss = false;
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
    
    public final boolean dismissWithCode(final int requestCode) {
        boolean dismissed = false;
        // Stored before dismissing so the cancel and dismiss listeners report this code. Returns
        // true only if a showing dialog was closed.
        this.requestCode = requestCode;
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            dismissed = true;
        }
        return dismissed;
    }
    
    public final void disableCanceledOnTouchOutside() {
        // Kept for dialogs opened later and also applied to the one already held.
        this.canceledOnTouchOutside = false;
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        }
    }
}
