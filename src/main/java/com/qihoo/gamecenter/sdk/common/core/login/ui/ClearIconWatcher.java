/*
 * Text watcher that ties a clear icon to whether the watched field holds any text. It also calls
 * the owner's removeErrorView once the text is non-empty.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class ClearIconWatcher
  implements TextWatcher
{
  final ResetPwdView owner;
  final ImageView clearIcon;

  ClearIconWatcher(ResetPwdView owner, ImageView clearIcon)
  {
    this.owner = owner;
    this.clearIcon = clearIcon;
  }

  @Override
  public final void afterTextChanged(Editable text)
  {
    if (!TextUtils.isEmpty(text))
    {
      this.owner.removeErrorView();
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // This runs before afterTextChanged on every edit, so the icon is VISIBLE for any text and
    // GONE, taking no space, once the field is emptied.
    if (!TextUtils.isEmpty(text))
      this.clearIcon.setVisibility(View.VISIBLE);
    else
      this.clearIcon.setVisibility(View.GONE);
  }
}
