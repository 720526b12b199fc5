package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PwdFocusListener
  implements View.OnFocusChangeListener
{
  final ResetPwdView owner;
  final Context context;

  PwdFocusListener(ResetPwdView paramResetPwdView, Context paramContext)
  {
    this.owner = paramResetPwdView;
    this.context = paramContext;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // On gaining focus, request the keyboard for the window and show it. getSystemService can
      // return null.
      this.owner.activity.getWindow().setSoftInputMode(4);
      InputMethodManager inputManager = (InputMethodManager)this.context.getSystemService("input_method");
      if (inputManager != null)
        inputManager.showSoftInput(this.owner.pwdInput, 1);
    }
  }
}
