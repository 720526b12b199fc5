package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

/**
 * Shows the clear icon only while the field has text.
 */
final class ClearIconWatcher
  implements TextWatcher
{
  final ResetPwdView owner;
  final ImageView clearIcon;

  ClearIconWatcher(ResetPwdView paramResetPwdView, ImageView paramImageView)
  {
    this.owner = paramResetPwdView;
    this.clearIcon = paramImageView;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Typing clears the error, but emptying the field leaves the error shown.
    if (!TextUtils.isEmpty(paramEditable))
    {
      this.owner.removeErrorView();
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (!TextUtils.isEmpty(paramCharSequence))
      this.clearIcon.setVisibility(0);
    else
      this.clearIcon.setVisibility(8);
  }
}
