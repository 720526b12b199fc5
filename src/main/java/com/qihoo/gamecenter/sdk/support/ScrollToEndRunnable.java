/*
 * Selects the adapter's last row, for example row 11 when it holds 12, after a page is added at
 * the back of the cache.
 */
package com.qihoo.gamecenter.sdk.support;

final class ScrollToEndRunnable
  implements Runnable
{
  final LoadPostsTask task;

  ScrollToEndRunnable(LoadPostsTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    int lastRow = this.task.owner.adapter.getCount() - 1;
    this.task.owner.listView.setSelection(lastRow);
  }
}
