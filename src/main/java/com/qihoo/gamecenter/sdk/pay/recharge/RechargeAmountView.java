/*
 * Shows the recharge amount page for a pay order in one of two modes chosen by
 * isFixedDenomination. One mode has a free amount field with a unit label, and the other has a
 * fixed list of denominations picked from a popup and named in a tip label. The field shows whole
 * units, while amounts given to the order checks and the grid are in hundredths. setQihooPayType
 * seeds the field or selectedIndex from a saved or remembered amount. AmountTextWatcher,
 * validateAmount and getAmount then read the field, and onItemSelected and getSelectedDenomination
 * use selectedIndex. These rely on views that createAmountPanel and getDenominationTipView create.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.pay.PayOrder;
import com.qihoo.gamecenter.sdk.e.dialog.DenominationCallback;
import com.qihoo.gamecenter.sdk.e.dialog.DenominationGrid;
import com.qihoo.gamecenter.sdk.e.dialog.PayDialog;
import com.qihoo.gamecenter.sdk.e.dialog.SelectionList;
import com.qihoo.gamecenter.sdk.pay.callback.ButtonClickListener;
import com.qihoo.gamecenter.sdk.pay.common.PayPreferences;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;

public class RechargeAmountView extends PayViewBase
  implements DenominationCallback
{
  /**
   * Created once and reused when buildAmountInput runs again, so its watcher and editor listener
   * are attached only at creation.
   */
  EditText amountInput;
  DenominationGrid denominationGrid;
  /**
   * Index into order.denominations for fixed mode. It starts at 1, the same fallback
   * setQihooPayType uses, and the picker opens with it highlighted.
   */
  int selectedIndex = 1;
  /**
   * The open picker dialog or null. A new one is built on each opening and dropped when an item is
   * picked.
   */
  PayDialog popup;
  /**
   * Created on the first picker opening, then reused on later ones after it is emptied and
   * detached.
   */
  ScrollView scrollView;
  /**
   * Created in getDenominationTipView, so the picker can open only after that call.
   */
  SelectionList selectionList;
  private TextView unitLabel;
  private LinearLayout amountRow;
  TextView denominationTip = null;

  public RechargeAmountView(Activity activity, Intent intent, Handler handler)
  {
    super(activity, intent, handler);
  }

  // Returns the text without its leading zeros.
  static String stripLeadingZeros(String text)
  {
    String result;
    if (TextUtils.isEmpty(text))
    {
      result = "";
    }
    else
    {
      char[] chars = text.toCharArray();
      int i = 0;
      // Stops at the first character that is not zero, so "0120" becomes "120" and "0" or "000"
      // becomes empty. Null or empty input also gives empty text.
      while ((i < chars.length) && (chars[i] == '0'))
        i++;
      result = text.substring(i);
    }
    return result;
  }

  /**
   * Opens the picker over order.denominations with selectedIndex highlighted. A reused scroll view
   * is emptied, scrolled to the top later through post, and removed from its old parent, because a
   * view can have only one parent.
   */
  static void showDenominationPicker(RechargeAmountView view)
  {
    if (view.scrollView == null)
    {
      view.scrollView = new ScrollView(view.context);
      view.scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }
    else
    {
      view.scrollView.removeAllViews();
      view.scrollView.post(new ScrollToTopTask2(view));
      ViewParent parent = view.scrollView.getParent();
      if ((parent instanceof ViewGroup))
        ((ViewGroup)parent).removeView(view.scrollView);
    }
    view.selectionList.setItems(view.order.denominations);
    view.selectionList.setSelectedIndex(view.selectedIndex);
    view.scrollView.addView(view.selectionList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    // A fresh dialog is built on every opening, and onItemSelected dismisses it and clears the
    // reference.
    view.popup = new PayDialog(view.context);
    view.popup.initButtons();
    view.popup.setTitle(StringResolver.getString(StringIds.card_money_choice));
    view.popup.resetTitleColor();
    view.popup.setTitleTextSize(DensityUtil.scaleTextSize(view.context, 16.0F));
    int height;
    // The popup is 280dp wide. Its height is fixed at 320dp, except for pay type 65282, where it
    // wraps its content.
    if (view.payType != 65282)
      height = DensityUtil.dip2px(view.context, 320.0F);
    else
      height = ViewGroup.LayoutParams.WRAP_CONTENT;
    view.popup.setContentSize(view.scrollView, DensityUtil.dip2px(view.context, 280.0F), height);
    view.popup.show();
  }

  /**
   * Returns the field value in hundredths, or 0 when the field is missing or empty, so typing 25
   * gives 2500. Long.valueOf throws on text that is not a number.
   */
  private long getInputAmount()
  {
    Long amount;
    if ((this.amountInput == null) || (TextUtils.isEmpty(this.amountInput.getText())))
      amount = Long.valueOf(0L);
    else
      amount = Long.valueOf(100L * Long.valueOf(this.amountInput.getText().toString()).longValue());
    return amount.longValue();
  }

  /**
   * Builds a new amountRow on every call but keeps an existing amountInput. Before a second call
   * the field must be detached from its old row, since addView rejects a child that already has a
   * parent.
   */
  private void buildAmountInput()
  {
    this.amountRow = new LinearLayout(this.context);
    this.amountRow.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this.context, 100.0F), DensityUtil.dip2px(this.context, 36.0F));
    inputParams.rightMargin = DensityUtil.dip2px(this.context, 2.0F);
    if (this.amountInput == null)
    {
      this.amountInput = new EditText(this.context);
      this.amountInput.setLongClickable(false);
      ThemeHelper.setStateBackground(this.amountInput, -1073741771, -1073741771, -1073741772);
      this.amountInput.setSingleLine();
      int[][] states = new int[2][];
      int[] enabledState = new int[1];
      enabledState[0] = 16842910;
      states[0] = enabledState;
      int[] disabledState = new int[1];
      disabledState[0] = -16842910;
      states[1] = disabledState;
      this.amountInput.setTextColor(new ColorStateList(states, new int[] { -39167, -3355444 }));
      this.amountInput.setGravity(Gravity.CENTER);
      // The number class gives a digits-only keyboard.
      this.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
      this.amountInput.setPadding(DensityUtil.dip2px(this.context, 10.0F), 0, DensityUtil.dip2px(this.context, 10.0F), 0);
      this.amountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(this.context, 16.0F));
      InputFilter[] filters = new InputFilter[1];
      // At most six digits, so the typed amount stays below one million and its hundredths value
      // easily fits a long.
      filters[0] = new InputFilter.LengthFilter(6);
      this.amountInput.setFilters(filters);
      this.amountInput.addTextChangedListener(new AmountTextWatcher(this));
      this.amountInput.setOnEditorActionListener(new EditorActionHandler(this));
    }
    // Set on every call, including a reused field, and together with setLongClickable(false) it
    // consumes long presses on the field.
    this.amountInput.setOnLongClickListener(new LongClickBlocker(this));
    LinearLayout.LayoutParams unitParams = createLayoutParams(new int[] { LinearLayout.LayoutParams.WRAP_CONTENT });
    this.unitLabel = new TextView(this.context);
    this.unitLabel.setText("元");
    this.unitLabel.setSingleLine();
    this.unitLabel.setGravity(Gravity.CENTER);
    this.unitLabel.setTextColor(-11842745);
    this.unitLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(this.context, 16.0F));
    this.amountRow.addView(this.amountInput, inputParams);
    this.amountRow.addView(this.unitLabel, unitParams);
  }

  /**
   * Lays out the denomination grid and the amount row, stacked for pay type 65281 and side by side
   * otherwise. margin is the panel's bottom margin and also sets the spacing between children.
   */
  @Override
  protected final View createAmountPanel(int margin)
  {
    LinearLayout panel = new LinearLayout(this.context);
    ThemeHelper.setBackgroundRes(panel, -1073741749);
    int padding = DensityUtil.dip2px(getContext(), 7.0F);
    LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    panelParams.bottomMargin = margin;
    panel.setLayoutParams(panelParams);
    panel.setPadding(padding, padding, padding, padding);
    if (this.payType == 65281)
    {
      panel.setOrientation(LinearLayout.VERTICAL);
      LinearLayout.LayoutParams gridParams = createLayoutParams(new int[] { LinearLayout.LayoutParams.MATCH_PARENT });
      // In the stacked layout half the margin separates the grid from the amount row.
      gridParams.bottomMargin = (margin / 2);
      this.denominationGrid = new DenominationGrid(this.context);
      this.denominationGrid.setPayType(this.payType);
      this.denominationGrid.setLayoutParams(gridParams);
      panel.addView(this.denominationGrid);
      LinearLayout.LayoutParams rowParams = createLayoutParams(new int[] { LinearLayout.LayoutParams.MATCH_PARENT });
      // buildAmountInput runs in both branches, so amountRow, amountInput and unitLabel exist
      // whenever this panel does.
      buildAmountInput();
      panel.addView(this.amountRow, rowParams);
    }
    else
    {
      panel.setOrientation(LinearLayout.HORIZONTAL);
      panel.setGravity(Gravity.CENTER_VERTICAL);
      LinearLayout.LayoutParams rowParams = createLayoutParams(new int[] { LinearLayout.LayoutParams.WRAP_CONTENT });
      // In the side-by-side layout the amount row gets twice the margin on its right, before the
      // grid.
      rowParams.rightMargin = (margin * 2);
      buildAmountInput();
      panel.addView(this.amountRow, rowParams);
      LinearLayout.LayoutParams gridParams = createLayoutParams(new int[] { LinearLayout.LayoutParams.WRAP_CONTENT });
      this.denominationGrid = new DenominationGrid(this.context);
      this.denominationGrid.setPayType(this.payType);
      this.denominationGrid.setLayoutParams(gridParams);
      panel.addView(this.denominationGrid);
    }
    return panel;
  }

  /**
   * Builds one picker entry. value is in hundredths and is shown in yuan, so "5000" shows
   * "50元". Text that is not numeric makes Integer.valueOf throw.
   */
  @Override
  public final View createDenominationView(View convert, String value, int index)
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 40.0F));
    params.gravity = Gravity.CENTER_VERTICAL;
    TextView entry = new TextView(this.context);
    entry.setLayoutParams(params);
    entry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(this.context, 17.0F));
    entry.setTextColor(-8887766);
    entry.setText(Integer.valueOf(value).intValue() / 100 + "元");
    entry.setGravity(Gravity.CENTER_VERTICAL);
    ThemeHelper.setStateDrawables(entry, new ColorDrawable(-1039), new ColorDrawable(2147482609), null);
    ThemeHelper.setTextDrawables(entry, 0, 0, 1073741930);
    return entry;
  }

  /**
   * key names a pay type and amount is in hundredths, and nothing happens unless the field is on
   * screen. When key equals the current type exactly and amount is positive, the field shows whole
   * units with the cursor at the end, so 2599 shows 25, and setText runs AmountTextWatcher. For
   * 360bi and CREDIT_MO9 alone, the field is enabled unless amount is 0 or -999999999. CREDIT_MO9
   * also disables it for channel 16.
   */
  @Override
  protected final void updateAmountEnabled(String key, long amount)
  {
    if ((this.amountInput != null) && (this.amountInput.isShown()))
    {
      if ((key.equals(getPayTypeKey())) && (amount > 0L))
      {
        String text = String.valueOf(amount / 100L);
        this.amountInput.setText(text);
        this.amountInput.setSelection(text.length());
      }
      if (("360bi".equalsIgnoreCase(key)) && ("360bi".equalsIgnoreCase(getPayTypeKey())))
      {
        if ((amount != 0L) && (amount != -999999999L))
          this.amountInput.setEnabled(true);
        else
          this.amountInput.setEnabled(false);
      }
      else if (("CREDIT_MO9".equalsIgnoreCase(key)) && ("CREDIT_MO9".equalsIgnoreCase(getPayTypeKey())))
      {
        if ((amount != 0L) && (amount != -999999999L) && (this.channel != 16))
          this.amountInput.setEnabled(true);
        else
          this.amountInput.setEnabled(false);
      }
    }
  }

  /**
   * Resets the entry to theme drawable 1073741930, the one createDenominationView gives every
   * entry.
   */
  @Override
  public final boolean onItemPressed(View view)
  {
    ThemeHelper.setTextDrawables((TextView)view, 0, 0, 1073741930);
    return false;
  }

  /**
   * Marks the picked entry with theme drawable 1073741929, stores its index, closes the popup and
   * hands value, in hundredths, to the grid. The tip text is set later through post, and
   * Integer.valueOf throws on text that is not numeric.
   */
  @Override
  public final boolean onItemSelected(View view, String value, int index)
  {
    ThemeHelper.setTextDrawables((TextView)view, 0, 0, 1073741929);
    this.selectedIndex = index;
    if (this.popup != null)
    {
      this.popup.dismiss();
      this.popup = null;
    }
    post(new DenominationTipTask2(this, value));
    this.denominationGrid.updateAmount(this.order, Integer.valueOf(value).intValue(), getRateParam(), getUnitParam());
    return false;
  }

  /**
   * In free-amount mode an empty or zero field shows an error. An amount above order.maxAmount
   * posts MaxAmountHintTask, so typing 2000 gives 200000 and exceeds a maxAmount of 100000. Both
   * cases return false without the base check, and fixed mode goes straight to
   * super.validateAmount.
   */
  @Override
  protected final boolean validateAmount()
  {
    boolean result = false;
    if (isFixedDenomination() == false)
    {
      if (getInputAmount() <= 0L)
      {
        showAmountError("请输入支付金额", this.amountInput);
        return result;
      }
      if ((getInputAmount() > this.order.maxAmount) && (isFixedDenomination() == false))
      {
        post(new MaxAmountHintTask(this));
        return result;
      }
    }
    result = super.validateAmount();
    return result;
  }

  /**
   * Returns hundredths in both modes: the typed amount times 100, or the selected denomination
   * parsed as a number.
   */
  @Override
  protected final long getAmount()
  {
    long amount;
    if (isFixedDenomination() == false)
      amount = getInputAmount();
    else
      amount = getSelectedDenomination();
    return amount;
  }

  /**
   * Returns the single tip label. It is built on the first call with a click listener that opens
   * the picker, and on later calls it is first removed from its old parent so the caller can add
   * it again. selectionList is also created once here, with this view as its callback.
   */
  @Override
  protected final View getDenominationTipView()
  {
    if (this.denominationTip == null)
    {
      this.denominationTip = new TextView(this.context);
      this.denominationTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(this.context, 13.3F));
      this.denominationTip.setTextColor(-11842745);
      this.denominationTip.setGravity(Gravity.CENTER_VERTICAL);
      ThemeHelper.setStateBackground(this.denominationTip, -1073741775, -1073741774, -1073741775);
      this.denominationTip.setPadding(DensityUtil.dip2px(this.context, 5.0F), 0, 0, 0);
      this.denominationTip.setGravity(Gravity.CENTER_VERTICAL);
      this.denominationTip.setOnClickListener(new DenominationClickListener2(this));
    }
    else
    {
      ViewParent parent = this.denominationTip.getParent();
      if ((parent instanceof ViewGroup))
        ((ViewGroup)parent).removeView(this.denominationTip);
    }
    if (this.selectionList == null)
    {
      this.selectionList = new SelectionList(this.context);
      this.selectionList.setMode(1);
      this.selectionList.setCallback(this);
      this.selectionList.setSeparatorBorderEnable(false);
    }
    return this.denominationTip;
  }

  @Override
  public void setOnBtnClickListener(ButtonClickListener listener)
  {
    super.setOnBtnClickListener(listener);
    // denominationGrid comes from createAmountPanel, which therefore has to run before this.
    this.denominationGrid.setButtonListener(listener);
  }

  @Override
  public void setQihooPayType(PayOrder order)
  {
    super.setQihooPayType(order);
    // The starting amount is savedAmount when positive. Otherwise it is the amount remembered in
    // PayPreferences, but only when the remembered pay type matches this one ignoring case, else
    // 0.
    long storedAmount;
    if (this.savedAmount > 0L)
    {
      storedAmount = this.savedAmount;
    }
    else
    {
      String lastPayType = PayPreferences.getLastPayType(this.mContext);
      if (getPayTypeKey().equalsIgnoreCase(lastPayType))
        storedAmount = PayPreferences.getLastAmount(this.context);
      else
        storedAmount = 0L;
    }
    // yuan counts whole yuan; any fraction is dropped. A stored value of 2550 gives 25. A stored
    // value of 99 is below one yuan, so order.defaultAmount is used instead.
    long yuan = (storedAmount / 100L <= 0L ? this.order.defaultAmount : storedAmount) / 100L;
    // In fixed mode, selects the denomination equal to yuan*100. This needs amountRow,
    // denominationTip and denominationGrid to exist, and at least two denominations.
    if (isFixedDenomination() != false)
    {
      long presetAmount = yuan * 100L;
      String presetText = String.valueOf(presetAmount);
      String[] denominations = this.order.denominations;
      // When several entries equal presetText the last one wins. With denominations "1000" and
      // "5000" and yuan 30, nothing matches 3000, so index 1 and 5000 are used.
      this.selectedIndex = -1;
      for (int i = 0; i < denominations.length; i++)
      {
        if (denominations[i].equals(presetText))
          this.selectedIndex = i;
      }
      if (this.selectedIndex == -1)
      {
        presetAmount = Long.valueOf(denominations[1]);
        this.selectedIndex = 1;
      }
      this.amountRow.setVisibility(View.GONE);
      this.denominationTip.setText(StringResolver.getString(StringIds.denomination_tip) + " " + presetAmount / 100L + "元");
      this.denominationGrid.updateAmount(this.order, presetAmount, getRateParam(), getUnitParam());
    }
    else
    {
      String inputText = String.valueOf(yuan);
      this.unitLabel.setText(isCoinUnit() ? "个币" : "元");
      // For CREDIT_MO9 the field is filled with balance, unchanged and not divided by 100, and
      // enabled only for channel 274 with a positive balance. Otherwise it keeps the stored amount
      // but is disabled.
      if ("CREDIT_MO9".equalsIgnoreCase(getPayTypeKey()))
      {
        if ((this.channel != 274) || (this.balance <= 0L))
        {
          this.amountInput.setEnabled(false);
        }
        else
        {
          inputText = String.valueOf(this.balance);
          this.amountInput.setEnabled(true);
        }
      }
      else
      {
        this.amountInput.setEnabled(true);
      }
      if (TextUtils.isEmpty(inputText))
        inputText = "0";
      // setText runs AmountTextWatcher, which sets the pay button and the grid for this amount.
      this.amountInput.setText(inputText);
      this.amountInput.setSelection(inputText.length());
      this.amountRow.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected final long getSelectedDenomination()
  {
    long denomination;
    // Throws if selectedIndex is outside the array or the entry is not numeric.
    if (isFixedDenomination() != false)
      denomination = Long.valueOf(this.order.denominations[this.selectedIndex]).longValue();
    else
      denomination = super.getSelectedDenomination();
    return denomination;
  }
}
