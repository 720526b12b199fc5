/*
 * Switches the record filter when a tab is clicked, using the tab's tag as the new record type;
 * clicking the tab that is already active does nothing. It first clears the owner's loading flag
 * and hides both indicators. It then restyles the three tabs so the clicked one looks selected,
 * stores the new type and calls reload.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;

final class RecordClickListener
  implements View.OnClickListener
{
  final PayRecordView owner;

  RecordClickListener(PayRecordView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    String type = String.valueOf(view.getTag());
    if (!owner.recordType.equals(type))
    {
      // Clearing loading lets reload pass its guard even while a request is pending; loadRecords
      // then cancels that task.
      if (owner.loading)
      {
        owner.loading = false;
        owner.loadingMoreView.setVisibility(View.GONE);
        owner.loadingView.setVisibility(View.GONE);
      }
      if (view == owner.allTab)
      {
        owner.allTab.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741747));
        owner.allTab.setTextColor(-1);
        owner.successTab.setBackgroundColor(0);
        owner.successTab.setTextColor(-11909573);
        owner.failTab.setBackgroundColor(0);
        owner.failTab.setTextColor(-11909573);
      }
      else if (view == owner.successTab)
      {
        owner.allTab.setBackgroundColor(0);
        owner.allTab.setTextColor(-11909573);
        owner.successTab.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741747));
        owner.successTab.setTextColor(-1);
        owner.failTab.setBackgroundColor(0);
        owner.failTab.setTextColor(-11909573);
      }
      else if (view == owner.failTab)
      {
        owner.allTab.setBackgroundColor(0);
        owner.allTab.setTextColor(-11909573);
        owner.successTab.setBackgroundColor(0);
        owner.successTab.setTextColor(-11909573);
        owner.failTab.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741747));
        owner.failTab.setTextColor(-1);
      }
      // The type must be stored before reload, because loadRecords copies recordType into the
      // intent.
      owner.recordType = type;
      owner.reload();
    }
  }
}
