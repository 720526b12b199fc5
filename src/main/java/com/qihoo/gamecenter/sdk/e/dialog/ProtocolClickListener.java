/*
 * Forwards a tap to the editor's bindListener as onProtocolClick. The listener is read at tap
 * time, so one set later still applies; with none set, the tap is ignored.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

/** Opens the bind-card service agreement through the caller. */
final class ProtocolClickListener implements View.OnClickListener {
    final PayCardEditor editor;

    ProtocolClickListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor.bindListener != null) {
            editor.bindListener.onProtocolClick();
        }
    }
}
