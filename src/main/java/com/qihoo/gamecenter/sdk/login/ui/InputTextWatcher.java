/*
 * Clears the dialog's error tip once the code input holds any text, so a stale message goes away
 * as soon as the user types.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher
  implements TextWatcher
{
  final RegWaitSmsCodeDialog dialog;

  InputTextWatcher(RegWaitSmsCodeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void afterTextChanged(Editable text)
  {
    // Deleting back to empty leaves any current tip in place.
    if (!TextUtils.isEmpty(text))
      this.dialog.removeErrorTip();
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
