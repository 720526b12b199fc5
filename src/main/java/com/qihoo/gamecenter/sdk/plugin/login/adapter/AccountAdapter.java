/*
 * Keeps the full account array from setData and a filtered list rebuilt by filter. filter
 * remembers its key, so new data is filtered the same way. The list view reads counts, items and
 * rows from the filtered list only, and each row's delete icon passes its account name to the
 * DropDownCallback.
 */
package com.qihoo.gamecenter.sdk.plugin.login.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.login.ui.DropDownCallback;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Dimens;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved-account drop-down: one 40dp row per account name that starts with the typed text,
 * each with a delete icon that reports to the callback.
 */
public class AccountAdapter extends BaseAdapter {
    final Activity activity;
    final String appKey;
    final DropDownCallback callback;
    /**
     * Never null, because setData replaces a null array with an empty one.
     */
    private String[] data = new String[0];
    private final List<String> shown = new ArrayList<String>();
    private String key = null;

    public AccountAdapter(Activity activity, String appKey, DropDownCallback callback) {
        this.activity = activity;
        this.appKey = appKey;
        this.callback = callback;
    }

    public void setData(String[] accounts, String last) {
        data = accounts != null ? accounts : new String[0];
        // Reapplies the last key so the shown rows keep matching what has been typed.
        filter(key);
    }

    /** null or "" shows every account. */
    public void filter(String key) {
        this.key = key;
        shown.clear();
        for (String name : data) {
            // The prefix match is case-sensitive: key ab keeps abc and drops Abc.
            if (TextUtils.isEmpty(key) || name.startsWith(key)) {
                shown.add(name);
            }
        }
        // Tells the attached list to redraw from the new filtered list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions index the filtered list, not the array passed to setData.
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String name = shown.get(position);
        // A fresh row is built on each call.
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(DensityUtil.dpToPx(activity, 40.0F));
        TextView text = new TextView(activity);
        text.setText(name);
        text.setTextColor(Color.BLACK);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.MEDIUM);
        text.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, 0, 0);
        // Zero width with weight 1 lets the name take all the space the delete icon leaves.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        ImageView delete = new ImageView(activity);
        delete.setImageDrawable(ThemeHelper.getInstance(activity).getDrawable(1073741835));
        int pad = DensityUtil.dpToPx(activity, 8.0F);
        delete.setPadding(pad, pad, pad, pad);
        // Keeps the icon from taking focus, so taps on the rest of the row still reach the list's
        // item click handling.
        delete.setFocusable(false);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports this row's account; the row itself is not removed here.
                callback.onDelete(name);
            }
        });
        // The icon gets a fixed 34dp square with 8dp padding on each side.
        row.addView(delete, new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 34.0F), DensityUtil.dpToPx(activity, 34.0F)));
        return row;
    }
}
