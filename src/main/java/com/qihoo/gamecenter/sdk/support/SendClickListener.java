package com.qihoo.gamecenter.sdk.support;

import android.text.TextUtils;
import android.view.View;

final class SendClickListener implements View.OnClickListener
{
  final SupportView owner;

  SendClickListener(SupportView paramSupportView)
  {
    this.owner = paramSupportView;
  }

  /**
   * Sends when there is trimmed text or an attachment. The anchor is the last cached post's id (0
   * if the cache is empty), and it is used to reload from there after sending.
   */
  public final void onClick(View paramView)
  {
    String str = this.owner.inputEditText.getText().toString().trim();
    if ((!TextUtils.isEmpty(str)) || (!TextUtils.isEmpty(this.owner.attachmentUrl)))
    {
      Object localObject = this.owner.postCache.getLast();
      int i = 0;
      if ((localObject != null) && ((localObject instanceof Post)))
        i = ((Post)localObject).id;
      new SendReplyTask(this.owner, i, str).execute(new String[] { str });
    }
  }
}
