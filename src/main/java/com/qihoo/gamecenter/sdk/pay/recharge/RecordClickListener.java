package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;

/**
 * Switches the record filter when a different tab is clicked: highlights that tab, resets the
 * other two and reloads from offset 0.
 */
final class RecordClickListener
  implements View.OnClickListener
{
  final PayRecordView owner;

  RecordClickListener(PayRecordView paramPayRecordView)
  {
    this.owner = paramPayRecordView;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str = String.valueOf(paramView.getTag());
    if (!owner.recordType.equals(str))
    {
      // Clears the pending flag so reload is not swallowed by the guard in loadRecords; the old
      // task is then cancelled there.
      if (owner.loading)
      {
        owner.loading = false;
        owner.loadingMoreView.setVisibility(8);
        owner.loadingView.setVisibility(8);
      }
      if (paramView == owner.allTab)
      {
        ThemeHelper style = owner.style;
        owner.allTab.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741747));
        owner.allTab.setTextColor(-1);
        owner.successTab.setBackgroundColor(0);
        owner.successTab.setTextColor(-11909573);
        owner.failTab.setBackgroundColor(0);
        owner.failTab.setTextColor(-11909573);
      }
      else if (paramView == owner.successTab)
      {
        owner.allTab.setBackgroundColor(0);
        owner.allTab.setTextColor(-11909573);
        ThemeHelper style = owner.style;
        owner.successTab.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741747));
        owner.successTab.setTextColor(-1);
        owner.failTab.setBackgroundColor(0);
        owner.failTab.setTextColor(-11909573);
      }
      else if (paramView == owner.failTab)
      {
        owner.allTab.setBackgroundColor(0);
        owner.allTab.setTextColor(-11909573);
        owner.successTab.setBackgroundColor(0);
        owner.successTab.setTextColor(-11909573);
        ThemeHelper style = owner.style;
        owner.failTab.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741747));
        owner.failTab.setTextColor(-1);
      }
      // Set before reload, which writes this type into the intent.
      owner.recordType = str;
      owner.reload();
    }
  }
}
