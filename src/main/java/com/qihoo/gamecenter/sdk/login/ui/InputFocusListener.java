package com.qihoo.gamecenter.sdk.login.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * When the code field gains focus, keeps the soft keyboard visible and requests it for that field.
 * Losing focus does nothing.
 */
final class InputFocusListener
  implements View.OnFocusChangeListener
{
  final RegWaitSmsCodeDialog dialog;
  final Context context;

  InputFocusListener(RegWaitSmsCodeDialog paramRegWaitSmsCodeDialog, Context paramContext)
  {
    this.dialog = paramRegWaitSmsCodeDialog;
    this.context = paramContext;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // Mode 4 asks the window to show the soft keyboard.
      this.dialog.activity.getWindow().setSoftInputMode(4);
      InputMethodManager pInputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
      if (pInputMethodManager != null)
        pInputMethodManager.showSoftInput(this.dialog.codeInput, 1);
    }
  }
}
