/*
 * Raises the soft keyboard when the code input gains focus; losing focus changes nothing.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

final class InputFocusListener
  implements View.OnFocusChangeListener
{
  final RegWaitSmsCodeDialog dialog;
  final Context context;

  InputFocusListener(RegWaitSmsCodeDialog dialog, Context context)
  {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      // Asks the window to show the keyboard, then also asks the input method service directly;
      // getSystemService can return null, which the check below covers.
      this.dialog.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      InputMethodManager inputManager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputManager != null)
        inputManager.showSoftInput(this.dialog.codeInput, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
