package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

final class PwdInputWatcher
  implements TextWatcher
{
  final ResetPwdView owner;
  final ImageView clearIcon;

  PwdInputWatcher(ResetPwdView paramResetPwdView, ImageView paramImageView)
  {
    this.owner = paramResetPwdView;
    this.clearIcon = paramImageView;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (!TextUtils.isEmpty(paramEditable))
    {
      this.owner.removeErrorView();
      // A non-null result replaces the text. setText re-enters this watcher, so the loop ends only
      // when filterInput returns null for its own output.
      Editable localObject = NetUtil.filterInput(paramEditable);
      if (localObject != null)
      {
        this.owner.pwdInput.setText(localObject);
        // setText moves the cursor, so it is put back at the end.
        this.owner.pwdInput.setSelection(localObject.length());
      }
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
