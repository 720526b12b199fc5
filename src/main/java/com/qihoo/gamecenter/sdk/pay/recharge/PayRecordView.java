/*
 * Builds a vertical payment-record screen: a bar of three filter tabs, then a content area holding
 * a paged list, an empty-state message and a full-screen loading message. The constructor fetches
 * nothing; reload() starts the first page, and loadRecords passes the current recordType to a
 * RecordLoadTask through the intent. The package-private fields are shared with the helper
 * classes: RecordCallback fills records and toggles visibility, RecordClickListener switches
 * recordType, and TaskFinishListener clears loadTask. The loading flag is set by showLoading and
 * cleared by the callback's onFinish or by a tab switch, and while it is set a new load is
 * refused.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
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

public class PayRecordView extends LinearLayout implements AbsListView.OnScrollListener
{
  /**
   * The three tabs carry their record type as a view tag, which RecordClickListener reads.
   */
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
  /**
   * Holds the records of every page loaded for the current type. A fresh load clears this same
   * list object, RecordCallback appends to it, and it is then handed to the adapter.
   */
  ArrayList records;
  /**
   * Record time read from DensityUtil just before each request; RecordCallback later hands it to
   * the adapter.
   */
  long lastBigTime = 0L;
  ThemeHelper style;
  /**
   * True from showLoading until the callback's onFinish or a tab switch; while it is true,
   * loadRecords returns at once.
   */
  boolean loading = false;
  /**
   * Set once the loaded records reach the server total, or when the total is zero; it stops
   * scroll-driven paging until the next reload resets it.
   */
  boolean allLoaded = false;
  /**
   * Starts as "succ", which matches the success tab that the constructor styles as selected.
   */
  String recordType = "succ";
  /**
   * Read from the "screen_orientation" intent extra, defaulting to true; it only changes tab width
   * and content padding.
   */
  private boolean landscape;
  /**
   * The pending request, if any; loadRecords cancels it when a new one starts, and
   * TaskFinishListener clears it.
   */
  RecordLoadTask loadTask;
  private android.view.View.OnClickListener clickListener = new RecordClickListener(this);

  private RecordItemClickListener itemClickListener = new RecordItemClickListener(this);

  public PayRecordView(Context context, Intent intent, Handler handler)
  {
    super(context);
    this.context = context;
    this.intent = intent;
    this.style = ThemeHelper.getInstance(context);
    this.landscape = intent.getBooleanExtra("screen_orientation", true);
    this.records = new ArrayList();

    setOrientation(LinearLayout.VERTICAL);
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    // The tab bar is 36 dip tall, with a 10 dip gap below it.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        DensityUtil.dipToPx(this.context, 36.0F));
    params.bottomMargin = DensityUtil.dipToPx(this.context, 10.0F);
    params.gravity = Gravity.CENTER_HORIZONTAL;
    LinearLayout tabBar = new LinearLayout(this.context);
    tabBar.setId(PayRecordId.MY_PAY_RECORD_ID.ordinal());
    tabBar.setLayoutParams(params);
    tabBar.setGravity(Gravity.CENTER);
    tabBar.setOrientation(LinearLayout.HORIZONTAL);
    ThemeHelper.setBackground(tabBar, -1073741717);
    addView(tabBar);
    // Tabs are 68 dip wide in landscape and 76 dip in portrait, and 24 dip tall in both. The same
    // params object is reused for all three tabs, so editing it changes every tab.
    if (this.landscape) {
      params = new LinearLayout.LayoutParams(
          DensityUtil.dipToPx(this.context, 68.0F),
          DensityUtil.dipToPx(this.context, 24.0F));
    } else {
      params = new LinearLayout.LayoutParams(
          DensityUtil.dipToPx(this.context, 76.0F),
          DensityUtil.dipToPx(this.context, 24.0F));
    }
    params.leftMargin = DensityUtil.dipToPx(this.context, 10.0F);
    params.rightMargin = DensityUtil.dipToPx(this.context, 10.0F);
    this.allTab = new TextView(this.context);
    this.allTab.setLayoutParams(params);
    this.allTab.setTextColor(-11909573);
    this.allTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3F));
    this.allTab.setText(StringResolver.get(StringIds.pay_all_record));
    this.allTab.setGravity(Gravity.CENTER);
    this.allTab.setBackgroundColor(0);
    this.allTab.setOnClickListener(this.clickListener);
    this.allTab.setTag("all");
    tabBar.addView(this.allTab);

    // The success tab starts selected, with the highlighted drawable and text color -1 instead of
    // a transparent background, to match the initial recordType "succ".
    this.successTab = new TextView(this.context);
    this.successTab.setLayoutParams(params);
    this.successTab.setTextColor(-1);
    this.successTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3F));
    this.successTab.setText(StringResolver.get(StringIds.pay_success_record));
    this.successTab.setGravity(Gravity.CENTER);
    this.successTab.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741747));
    this.successTab.setOnClickListener(this.clickListener);
    this.successTab.setTag("succ");
    tabBar.addView(this.successTab);
    this.failTab = new TextView(this.context);
    this.failTab.setLayoutParams(params);
    this.failTab.setTextColor(-11909573);
    this.failTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3F));
    this.failTab.setText(StringResolver.get(StringIds.pay_fail_record));
    this.failTab.setGravity(Gravity.CENTER);
    this.failTab.setBackgroundColor(0);
    this.failTab.setOnClickListener(this.clickListener);
    this.failTab.setTag("fail");
    tabBar.addView(this.failTab);

    LinearLayout contentArea = new LinearLayout(this.context);
    // Zero height with weight 1 makes the content area fill the height left below the tab bar.
    contentArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
    contentArea.setOrientation(LinearLayout.HORIZONTAL);
    contentArea.setGravity(Gravity.CENTER_HORIZONTAL);
    // In landscape, 60 dip of side padding narrows the list.
    if (this.landscape) {
      contentArea.setPadding(DensityUtil.dipToPx(this.context, 60.0F), 0, DensityUtil.dipToPx(this.context, 60.0F), 0);
    }
    addView(contentArea);

    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    params.leftMargin = DensityUtil.dipToPx(this.context, 10.0F);
    params.rightMargin = DensityUtil.dipToPx(this.context, 10.0F);
    params.bottomMargin = DensityUtil.dipToPx(this.context, 10.0F);
    this.listView = new ListView(this.context);
    this.listView.setLayoutParams(params);
    this.listView.setScrollingCacheEnabled(false);
    this.listView.setFadingEdgeLength(2);
    this.listView.setCacheColorHint(0);
    this.listView.setBackgroundColor(0);
    this.listView.setDividerHeight(0);
    // The list stays hidden until RecordCallback has records to show.
    this.listView.setVisibility(View.GONE);
    ThemeHelper.setBackground(this.listView, -1073741729);
    // This view listens to its own list's scrolling; onScrollStateChanged drives paging.
    this.listView.setOnScrollListener(this);
    this.listView.setOnItemClickListener(this.itemClickListener);
    // Footer holding the load-more indicator. It is added before setAdapter, which older Android
    // releases require for footer views.
    LinearLayout footer = new LinearLayout(this.context);

    this.loadingMoreView = new TextView(this.context);
    this.loadingMoreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(
        this.context, 35.0F)));
    this.loadingMoreView.setGravity(Gravity.CENTER);
    this.loadingMoreView.setText(StringResolver.get(StringIds.loading_tip));
    this.loadingMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
    this.loadingMoreView.setTextColor(-11842745);
    footer.addView(this.loadingMoreView);
    this.listView.addFooterView(footer);
    this.adapter = new RecordAdapter(this.context, intent);
    this.listView.setAdapter(this.adapter);
    contentArea.addView(this.listView);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    this.emptyView = new TextView(this.context);
    this.emptyView.setLayoutParams(params);
    this.emptyView.setCompoundDrawablePadding(DensityUtil.dipToPx(this.context, 15.0F));
    ThemeHelper.setCompoundDrawables(this.emptyView, 0, 1073741916, 0);
    this.emptyView.setText(StringResolver.get(StringIds.no_recharge_record));
    this.emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
    this.emptyView.setTextColor(-3429035);
    this.emptyView.setGravity(Gravity.CENTER);
    this.emptyView.setVisibility(View.GONE);
    contentArea.addView(this.emptyView);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this.context, 35.0F));
    params.gravity = Gravity.CENTER;
    this.loadingView = new TextView(this.context);
    this.loadingView.setLayoutParams(params);
    this.loadingView.setGravity(Gravity.CENTER);
    this.loadingView.setText(StringResolver.get(StringIds.loading_tip));
    this.loadingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 14.0F));
    this.loadingView.setTextColor(-11842745);
    // loadingView gets no visibility call, so the loading text shows from construction until the
    // first request finishes and onFinish hides it.
    contentArea.addView(this.loadingView);
  }

  /**
   * Scrolls the list when a row may reach past the list's bottom, taking the row's bottom plus its
   * own height as its expected extent. Example: row bottom 400, row height 100, list bottom 450
   * gives a 50 pixel smooth scroll over 500 ms. Below Froyo it selects the row's position instead.
   * A reflection failure is only logged, and the list does not scroll.
   */
  public final void scrollToView(View view, int position)
  {
    if (view.getBottom() + view.getHeight() > this.listView.getBottom())
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        int distance = view.getBottom() + view.getHeight() - this.listView.getBottom();
        try
        {
          // smoothScrollBy is looked up and invoked by reflection
          ListView listView = this.listView;
          listView.getClass().getMethod("smoothScrollBy", new Class[] { Integer.TYPE, Integer.TYPE }).invoke(listView, new Object[] { Integer.valueOf(distance), Integer.valueOf(500) });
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
        this.listView.setSelection(position);
      }
    }
  }

  /**
   * Marks a load as in progress. Full-screen mode hides both the list and the empty view behind
   * loadingView. Otherwise it shows the footer indicator and selects the last position, which is
   * on screen because getCount includes the footer.
   */
  private void showLoading(boolean fullScreen)
  {
    this.loading = true;
    if (fullScreen)
    {
      this.loadingView.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.GONE);
    } else {
      this.loadingMoreView.setVisibility(View.VISIBLE);
      this.listView.setSelection(this.listView.getCount());
    }
  }

  /**
   * Starts over from the first record of the current recordType; RecordClickListener calls it
   * after a tab switch.
   */
  public final void reload()
  {
    loadRecords(0);
  }

  /**
   * offset is the first record to load. 0 clears the list, resets allLoaded and shows full-screen
   * loading; any other value appends a page and uses the footer indicator. Ignored while a load is
   * pending.
   */
  private void loadRecords(int offset)
  {
    if (loading) return;
    if (offset == 0)
    {
      showLoading(true);
      // Clearing the shared list and giving it to the adapter removes the old rows before the new
      // page arrives.
      this.records.clear();
      this.adapter.setRecords(this.records);
      this.allLoaded = false;
    } else {
      showLoading(false);
    }
    // Read before the request, so the value handed to the adapter is the time stored before this
    // load, not one RecordCallback may store afterwards.
    this.lastBigTime = DensityUtil.loadRecordTime(this.context);
    // The record type travels to the task inside the shared intent.
    this.intent.putExtra("Type", this.recordType);
    // A task can still be pending here when a tab switch cleared loading without waiting for it;
    // it is cancelled before the replacement starts.
    if (this.loadTask != null)
    {
      this.loadTask.cancel(true);
      this.loadTask = null;
      Logger2.debug("PayModule.", "PayRecordView", "Last load task is interrupted...");
    }
    this.loadTask = new RecordLoadTask(this.context, offset, this.intent);
    // The finish listener clears loadTask; the callback parses the response and clears loading.
    this.loadTask.setFinishListener(new TaskFinishListener(this));
    this.loadTask.setCallback(new RecordCallback(this));
    this.loadTask.execute();
  }

  /**
   * Paging does not use this; the load-more check runs only once scrolling settles.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Only when scrolling stops (idle) and more records remain.
    if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (!this.allLoaded))
    {
      // The list count includes the footer, so this fires when the footer is the last visible
      // item. Example: 20 rows plus the footer give a count of 21, and seeing position 20 calls
      // loadRecords with the adapter's count as the offset.
      if (view.getLastVisiblePosition() == view.getCount() - 1)
      {
        loadRecords(this.adapter.getCount());
      }
    }
  }
}
