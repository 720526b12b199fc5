/*
 * Starts a SendReplyTask when the trimmed input is non-empty or an attachment URL is set;
 * otherwise the click does nothing.
 */
package com.qihoo.gamecenter.sdk.support;

import android.text.TextUtils;
import android.view.View;

final class SendClickListener implements View.OnClickListener
{
  final SupportView owner;

  SendClickListener(SupportView owner)
  {
    this.owner = owner;
  }

  public final void onClick(View v)
  {
    String text = this.owner.inputEditText.getText().toString().trim();
    if ((!TextUtils.isEmpty(text)) || (!TextUtils.isEmpty(this.owner.attachmentUrl)))
    {
      Object last = this.owner.postCache.getLast();
      // The task's anchor is the id of the last cached item when that item is a Post, else 0.
      int anchorId = 0;
      if ((last != null) && ((last instanceof Post)))
        anchorId = ((Post)last).id;
      new SendReplyTask(this.owner, anchorId, text).execute(new String[] { text });
    }
  }
}
