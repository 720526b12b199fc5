/*
 * Clears the owner's loadTask reference once the load task finishes, so the next loadRecords finds
 * no pending task to cancel.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import com.qihoo.gamecenter.sdk.pay.task.TaskListener;

final class TaskFinishListener
  implements TaskListener
{
  final PayRecordView owner;

  TaskFinishListener(PayRecordView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onTaskFinished()
  {
    owner.loadTask = null;
  }
}
