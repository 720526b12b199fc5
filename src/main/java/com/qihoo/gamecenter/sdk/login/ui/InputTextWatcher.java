package com.qihoo.gamecenter.sdk.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Typing any non-empty text clears the error tip. Clearing the field leaves the tip in place.
 */
final class InputTextWatcher
  implements TextWatcher
{
  final RegWaitSmsCodeDialog dialog;

  InputTextWatcher(RegWaitSmsCodeDialog paramRegWaitSmsCodeDialog)
  {
    this.dialog = paramRegWaitSmsCodeDialog;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (!TextUtils.isEmpty(paramEditable))
      this.dialog.removeErrorTip();
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
