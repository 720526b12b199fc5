/*
 * Expands or collapses a record row on click, and scrolls so that an expanded row comes into view.
 * Clicking the last clicked row toggles it, while clicking a different row collapses the old one
 * before expanding the new one.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.pay.adapter.RecordAdapter;

final class RecordItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PayRecordView owner;

  RecordItemClickListener(PayRecordView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Logger2.debug("PayModule.", "PayRecordView", " view=", view,
        " position=", Integer.valueOf(position),
        " id=", Long.valueOf(id));

    owner.adapter.setClickedPosition(position);
    View lastClickedView = owner.adapter.getLastClickedView();
    Logger2.debug("PayModule.", "PayRecordView", " lastClickedView=", lastClickedView);
    // When the adapter reports no earlier clicked view, the row is simply expanded.
    if (lastClickedView != null) {
      if (view == lastClickedView) {
        if (RecordAdapter.isExpanded(lastClickedView))
        {
          RecordAdapter.collapse(lastClickedView);
          // -1 records that no row is selected after the collapse.
          owner.adapter.setClickedPosition(-1);
        } else {
          owner.adapter.expand(lastClickedView, position);
          owner.scrollToView(view, position);
        }
        return;
      }
      // A different row was clicked, so the old one is collapsed before the new one expands.
      RecordAdapter.collapse(lastClickedView);
    }
    owner.adapter.expand(view, position);
    owner.scrollToView(view, position);
  }
}
