package com.qihoo.gamecenter.sdk.pay.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.pay.PayRecordId;
import com.qihoo.gamecenter.sdk.pay.adapter.RecordAdapter;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.pay.task.RecordLoadTask;

import java.util.ArrayList;

/**
 * Payment record screen: a row of three filter tabs above a list that loads records page by page
 * and asks for the next page when scrolled to the end.
 */
public class PayRecordView extends LinearLayout implements AbsListView.OnScrollListener
{
  TextView allTab;
  TextView successTab;
  TextView failTab;
  ListView listView;
  TextView emptyView;
  TextView loadingView;
  TextView loadingMoreView;
  Context context;
  private Intent intent;
  RecordAdapter adapter;
  ArrayList records;
  /**
   * Saved record time, read at the start of each load and given to the adapter, so it holds the
   * value stored before the current response updates it.
   */
  long lastBigTime = 0L;
  ThemeHelper style;
  /**
   * Set while a load is pending; loadRecords returns at once while it is true.
   */
  boolean loading = false;
  /**
   * Set once the server total is reached or is zero; stops paging on scroll.
   */
  boolean allLoaded = false;
  /**
   * Must match the tag of the tab drawn as selected at start, here successTab; a click on the tab
   * whose tag equals this value is ignored.
   */
  String recordType = "succ";
  private boolean landscape;
  RecordLoadTask loadTask;
  private android.view.View.OnClickListener clickListener = new RecordClickListener(this);

  private RecordItemClickListener itemClickListener = new RecordItemClickListener(this);

  public PayRecordView(Context paramContext, Intent paramIntent, Handler paramHandler)
  {
    super(paramContext);
    this.context = paramContext;
    this.intent = paramIntent;
    this.style = ThemeHelper.getInstance(paramContext);
    // Defaults to landscape when the extra is missing.
    this.landscape = paramIntent.getBooleanExtra("screen_orientation", true);
    this.records = new ArrayList();

    // Vertical: tab bar on top, content area below.
    setOrientation(1);
    setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(
        -1,
        DensityUtil.dipToPx(this.context, 36.0F));
    localObject.bottomMargin = DensityUtil.dipToPx(this.context, 10.0F);
    localObject.gravity = 1;
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setId(PayRecordId.MY_PAY_RECORD_ID.ordinal());
    localLinearLayout.setLayoutParams(localObject);
    localLinearLayout.setGravity(17);
    localLinearLayout.setOrientation(0);
    ThemeHelper style_ = this.style;
    ThemeHelper.setBackground(localLinearLayout, -1073741717);
    addView(localLinearLayout);
    if (this.landscape) {
      localObject = new LinearLayout.LayoutParams(
          DensityUtil.dipToPx(this.context, 68.0F),
          DensityUtil.dipToPx(this.context, 24.0F));
    } else {
      localObject = new LinearLayout.LayoutParams(
          DensityUtil.dipToPx(this.context, 76.0F),
          DensityUtil.dipToPx(this.context, 24.0F));
    }
    localObject.leftMargin = DensityUtil.dipToPx(this.context, 10.0F);
    localObject.rightMargin = DensityUtil.dipToPx(this.context, 10.0F);
    this.allTab = new TextView(this.context);
    this.allTab.setLayoutParams(localObject);
    this.allTab.setTextColor(-11909573);
    this.allTab.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3F));
    this.allTab.setText(StringResolver.get(StringIds.pay_all_record));
    this.allTab.setGravity(17);
    this.allTab.setBackgroundColor(0);
    this.allTab.setOnClickListener(this.clickListener);
    this.allTab.setTag("all");
    localLinearLayout.addView(this.allTab);

    this.successTab = new TextView(this.context);
    this.successTab.setLayoutParams(localObject);
    this.successTab.setTextColor(-1);
    this.successTab.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3F));
    this.successTab.setText(StringResolver.get(StringIds.pay_success_record));
    this.successTab.setGravity(17);
    TextView localTextView = this.successTab;
    style_ = this.style;
    localTextView.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741747));
    this.successTab.setOnClickListener(this.clickListener);
    this.successTab.setTag("succ");
    localLinearLayout.addView(this.successTab);
    this.failTab = new TextView(this.context);
    this.failTab.setLayoutParams(localObject);
    this.failTab.setTextColor(-11909573);
    this.failTab.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3F));
    this.failTab.setText(StringResolver.get(StringIds.pay_fail_record));
    this.failTab.setGravity(17);
    this.failTab.setBackgroundColor(0);
    this.failTab.setOnClickListener(this.clickListener);
    this.failTab.setTag("fail");
    localLinearLayout.addView(this.failTab);

    LinearLayout localObject1 = new LinearLayout(this.context);
    // Height 0 with weight 1 makes the content area fill whatever space the tab bar leaves.
    localObject1.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    localObject1.setOrientation(0);
    localObject1.setGravity(1);
    if (this.landscape) {
      localObject1.setPadding(DensityUtil.dipToPx(this.context, 60.0F), 0, DensityUtil.dipToPx(this.context, 60.0F), 0);
    }
    addView(localObject1);

    localObject = new LinearLayout.LayoutParams(-1, -1);
    localObject.leftMargin = DensityUtil.dipToPx(this.context, 10.0F);
    localObject.rightMargin = DensityUtil.dipToPx(this.context, 10.0F);
    localObject.bottomMargin = DensityUtil.dipToPx(this.context, 10.0F);
    this.listView = new ListView(this.context);
    this.listView.setLayoutParams(localObject);
    this.listView.setScrollingCacheEnabled(false);
    this.listView.setFadingEdgeLength(2);
    this.listView.setCacheColorHint(0);
    this.listView.setBackgroundColor(0);
    this.listView.setDividerHeight(0);
    // Hidden until the first page arrives; the full-screen loading text shows instead.
    this.listView.setVisibility(8);
    style_ = this.style;
    ThemeHelper.setBackground(this.listView, -1073741729);
    this.listView.setOnScrollListener(this);
    this.listView.setOnItemClickListener(this.itemClickListener);
    LinearLayout localLinearLayout_ = new LinearLayout(this.context);

    this.loadingMoreView = new TextView(this.context);
    this.loadingMoreView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(
        this.context, 35.0F)));
    this.loadingMoreView.setGravity(17);
    this.loadingMoreView.setText(StringResolver.get(StringIds.loading_tip));
    this.loadingMoreView.setTextSize(1, 14.0F);
    this.loadingMoreView.setTextColor(-11842745);
    localLinearLayout_.addView(this.loadingMoreView);
    // The footer holds the "loading more" text shown while a later page loads. It also counts in
    // listView.getCount(), which the scroll check relies on.
    this.listView.addFooterView(localLinearLayout_);
    this.adapter = new RecordAdapter(this.context, paramIntent);
    this.listView.setAdapter(this.adapter);
    localObject1.addView(this.listView);
    localObject = new LinearLayout.LayoutParams(-2, -2);
    localObject.gravity = 17;
    this.emptyView = new TextView(this.context);
    this.emptyView.setLayoutParams(localObject);
    this.emptyView.setCompoundDrawablePadding(DensityUtil.dipToPx(this.context, 15.0F));
    ThemeHelper style = this.style;
    ThemeHelper.setCompoundDrawables(this.emptyView, 0, 1073741916, 0);
    this.emptyView.setText(StringResolver.get(StringIds.no_recharge_record));
    this.emptyView.setTextSize(1, 24.0F);
    this.emptyView.setTextColor(-3429035);
    this.emptyView.setGravity(17);
    this.emptyView.setVisibility(8);
    localObject1.addView(this.emptyView);
    localObject = new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(this.context, 35.0F));
    localObject.gravity = 17;
    this.loadingView = new TextView(this.context);
    this.loadingView.setLayoutParams(localObject);
    this.loadingView.setGravity(17);
    this.loadingView.setText(StringResolver.get(StringIds.loading_tip));
    this.loadingView.setTextSize(1, DensityUtil.getTextSize(this.context, 14.0F));
    this.loadingView.setTextColor(-11842745);
    localObject1.addView(this.loadingView);
  }

  /**
   * Scrolls the list so an expanded row fits when its bottom plus its height would pass the list's
   * bottom. Example: bottom 900, height 120 and list bottom 960 give a 60 px scroll over 500 ms.
   */
  public final void scrollToView(View paramView, int paramInt)
  {
    if (paramView.getBottom() + paramView.getHeight() > this.listView.getBottom())
    {
      // smoothScrollBy exists from API 8. It is called by reflection so the class still loads on
      // older releases, where setSelection jumps to the row instead.
      if (Build.VERSION.SDK_INT >= 8) {
        int i = paramView.getBottom() + paramView.getHeight() - this.listView.getBottom();
        try
        {
          // smoothScrollBy is looked up and invoked by reflection
          ListView listView = this.listView;
          listView.getClass().getMethod("smoothScrollBy", new Class[] { Integer.TYPE, Integer.TYPE }).invoke(listView, new Object[] { Integer.valueOf(i), Integer.valueOf(500) });
        }
        catch (SecurityException e)
        {
          Logger2.error("PayModule.", "PayRecordView", e.toString());
        }
        catch (NoSuchMethodException e)
        {
          Logger2.error("PayModule.", "PayRecordView", e.toString());
        }
        catch (Exception e)
        {
          Logger2.error("PayModule.", "PayRecordView", e.toString());
        }
      } else {
        this.listView.setSelection(paramInt);
      }
    }
  }

  /**
   * true shows the full-screen loading text and hides the list and empty view. false shows the
   * footer and selects the last position so the footer is in view. Either way a load is marked as
   * pending.
   */
  private void showLoading(boolean paramBoolean)
  {
    this.loading = true;
    if (paramBoolean)
    {
      this.loadingView.setVisibility(0);
      this.listView.setVisibility(8);
      this.emptyView.setVisibility(8);
    } else {
      this.loadingMoreView.setVisibility(0);
      this.listView.setSelection(this.listView.getCount());
    }
  }

  /**
   * Starts over from offset 0 and discards loaded records.
   */
  public final void reload()
  {
    loadRecords(0);
  }

  /**
   * paramInt is the record offset. 0 clears the list, resets allLoaded and shows full-screen
   * loading; any other value appends a page and uses the footer indicator. Ignored while a load is
   * pending.
   */
  private void loadRecords(int paramInt)
  {
    if (loading) return;
    if (paramInt == 0)
    {
      showLoading(true);
      this.records.clear();
      this.adapter.setRecords(this.records);
      this.allLoaded = false;
    } else {
      showLoading(false);
    }
    this.lastBigTime = DensityUtil.loadRecordTime(this.context);
    // The task reads the filter from the intent, so the current tab's type is written before the
    // task is built.
    this.intent.putExtra("Type", this.recordType);
    // At most one task: a still-running one is cancelled before the new one is created.
    if (this.loadTask != null)
    {
      this.loadTask.cancel(true);
      this.loadTask = null;
      Logger2.debug("PayModule.", "PayRecordView", "Last load task is interrupted...");
    }
    this.loadTask = new RecordLoadTask(this.context, paramInt, this.intent);
    this.loadTask.setFinishListener(new TaskFinishListener(this));
    this.loadTask.setCallback(new RecordCallback(this));
    this.loadTask.execute();
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Only when scrolling stops (state 0, idle) and more records remain.
    if ((paramInt == 0) && (!this.allLoaded))
    {
      int i;
      // The last visible position equals getCount() - 1 only when the footer is on screen. The
      // next offset is the number of records already in the adapter, e.g. 20 loaded gives offset
      // 20.
      if (paramAbsListView.getLastVisiblePosition() == paramAbsListView.getCount() - 1)
      {
        i = this.adapter.getCount();
        loadRecords(i);
      }
    }
  }
}
