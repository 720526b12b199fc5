package com.qihoo.gamecenter.sdk.pay.callback;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Listener of the pay views: onClick for their action buttons (requestCode names the button or
 * field), onCancel and onDismiss for the pay pop-ups.
 */
public interface ButtonClickListener {
    void onClick(int requestCode, View view);

    void onCancel(int requestCode, FrameLayout container);

    void onDismiss(int requestCode, FrameLayout container, boolean canceled);
}
