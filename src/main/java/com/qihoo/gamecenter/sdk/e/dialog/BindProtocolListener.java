package com.qihoo.gamecenter.sdk.e.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;
import com.qihoo.gamecenter.sdk.pay.model.CardInfo;
import com.qihoo.gamecenter.sdk.pay.task.BankCardVerifyTask;

/**
 * The card-verify answer: closes the progress, then shows the fields the card needs, or the error
 * while the card number stays in place.
 */
final class BindProtocolListener implements BankCardVerifyTask.Callback {
    final PayCardEditor editor;

    BindProtocolListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onVerified(CardInfo card) {
        LoadingDialog.INSTANCE.dismiss();
        if (!TextUtils.isEmpty(card.getErrorMsg())) {
            Toaster.show(editor.getContext(), card.getErrorMsg(), Toast.LENGTH_SHORT);
        } else {
            editor.showCardInfo(card);
        }
    }
}
