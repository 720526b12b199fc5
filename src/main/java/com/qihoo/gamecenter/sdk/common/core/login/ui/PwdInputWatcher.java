/*
 * Text watcher for the owner's pwdInput that shows the clear icon only while there is text. For
 * non-empty text it calls removeErrorView and rewrites the field with NetUtil.filterInput's result
 * when that result is non-null.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

final class PwdInputWatcher
  implements TextWatcher
{
  final ResetPwdView owner;
  final ImageView clearIcon;

  PwdInputWatcher(ResetPwdView owner, ImageView clearIcon)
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
      // A non-null result replaces the whole text and the cursor moves to its end; setText runs
      // this watcher again with the filtered text.
      Editable filtered = NetUtil.filterInput(text);
      if (filtered != null)
      {
        this.owner.pwdInput.setText(filtered);
        this.owner.pwdInput.setSelection(filtered.length());
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    if (!TextUtils.isEmpty(text))
      this.clearIcon.setVisibility(View.VISIBLE);
    else
      this.clearIcon.setVisibility(View.GONE);
  }
}
