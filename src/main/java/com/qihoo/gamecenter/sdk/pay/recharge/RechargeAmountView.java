package com.qihoo.gamecenter.sdk.pay.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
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

/**
 * Screen for choosing a recharge amount, either typed in whole yuan or picked from fixed
 * denominations. Amounts passed between methods are in hundredths: the shown yuan × 100.
 */
public class RechargeAmountView extends PayViewBase
  implements DenominationCallback
{
  EditText amountInput;
  DenominationGrid denominationGrid;
  /**
   * Index into order.denominations. It starts at 1, the same index setQihooPayType falls back to
   * when no denomination matches.
   */
  int selectedIndex = 1;
  PayDialog popup;
  ScrollView scrollView;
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
    // Null or empty input gives "".
    if (TextUtils.isEmpty(text))
    {
      result = "";
    }
    else
    {
      char[] arrayOfChar = text.toCharArray();
      int i = 0;
      // An all-zero string such as "000" becomes "", not "0".
      while ((i < arrayOfChar.length) && (arrayOfChar[i] == '0'))
        i++;
      result = text.substring(i);
    }
    return result;
  }

  /**
   * Rebuilds and shows the denomination picker popup. selectionList must already exist, so
   * getDenominationTipView has to run first.
   */
  static void showDenominationPicker(RechargeAmountView paramRechargeAmountView)
  {
    if (paramRechargeAmountView.scrollView == null)
    {
      paramRechargeAmountView.scrollView = new ScrollView(paramRechargeAmountView.context);
      paramRechargeAmountView.scrollView.setScrollBarStyle(33554432);
    }
    else
    {
      // Detaches selectionList from the reused scroll view so that it can be added again below.
      paramRechargeAmountView.scrollView.removeAllViews();
      // Posted so the scroll to the top runs after the new content is laid out.
      paramRechargeAmountView.scrollView.post(new ScrollToTopTask2(paramRechargeAmountView));
      // A view may have only one parent, so the scroll view is detached from its old popup before
      // the new popup takes it.
      ViewParent parent = paramRechargeAmountView.scrollView.getParent();
      if ((parent instanceof ViewGroup))
        ((ViewGroup)parent).removeView(paramRechargeAmountView.scrollView);
    }
    paramRechargeAmountView.selectionList.setItems(paramRechargeAmountView.order.denominations);
    paramRechargeAmountView.selectionList.setSelectedIndex(paramRechargeAmountView.selectedIndex);
    paramRechargeAmountView.scrollView.addView(paramRechargeAmountView.selectionList, new LinearLayout.LayoutParams(-1, -1));
    paramRechargeAmountView.popup = new PayDialog(paramRechargeAmountView.context);
    PayDialog localPayDialog = paramRechargeAmountView.popup;
    int i = paramRechargeAmountView.payType;
    localPayDialog.initButtons();
    paramRechargeAmountView.popup.setTitle(StringResolver.getString(StringIds.card_money_choice));
    paramRechargeAmountView.popup.resetTitleColor();
    paramRechargeAmountView.popup.setTitleTextSize(DensityUtil.scaleTextSize(paramRechargeAmountView.context, 16.0F));
    ScrollView localScrollView = paramRechargeAmountView.scrollView;
    Activity localActivity = paramRechargeAmountView.context;
    int j;
    // The popup is 280dp wide. Its height is fixed at 320dp, except for pay type 65282, where it
    // wraps its content (-2).
    if (paramRechargeAmountView.payType != 65282)
      j = DensityUtil.dip2px(localActivity, 320.0F);
    else
      j = -2;
    paramRechargeAmountView.popup.setContentSize(localScrollView, DensityUtil.dip2px(paramRechargeAmountView.context, 280.0F), j);
    paramRechargeAmountView.popup.show();
  }

  /**
   * Converts typed whole yuan to hundredths, so "25" gives 2500. A missing field or empty text
   * gives 0.
   */
  private long getInputAmount()
  {
    Long localLong;
    if ((this.amountInput == null) || (TextUtils.isEmpty(this.amountInput.getText())))
      localLong = Long.valueOf(0L);
    else
      localLong = Long.valueOf(100L * Long.valueOf(this.amountInput.getText().toString()).longValue());
    return localLong.longValue();
  }

  /**
   * Builds the row holding the amount field and the unit label. The EditText is created once and
   * reused, while the row and label are new on each call.
   */
  private void buildAmountInput()
  {
    this.amountRow = new LinearLayout(this.context);
    this.amountRow.setGravity(16);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this.context, 100.0F), DensityUtil.dip2px(this.context, 36.0F));
    localLayoutParams2.rightMargin = DensityUtil.dip2px(this.context, 2.0F);
    if (this.amountInput == null)
    {
      this.amountInput = new EditText(this.context);
      // Together with LongClickBlocker, this keeps a long press from opening the text selection
      // menu.
      this.amountInput.setLongClickable(false);
      ThemeHelper.setStateBackground(this.amountInput, -1073741771, -1073741771, -1073741772);
      this.amountInput.setSingleLine();
      // Enabled text and disabled text get different colours. A negated state id matches when that
      // state is absent.
      int[][] arrayOfInt = new int[2][];
      int[] arrayOfInt1 = new int[1];
      arrayOfInt1[0] = 16842910;
      arrayOfInt[0] = arrayOfInt1;
      int[] arrayOfInt2 = new int[1];
      arrayOfInt2[0] = -16842910;
      arrayOfInt[1] = arrayOfInt2;
      this.amountInput.setTextColor(new ColorStateList(arrayOfInt, new int[] { -39167, -3355444 }));
      this.amountInput.setGravity(17);
      // Input type 2 is the number class, which gives a digits-only keyboard.
      this.amountInput.setInputType(2);
      this.amountInput.setPadding(DensityUtil.dip2px(this.context, 10.0F), 0, DensityUtil.dip2px(this.context, 10.0F), 0);
      this.amountInput.setTextSize(1, DensityUtil.scaleTextSize(this.context, 16.0F));
      InputFilter[] arrayOfInputFilter = new InputFilter[1];
      // Six characters cap the typed amount at 999999 yuan, which is 99999900 after the ×100
      // conversion.
      arrayOfInputFilter[0] = new InputFilter.LengthFilter(6);
      this.amountInput.setFilters(arrayOfInputFilter);
      this.amountInput.addTextChangedListener(new AmountTextWatcher(this));
      this.amountInput.setOnEditorActionListener(new EditorActionHandler(this));
    }
    // This is set outside the null check, so it is reattached on every build.
    this.amountInput.setOnLongClickListener(new LongClickBlocker(this));
    LinearLayout.LayoutParams localLayoutParams3 = createLayoutParams(new int[] { -2 });
    this.unitLabel = new TextView(this.context);
    this.unitLabel.setText("元");
    this.unitLabel.setSingleLine();
    this.unitLabel.setGravity(17);
    this.unitLabel.setTextColor(-11842745);
    this.unitLabel.setTextSize(1, DensityUtil.scaleTextSize(this.context, 16.0F));
    this.amountRow.addView(this.amountInput, localLayoutParams2);
    this.amountRow.addView(this.unitLabel, localLayoutParams3);
  }

  /**
   * Lays out the denomination grid and the amount row, stacked for pay type 65281 and side by side
   * otherwise. paramInt is the panel's bottom margin and also sets the spacing between children.
   */
  @Override
  protected final View createAmountPanel(int paramInt)
  {
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    ThemeHelper.setBackgroundRes(localLinearLayout, -1073741749);
    int i = DensityUtil.dip2px(getContext(), 7.0F);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams1.bottomMargin = paramInt;
    localLinearLayout.setLayoutParams(localLayoutParams1);
    localLinearLayout.setPadding(i, i, i, i);
    if (this.payType == 65281)
    {
      localLinearLayout.setOrientation(1);
      LinearLayout.LayoutParams localLayoutParams7 = createLayoutParams(new int[] { -1 });
      localLayoutParams7.bottomMargin = (paramInt / 2);
      this.denominationGrid = new DenominationGrid(this.context);
      this.denominationGrid.setPayType(this.payType);
      this.denominationGrid.setLayoutParams(localLayoutParams7);
      localLinearLayout.addView(this.denominationGrid);
      LinearLayout.LayoutParams localLayoutParams8 = createLayoutParams(new int[] { -1 });
      buildAmountInput();
      localLinearLayout.addView(this.amountRow, localLayoutParams8);
    }
    else
    {
      localLinearLayout.setOrientation(0);
      localLinearLayout.setGravity(16);
      LinearLayout.LayoutParams localLayoutParams2 = createLayoutParams(new int[] { -2 });
      localLayoutParams2.rightMargin = (paramInt * 2);
      buildAmountInput();
      localLinearLayout.addView(this.amountRow, localLayoutParams2);
      LinearLayout.LayoutParams localLayoutParams3 = createLayoutParams(new int[] { -2 });
      this.denominationGrid = new DenominationGrid(this.context);
      this.denominationGrid.setPayType(this.payType);
      this.denominationGrid.setLayoutParams(localLayoutParams3);
      localLinearLayout.addView(this.denominationGrid);
    }
    return localLinearLayout;
  }

  /**
   * Builds one picker entry. paramString is in hundredths and is shown in yuan, so "5000" shows
   * "50元". Text that is not numeric makes Integer.valueOf throw.
   */
  @Override
  public final View createDenominationView(View paramView, String paramString, int paramInt)
  {
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this.context, 40.0F));
    localLayoutParams.gravity = 16;
    TextView localTextView = new TextView(this.context);
    localTextView.setLayoutParams(localLayoutParams);
    localTextView.setTextSize(1, DensityUtil.scaleTextSize(this.context, 17.0F));
    localTextView.setTextColor(-8887766);
    localTextView.setText(Integer.valueOf(paramString).intValue() / 100 + "元");
    localTextView.setGravity(16);
    ThemeHelper.setStateDrawables(localTextView, new ColorDrawable(-1039), new ColorDrawable(2147482609), null);
    ThemeHelper.setTextDrawables(localTextView, 0, 0, 1073741930);
    return localTextView;
  }

  /**
   * Acts only while the field is on screen. When the key matches this pay type and the amount is
   * positive, it fills in amount/100 and puts the cursor at the end.
   */
  @Override
  protected final void updateAmountEnabled(String paramString, long paramLong)
  {
    if ((this.amountInput != null) && (this.amountInput.isShown()))
    {
      if ((paramString.equals(getPayTypeKey())) && (paramLong > 0L))
      {
        String str = String.valueOf(paramLong / 100L);
        this.amountInput.setText(str);
        this.amountInput.setSelection(str.length());
      }
      if (("360bi".equalsIgnoreCase(paramString)) && ("360bi".equalsIgnoreCase(getPayTypeKey())))
      {
        // For 360bi, both 0 and -999999999 disable the field. Both the event key and the current
        // pay type must match.
        if ((paramLong != 0L) && (paramLong != -999999999L))
          this.amountInput.setEnabled(true);
        else
          this.amountInput.setEnabled(false);
      }
      else if (("CREDIT_MO9".equalsIgnoreCase(paramString)) && ("CREDIT_MO9".equalsIgnoreCase(getPayTypeKey())))
      {
        // CREDIT_MO9 uses the same rule, and the field also stays disabled on channel 16.
        if ((paramLong != 0L) && (paramLong != -999999999L) && (this.channel != 16))
          this.amountInput.setEnabled(true);
        else
          this.amountInput.setEnabled(false);
      }
    }
  }

  @Override
  public final boolean onItemPressed(View paramView)
  {
    // Sets the unselected drawable, the same one createDenominationView starts with.
    // onItemSelected switches the item to the other drawable.
    ThemeHelper.setTextDrawables((TextView)paramView, 0, 0, 1073741930);
    return false;
  }

  @Override
  public final boolean onItemSelected(View paramView, String paramString, int paramInt)
  {
    ThemeHelper.setTextDrawables((TextView)paramView, 0, 0, 1073741929);
    // Records the choice, then closes the popup. Clearing the reference makes the next tap build a
    // fresh popup.
    this.selectedIndex = paramInt;
    if (this.popup != null)
    {
      this.popup.dismiss();
      this.popup = null;
    }
    post(new DenominationTipTask2(this, paramString));
    // The grid gets the chosen amount in hundredths.
    this.denominationGrid.updateAmount(this.order, Integer.valueOf(paramString).intValue(), getRateParam(), getUnitParam());
    return false;
  }

  @Override
  protected final boolean validateAmount()
  {
    boolean result = false;
    // A typed amount must be positive and no more than order.maxAmount in hundredths. Failing
    // either check shows an error and returns false without running the base checks. Fixed
    // denominations go straight to the base check.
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

  @Override
  protected final long getAmount()
  {
    // Both branches return hundredths.
    long l;
    if (isFixedDenomination() == false)
      l = getInputAmount();
    else
      l = getSelectedDenomination();
    return l;
  }

  @Override
  protected final View getDenominationTipView()
  {
    // The tip view is created once. On later calls it is detached from its old parent so the
    // caller can add it again.
    if (this.denominationTip == null)
    {
      this.denominationTip = new TextView(this.context);
      this.denominationTip.setTextSize(1, DensityUtil.scaleTextSize(this.context, 13.3F));
      this.denominationTip.setTextColor(-11842745);
      this.denominationTip.setGravity(16);
      ThemeHelper.setStateBackground(this.denominationTip, -1073741775, -1073741774, -1073741775);
      this.denominationTip.setPadding(DensityUtil.dip2px(this.context, 5.0F), 0, 0, 0);
      this.denominationTip.setGravity(16);
      this.denominationTip.setOnClickListener(new DenominationClickListener2(this));
    }
    else
    {
      ViewParent localViewParent = this.denominationTip.getParent();
      if ((localViewParent instanceof ViewGroup))
        ((ViewGroup)localViewParent).removeView(this.denominationTip);
    }
    // The picker list is created here because showDenominationPicker uses it without a null check.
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
  public void setOnBtnClickListener(ButtonClickListener paramButtonClickListener)
  {
    super.setOnBtnClickListener(paramButtonClickListener);
    // denominationGrid must already exist, so createAmountPanel has to run before this.
    this.denominationGrid.setButtonListener(paramButtonClickListener);
  }

  @Override
  public void setQihooPayType(PayOrder paramPayOrder)
  {
    super.setQihooPayType(paramPayOrder);
    // The starting amount is savedAmount if positive. Otherwise it is the last stored amount, if
    // the last pay type matches this one, or else 0.
    long storedAmount;
    if (this.savedAmount > 0L)
    {
      storedAmount = this.savedAmount;
    }
    else
    {
      String str = PayPreferences.getLastPayType(this.mContext);
      if (getPayTypeKey().equalsIgnoreCase(str))
        storedAmount = PayPreferences.getLastAmount(this.context);
      else
        storedAmount = 0L;
    }
    // l is in whole yuan, and any fraction is dropped. A stored value of 2550 gives 25. A stored
    // value of 99 is below one yuan, so order.defaultAmount is used instead.
    long l = (storedAmount / 100L <= 0L ? this.order.defaultAmount : storedAmount) / 100L;
    // In fixed mode, selects the denomination equal to l*100. This needs amountRow,
    // denominationTip and denominationGrid to exist, and at least two denominations.
    if (isFixedDenomination() != false)
    {
      long presetAmount = l * 100L;
      String str1 = String.valueOf(presetAmount);
      String[] arrayOfString = this.order.denominations;
      this.selectedIndex = -1;
      for (int i = 0; i < arrayOfString.length; i++)
      {
        // The loop has no break, so if values are duplicated the last match wins.
        if (arrayOfString[i].equals(str1))
          this.selectedIndex = i;
      }
      if (this.selectedIndex == -1)
      {
        // When nothing matches, the entry at index 1 is used and its value is shown in the tip.
        presetAmount = Long.valueOf(arrayOfString[1]);
        this.selectedIndex = 1;
      }
      this.amountRow.setVisibility(8);
      this.denominationTip.setText(StringResolver.getString(StringIds.denomination_tip) + " " + presetAmount / 100L + "元");
      this.denominationGrid.updateAmount(this.order, presetAmount, getRateParam(), getUnitParam());
    }
    else
    {
      String str1 = String.valueOf(l);
      this.unitLabel.setText(isCoinUnit() ? "个币" : "元");
      if ("CREDIT_MO9".equalsIgnoreCase(getPayTypeKey()))
      {
        // A CREDIT_MO9 field is editable only on channel 274 with a positive balance. In that case
        // balance is filled in as is, with no division by 100.
        if ((this.channel != 274) || (this.balance <= 0L))
        {
          this.amountInput.setEnabled(false);
        }
        else
        {
          str1 = String.valueOf(this.balance);
          this.amountInput.setEnabled(true);
        }
      }
      else
      {
        this.amountInput.setEnabled(true);
      }
      if (TextUtils.isEmpty(str1))
        str1 = "0";
      this.amountInput.setText(str1);
      this.amountInput.setSelection(str1.length());
      this.amountRow.setVisibility(0);
    }
  }

  /**
   * In fixed mode, selectedIndex must point into denominations. setQihooPayType always leaves it
   * at a match or at 1.
   */
  @Override
  protected final long getSelectedDenomination()
  {
    long l;
    if (isFixedDenomination() != false)
      l = Long.valueOf(this.order.denominations[this.selectedIndex]).longValue();
    else
      l = super.getSelectedDenomination();
    return l;
  }
}
