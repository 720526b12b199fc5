/*
 * Builds a fixed 320dp-wide customer-service card in code. It holds a vertical column with a title
 * and two clickable link lines, plus back and close icons in the top corners. Both icons share one
 * ServiceClickListener, which receives this view. The links are made clickable by a span plus
 * LinkMovementMethod. The controller switches the card with show and hide, which only change its
 * visibility; showView and hideView keep the interface's empty defaults.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Dimens;

/**
 * The customer-service page of the find-password flow: the homepage link, the service mail link,
 * back and close (both back to the login input).
 */
public class FindPasswordDialog extends RelativeLayout implements DialogView {
    Activity activity;
    ActionCallback callback;
    TextView homepageView;
    TextView mailView;
    ImageView backButton;
    ImageView closeButton;

    public FindPasswordDialog(Activity activity, ActionCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        // The returned helper is unused; the call comes before the static ThemeHelper lookups that
        // follow.
        ThemeHelper.getInstance(activity);
        setBackgroundDrawable(ThemeHelper.getDrawable(-1073741797));
        // Width is 320dp converted to pixels; height wraps the content, so it grows with the two
        // link lines.
        setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 320), LayoutParams.WRAP_CONTENT));
        ServiceClickListener listener = new ServiceClickListener(this);
        int pad = DensityUtil.dip2px(activity, 16);

        // The padding of 16dp on every side keeps the text clear of the corner icons added later,
        // which are drawn over the same area.
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(StringResolver.get(StringIds.findpwd_dlg_title));
        title.setTextColor(Color.parseColor("#ff7f16"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeLarge);
        body.addView(title);
        // The homepage and mail lines are the only links; the title is plain text.
        homepageView = linkText("http://user.example");
        body.addView(homepageView);
        mailView = linkText(StringResolver.get(StringIds.kefu_email));
        body.addView(mailView);
        addView(body);

        // Both corner icons are 34dp squares, pinned to the left and right edges by RelativeLayout
        // rules; they are added after the body, so they are drawn on top of it.
        int size = DensityUtil.dip2px(activity, 34);
        backButton = new ImageView(activity);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(size, size);
        backParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        // The last two state images given here are the same drawable id, and the close icon below
        // is set up the same way.
        ThemeHelper.setSelector(backButton, 1073741877, 1073741878, 1073741878);
        backButton.setOnClickListener(listener);
        addView(backButton, backParams);
        closeButton = new ImageView(activity);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        closeParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        ThemeHelper.setSelector(closeButton, 1073741833, 1073741834, 1073741834);
        closeButton.setOnClickListener(listener);
        addView(closeButton, closeParams);
    }

    /**
     * Makes one link line. The span covers the whole text, from index 0 to its length, and is
     * exclusive at both ends, so text added at either edge is not part of the link.
     */
    private TextView linkText(String text) {
        TextView view = new TextView(activity);
        SpannableString span = new SpannableString(text);
        span.setSpan(new LinkSpan(this, Color.parseColor("#0f88eb"), Color.TRANSPARENT), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
        // Without LinkMovementMethod the TextView would not send taps to the span's onClick.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
        // A 10dp top padding spaces each link line from the line above it.
        view.setPadding(0, DensityUtil.dip2px(activity, 10), 0, 0);
        return view;
    }

    @Override
    public final void hide() {
        // GONE also takes the card out of layout, so it leaves no empty space while hidden.
        setVisibility(View.GONE);
    }

    @Override
    public final void show() {
        setVisibility(View.VISIBLE);
    }
}
