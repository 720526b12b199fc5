package com.qihoo.gamecenter.sdk.e.dialog;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the pay panels: a RelativeLayout whose content a subclass builds in initView or
 * buildLayout.
 */
public class BaseDialogView extends RelativeLayout {
    protected final String logTag = getClass().getSimpleName();

    public BaseDialogView(Context context) {
        super(context);
    }

    public void initView(int mode) {
    }

    public void buildLayout(int mode) {
    }
}
