/*
 * Builds and runs a two-stage bank-card form inside a dialog view. The first stage has a single
 * card-number input; the second, once a CardInfo arrives, has the extra inputs named in that
 * card's required-field list plus an agreement row. initView must run first, because it creates
 * the container that showCardNoInput and showCardInfo fill. editorState records the stage (0 or 1)
 * and changes what getInputCard and showCardInfo do. Every input is stored in fieldViews under its
 * PayRecordId ordinal, and validation, focus chaining, clearing and fillParams all look fields up
 * there, skipping any that are not shown.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;
import com.qihoo.gamecenter.sdk.common.widget.AgreementCheckBox;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.widget.CodeEditText;
import com.qihoo.gamecenter.sdk.pay.PayRecordId;
import com.qihoo.gamecenter.sdk.pay.callback.ButtonClickListener;
import com.qihoo.gamecenter.sdk.pay.model.CardInfo;
import com.qihoo.gamecenter.sdk.pay.task.BankCardVerifyTask;
import com.qihoo.gamecenter.sdk.pay.ui.EditTextLimiter;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class PayCardEditor extends BaseDialogView {

    /**
     * Stored by setClickListener; no method of this class calls it.
     */
    ButtonClickListener listener = null;
    /**
     * Registered on each keyboard instance that showSafeKeyboard creates.
     */
    com.yeepay.safekeyboard.d keyboardListener = new KeyboardDismissListener(this);
    private LinearLayout container;
    private CodeEditText cardNoView;
    private CodeEditText accNameView;
    private CodeEditText idNoView;
    AgreementCheckBox agreementCheck;
    /**
     * Maps each focusChainIds entry to the FieldValidator that checkFields runs on that field's
     * text; it is filled in the constructor.
     */
    private final SparseArray validators = new SparseArray();
    /**
     * Every input built by createEditText, keyed by view id. A later build with the same id
     * replaces the earlier entry, because SparseArray.append falls back to put when the key is not
     * above the largest key.
     */
    private SparseArray fieldViews;
    private int fieldPadding;
    /**
     * Holds 0 while only the card-number input is shown and 1 after showCardInfo has built the
     * detail inputs. getInputCard works only in state 0, and showCardInfo uses state 1 to spot a
     * repeat of the same card.
     */
    private int editorState = 0;
    /**
     * The first detail input, kept so that requestFocus can move focus back to it; showCardInfo
     * sets it from firstFocusId, not from the last input.
     */
    private int lastFocusId = 0;
    private LayoutAnimationController layoutAnimation;
    /**
     * The running verification task, kept so that the next verifyCard call can cancel it first.
     */
    private AsyncTask verifyTask = null;
    /**
     * markLastField attaches this to the one input that carries the Done action.
     */
    private TextView.OnEditorActionListener editorActionListener = new FocusListener(this);
    private cn.pp.pwdkeyboard.b payKeyboard;
    ButtonClickListener detailInputor = null;
    com.yeepay.safekeyboard.c safeKeyboard;
    CardInfo selectedCard;
    /**
     * Stored by setOnBindBankCardPotocalClickListener; no method of this class calls it.
     */
    BindClickListener bindListener;

    /**
     * getFieldText returns this value for the password id instead of reading the password input.
     * No method of this class assigns it, so it stays null unless set from outside.
     */
    String pwdValue;
    /**
     * View ids for the inputs and boxes, each the ordinal of a different PayRecordId constant, so
     * no two of them are equal.
     */
    public static final int cardNoId = PayRecordId.PAY_CREDIT_CARD.ordinal();
    public static final int accNameId = PayRecordId.PAY_CARD_DETAIL_NAME.ordinal();
    public static final int cardPhoneId = PayRecordId.PAY_CREDIT_PHONE.ordinal();
    public static final int cardPwdId = PayRecordId.PAY_CARD_DETAIL_FAKE_PWD.ordinal();
    public static final int verifyBoxId = PayRecordId.PAY_CREDIT_VERIFY_BOX.ordinal();
    public static final int idNoId = PayRecordId.PAY_CARD_DETAIL_IDCARD.ordinal();
    public static final int cardExpireId = PayRecordId.PAY_CREDIT_DATE.ordinal();
    public static final int cvv2Id = PayRecordId.PAY_CREDIT_VERIFY.ordinal();
    public static final int imgBoxId = PayRecordId.PAY_CREDIT_IMG_BOX.ordinal();
    public static final int cardBoxId = PayRecordId.PAY_CREDIT_CARD_BOX.ordinal();
    /**
     * Maps the names used in a card's required-field list to the view ids above. parseFieldFlags
     * uses it to turn the name that follows a key into a Next-focus target.
     */
    private static HashMap fieldKeyIds = new HashMap();

    static {
        fieldKeyIds.put("card_no", cardNoId);
        fieldKeyIds.put("accname", accNameId);
        fieldKeyIds.put("idno", idNoId);
        fieldKeyIds.put("card_phone", cardPhoneId);
        fieldKeyIds.put("card_pwd", cardPwdId);
        fieldKeyIds.put("card_expire", cardExpireId);
        fieldKeyIds.put("cvv2", cvv2Id);
    }

    /**
     * The seven input ids in form order. checkFields validates in this order, so the first failing
     * input in this list is the one reported.
     */
    private static final int[] focusChainIds = {
            cardNoId,
            accNameId,
            idNoId,
            cardPhoneId,
            cardPwdId,
            cardExpireId,
            cvv2Id
    };

    /**
     * The pattern has ^ but no $. With Matcher.find or lookingAt it accepts text whose first 11
     * characters match; Matcher.matches needs exactly 11 characters.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile("^1[3|4|5|8][0-9]\\d{8}");

    public PayCardEditor(Context context) {
        super(context);
        // Registers one validator per id in focusChainIds, under the same ids that checkFields
        // looks up. The cardNoId entry is a PhoneValidator instance.
        if (validators.size() <= 0) {
            validators.append(cardNoId, new PhoneValidator(this));
            validators.append(accNameId, new AccNameValidator(this));
            validators.append(idNoId, new IdNoValidator(this));
            validators.append(cardPhoneId, new PhoneFieldValidator(this));
            validators.append(cardPwdId, new PwdFieldValidator(this));
            validators.append(cardExpireId, new ExpireValidator(this));
            validators.append(cvv2Id, new CvvValidator(this));
        }

        this.fieldViews = new SparseArray();
        // Padding applied on all four sides of every input that createEditText builds.
        this.fieldPadding = DensityUtil.dip2px(getContext(), 5.0F);

        // A 150 ms fade-in that showCardNoInput and showCardInfo set on the container, so that
        // added rows animate in.
        AnimationSet animation = new AnimationSet(true);
        animation.setDuration(150L);
        animation.addAnimation(new AlphaAnimation(0.0F, 1.0F));
        this.layoutAnimation = new LayoutAnimationController(animation);
    }

    /**
     * Builds one horizontal row with the phone input and the password input, each given weight 1.
     * An input that is not shown is set to GONE, so the other one fills the row. nextFocusId is
     * the Next target after the row's last visible input, and it is also passed to the password
     * input's focus-change listener.
     */
    private View createPhoneRow(int nextFocusId, boolean showPhone, boolean showPwd) {
    	LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                DensityUtil.dip2px(getContext(), 40.0F));
        params.weight = 1.0F;
        // The gap is needed only when the password input sits to the right of the phone input.
        if (showPwd) {
            params.rightMargin = DensityUtil.dip2px(getContext(), 10.0F);
        }
        // Passing null always builds a new view, and that view replaces any earlier cardPhoneId
        // entry in fieldViews.
        CodeEditText phoneInput = createEditText(null, cardPhoneId, "银行预留手机号", 11, false);
        phoneInput.setLayoutParams(params);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        row.addView(phoneInput);

        params = new LinearLayout.LayoutParams(0,
                DensityUtil.dip2px(getContext(), 40.0F));
        params.weight = 1.0F;
        CodeEditText pwdInput = createEditText(null, cardPwdId, "取款密码", 0, false);
        pwdInput.setLayoutParams(params);
        row.addView(pwdInput);
        // TYPE_NULL and the two CodeEditText switches keep the system keyboard and the long-press
        // menu away from the password input.
        pwdInput.setInputType(InputType.TYPE_NULL);
        pwdInput.disableSystemKeyboard();
        pwdInput.disableLongPressMenu();
        pwdInput.setOnFocusChangeListener(new FocusChangeListener(this, nextFocusId));

        pwdInput.setOnClickListener(new ClickListener(this));
        // Clearing through setFieldText also sets the password input's tag back to null.
        setFieldText(cardPhoneId, "");
        setFieldText(cardPwdId, "");

        // Next-focus links run phone to password to nextFocusId when both inputs show. When only
        // one shows, it goes straight to nextFocusId. When neither shows, no link is set.
        if (showPhone) {
            if (showPwd) {
                ((EditText) row.findViewById(cardPhoneId)).setNextFocusDownId(cardPwdId);
                ((EditText) row.findViewById(cardPwdId)).setNextFocusDownId(nextFocusId);
            } else {
                ((EditText) row.findViewById(cardPhoneId)).setNextFocusDownId(nextFocusId);
            }
        } else {
            if (showPwd) {
                ((EditText) row.findViewById(cardPwdId)).setNextFocusDownId(nextFocusId);
            }
        }

        // Both inputs always exist in fieldViews. Their visibility decides whether getFieldText
        // and checkFields treat them as present, because both skip views that are not shown.
        row.findViewById(cardPhoneId).setVisibility(showPhone ? View.VISIBLE : View.GONE);
        row.findViewById(cardPwdId).setVisibility(showPwd ? View.VISIBLE : View.GONE);
        return row;
    }

    /**
     * Returns full-width params of the given height; paddingBottom adds a 10 dp bottom margin
     * below the row.
     */
    private LinearLayout.LayoutParams createLayoutParams(int height, boolean paddingBottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        if (paddingBottom) {
            params.bottomMargin = DensityUtil.dip2px(getContext(), 10.0F);
        }

        return params;
    }

    /**
     * When textView is null, builds a new styled input, uses fieldText as its hint and registers
     * it in fieldViews. Otherwise it detaches the given view from its current parent and returns
     * it, because adding a view that still has a parent throws IllegalStateException.
     */
    private CodeEditText createEditText(CodeEditText textView, int fieldKeyId, String fieldText,
                                        int lenMax, boolean isAutoLimit) {

        if (textView == null) {
            textView = new CodeEditText(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    DensityUtil.scaleFontSize(getContext(), 13.3F));
            textView.setId(fieldKeyId);
            textView.setHint(fieldText);
            textView.setSingleLine();
            textView.setHintTextColor(-3355444);
            ThemeHelper.setBackgroundStates(textView, -1073741771, -1073741771, -1073741772);
            textView.setPadding(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
            this.fieldViews.append(fieldKeyId, textView);

            textView.setOnLongClickListener(new KeyListener(this));
            // A lenMax of 0 means no limit. With isAutoLimit the limit goes through
            // EditTextLimiter; otherwise a plain LengthFilter replaces any existing filters, so
            // for example 4 stops the expiry input at four characters.
            if (lenMax > 0) {
                if (isAutoLimit) {
                    EditTextLimiter.getInstance().limit(textView, lenMax);
                } else {
                    textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenMax)});
                }
            }
        } else {
            // A reused view keeps the text, hint, listeners and limits it was given when first
            // built.
            ViewParent parent = textView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(textView);
            }
        }

        return textView;
    }

    /**
     * Returns true only for a non-blank string in which every character lies in U+4E00..U+9FA5
     * (19968..40869) of the CJK Unified Ideographs. A space, digit or Latin letter anywhere,
     * including a leading or trailing space, gives false, and null or blank input gives false.
     */
    public static boolean isChineseName(String name) {
        boolean isChinese = false;
        if (name != null && !"".equals(name.trim())) {
            int i = 0;

            // The loop returns true only when the index runs past the end without meeting a
            // character outside the range.
            while (true) {
                if (i < name.length()) {
                    char c = name.charAt(i);
                    if (c >= 19968 && c <= 40869) {
                        ++i;
                        continue;
                    }

                    isChinese = false;
                    break;
                }

                isChinese = true;
                break;
            }
        }

        return isChinese;
    }

    /**
     * Scans fields for key and returns {present, nextId}. present is 1 when key occurs. nextId is
     * the view id of the element right after the match, looked up in fieldKeyIds, or 0 when key is
     * last or absent. For example, {"accname","idno"} with key "accname" gives {1, idNoId}, and
     * with key "idno" gives {1, 0}.
     */
    private static int[] parseFieldFlags(String[] fields, String key) {
        int[] flags = new int[]{0, 0};
        if (fields != null) {
            for (int i = 0; i < fields.length; ++i) {
                if (fields[i].equals(key)) {
                    flags[0] = 1;
                    // After a match, the next element is read only as the focus target and is not
                    // tested against key. It must be a name in fieldKeyIds; otherwise unboxing the
                    // null lookup throws NullPointerException.
                    ++i;
                    if (i < fields.length) {
                        flags[1] = ((Integer) fieldKeyIds.get(fields[i])).intValue();
                    }
                }
            }
        }

        return flags;
    }

    /**
     * Returns false when no card is selected; otherwise it compares the card's pay channel with
     * the literal exactly, case included.
     */
    static boolean isYeepayQuickPay(PayCardEditor editor) {
        return editor.selectedCard != null ? "YEEPAY_QUICKPAY".equals(editor.selectedCard.getPayChannel()) : false;
    }

    /**
     * Luhn check of a card number with 15 to 19 digits.
     */
    static boolean isValidCardNo(String cardNo) {
        if (!TextUtils.isEmpty(cardNo)) {
            String number = cardNo.trim();
            // A number whose trimmed length is outside 15..19 fails before any digit is read, and
            // any non-digit returns false at once.
            if (number.length() >= 15 && number.length() <= 19) {
                char[] digits = number.toCharArray();
                int sum = 0;
                for (int i = digits.length - 1; i >= 0; i--) {
                    if (digits[i] < '0' || digits[i] > '9') {
                        return false;
                    }
                    // Counting from the right, positions 0, 2, 4… are added once and positions 1,
                    // 3, 5… are doubled, with 9 subtracted from any doubled result of 10 or more.
                    // For a number ending in 79, the 9 adds 9 and the 7 doubles to 14, which adds
                    // 5.
                    int value = (digits[i] - 48) * ((digits.length - 1 - i) % 2 + 1);
                    if (value >= 10) {
                        value -= 9;
                    }
                    sum += value;
                }
                // The number passes only when the total is a multiple of 10.
                return sum % 10 == 0;
            }
            return false;
        }
        return false;
    }

    /**
     * Checks an expiry date in MMYY form; returns an error message or null.
     */
    static String checkExpireDate(String expire) {
        String errorMessage;
        // Each kind of failure returns its own message; null means the date is accepted.
        if (TextUtils.isEmpty(expire)) {
            errorMessage = "请输入正确的日期";
        } else {
            String date = expire.trim();
            if (date.length() != 4) {
                errorMessage = "长度不合法";
            } else {
                // Date#getYear counts years from 1900 and Date#getMonth counts months from 0, so
                // the checks below compare in those units.
                Date now = new Date(System.currentTimeMillis());
                int year = now.getYear();
                int month = now.getMonth();
                // Both halves must be digits; otherwise Integer.valueOf throws
                // NumberFormatException, for example on the "ab" in "12ab".
                int expireMonth = Integer.valueOf(date.substring(0, 2));
                // years since 1900, as returned by Date#getYear
                int expireYear = Integer.valueOf(date.substring(2, date.length())).intValue() + 100;
                // Adding 100 reads YY as 20YY in Date#getYear units, so "30" becomes 130.
                if (expireMonth <= 0 || expireMonth > 12) {
                    errorMessage = "月份不合法";
                } else if (expireYear < year) {
                    errorMessage = "到期年份不合法";
                } else if (expireYear == year && expireMonth <= month + 1) {
                    // Within the current year the expiry month must be later than the current
                    // calendar month, which is getMonth plus 1. With getMonth at 2, month 03 is
                    // rejected and 04 is accepted.
                    errorMessage = "到期时间不合法";
                } else {
                    errorMessage = null;
                }
            }
        }
        return errorMessage;
    }

    /**
     * Gives the Done action to the given field only.
     */
    private void markLastField(int focusId) {
        // Nothing changes when focusId has no registered input.
        CodeEditText editer = (CodeEditText) this.fieldViews.get(focusId);
        if (editer != null) {
            // Every chain input loses its action first, so exactly one input ends up with Done and
            // the shared editorActionListener.
            for (int id : focusChainIds) {
                CodeEditText other = (CodeEditText) this.fieldViews.get(id);
                if (other != null) {
                    other.setImeOptions(EditorInfo.IME_NULL);
                    other.setOnEditorActionListener(null);
                }
            }

            editer.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editer.restartInput();
            editer.refreshInput();
            editer.setOnEditorActionListener(editorActionListener);
        }
    }

    static void showSafeKeyboard(PayCardEditor editor) {
        // A new instance is built only when none exists or the current one is not showing, so
        // repeated calls never put a second one over a visible one. The system soft input is
        // hidden after show is called.
        if (editor.safeKeyboard == null || !editor.safeKeyboard.isShowing()) {
            editor.safeKeyboard = new com.yeepay.safekeyboard.c(editor.getContext(), true, false);
            editor.safeKeyboard.setCanceledOnTouchOutside(false);
            editor.safeKeyboard.a(editor.keyboardListener);
            editor.safeKeyboard.show();
            editor.hideSoftInput();
        }
    }

    static String checkCvv2(String cvv2) {
        return !TextUtils.isEmpty(cvv2) && cvv2.length() >= 3 && cvv2.length() <= 3 ? null
                : "校验码不合法";
    }

    final void hideSoftInput() {
        // Uses this view's window token, so the call has an effect only while the view is attached
        // to a window.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService("input_method");
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Skips ids with no input or with an input that is not shown. The request is posted 200 ms
     * later instead of focusing at once, so it runs after the current layout work.
     */
    private void focusFieldDelayed(int keyId) {
        EditText editer = (EditText) this.fieldViews.get(keyId);
        if (editer != null && editer.isShown()) {
            this.postDelayed(new RequestFocusRunnable(this, editer), 200L);
        }
    }

    /**
     * Resets the form to state 0 with only the card-number input. cardNoView is reused across
     * calls, so typed digits stay, and clearing selectedCard makes getFieldText(cardNoId) read
     * this input again.
     */
    public final void showCardNoInput() {
        this.container.removeAllViews();
        this.container.setLayoutAnimation(this.layoutAnimation);

        // Limited to 19 characters through the EditTextLimiter path.
        this.cardNoView = createEditText(this.cardNoView, cardNoId, "请输入银行卡卡号", 19, true);
        this.container.addView(this.cardNoView, this.createLayoutParams(
                DensityUtil.dip2px(getContext(), 40.0F), false));
        this.selectedCard = null;
        this.focusFieldDelayed(cardNoId);
        this.markLastField(cardNoId);
        // Set after markLastField, which assigns plain IME_ACTION_DONE, so that
        // IME_FLAG_NO_EXTRACT_UI is added on top.
        this.cardNoView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        this.editorState = 0;
    }

    @Override
    public final void initView(int eventId) {
        // Replaces every child with a new vertical container. This must run before showCardNoInput
        // or showCardInfo, because both write into container.
        this.removeAllViews();
        this.container = new LinearLayout(getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.addView(this.container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public final void setFieldText(int fieldKeyId, String fieldText) {
        EditText editer = (EditText) this.fieldViews.get(fieldKeyId);
        // Does nothing for an id with no registered input.
        if (editer != null) {
            editer.setText(fieldText);
            // The password input's tag is reset together with its text.
            if (cardPwdId == fieldKeyId) {
                editer.setTag(null);
            }
        }

    }

    /**
     * Switches to state 1 and builds the detail inputs the card requires, in a fixed order: name,
     * ID number, phone/password row, expiry/CVV block, then the agreement row. A null card does
     * nothing. Showing the same card number again while in state 1 clears only the CVV and
     * password inputs and keeps the other entries.
     */
    public final void showCardInfo(CardInfo cardInfo) {
        if (cardInfo != null) {
            String selectNum = this.selectedCard == null ? "" : this.selectedCard.getCardNo();
            if (this.editorState == 1 && !TextUtils.isEmpty(selectNum)
                    && selectNum.equals(cardInfo.getCardNo())) {
                Logger2.d("PayModule.", logTag, "@PayCardEditor: ", this.selectedCard.toString());
                this.setFieldText(cvv2Id, "");
                this.setFieldText(cardPwdId, "");
            } else {
                this.selectedCard = cardInfo;
                Logger2.d("PayModule.", logTag, "@PayCardEditor: ", this.selectedCard.toString());
                this.container.removeAllViews();
                // A card that carries an error message leaves the container empty and no card
                // selected; editorState is not changed on this path.
                if (!TextUtils.isEmpty(cardInfo.getErrorMsg())) {
                    this.selectedCard = null;
                } else {
                    this.container.setLayoutAnimation(this.layoutAnimation);
                    // firstFocusId gets focus and is remembered for requestFocus. The local
                    // lastFocusId, which shadows the field, gets the Done action. A value of 0
                    // means no input has been picked yet.
                    int firstFocusId;
                    int lastFocusId = 0;
                    int fieldHeight = DensityUtil.dip2px(this.getContext(), 40.0F);
                    // Each optional input appears only when its name occurs in the card's required
                    // fields, and its Next target is the input named right after that name.
                    int[] fieldFlags = parseFieldFlags(cardInfo.getRequiredFields(), "accname");
                    if (fieldFlags[0] == 1) {
                        // accNameView and idNoView are reused across cards. A reused view is
                        // detached from its old parent and emptied before it is added again.
                        if (accNameView == null) {
                            accNameView = this.createEditText(accNameView, accNameId, "请输入持卡人姓名", 0, false);
                        } else {
                            ViewParent parent = accNameView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(accNameView);
                            }
                        }
                        setFieldText(accNameId, "");
                        accNameView.setNextFocusDownId(fieldFlags[1]);
                        this.container.addView(accNameView, createLayoutParams(fieldHeight, true));
                        firstFocusId = accNameId;
                        lastFocusId = accNameId;
                    } else {
                        firstFocusId = 0;
                    }

                    fieldFlags = parseFieldFlags(cardInfo.getRequiredFields(), "idno");
                    if (fieldFlags[0] == 1) {
                        if (idNoView == null) {
                            idNoView = this.createEditText(idNoView, idNoId, "请输入持卡人身份证", 18, false);
                            // The key listener is installed only when the view is first built, and
                            // a reused idNoView keeps it.
                            idNoView.setKeyListener(new IdKeyListener(this));
                        } else {
                            ViewParent parent = idNoView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(idNoView);
                            }
                        }
                        this.setFieldText(idNoId, "");
                        idNoView.setNextFocusDownId(fieldFlags[1]);
                        this.container.addView(idNoView, createLayoutParams(fieldHeight, true));
                        if (firstFocusId == 0) {
                            firstFocusId = idNoId;
                        }

                        lastFocusId = idNoId;
                    }

                    int[] phoneFlags = parseFieldFlags(cardInfo.getRequiredFields(), "card_phone");
                    int[] pwdFlags = parseFieldFlags(cardInfo.getRequiredFields(), "card_pwd");
                    int[] expireFlags = parseFieldFlags(cardInfo.getRequiredFields(), "card_expire");
                    int[] cvvFlags = parseFieldFlags(cardInfo.getRequiredFields(), "cvv2");
                    // Decides whether the phone/password row gets a bottom margin to separate it
                    // from the expiry/CVV block below.
                    boolean needExpireAndCvvp2 = expireFlags[0] == 1 || cvvFlags[0] == 1;

                    if (phoneFlags[0] == 1) {   //显示手机号
                        View row = null;
                        if (firstFocusId == 0) {
                            firstFocusId = cardPhoneId;
                        }

                        // Phone and password share one row, and the focus target passed in is
                        // always the one parsed for card_pwd. Done goes to the password input when
                        // it is shown and to the phone input otherwise.
                        if (pwdFlags[0] != 1) {
                            row = this.createPhoneRow(pwdFlags[1], true, false);
                            this.container.addView(row, createLayoutParams(
                                    fieldHeight, needExpireAndCvvp2));
                            lastFocusId = cardPhoneId;
                        } else {
                            row = this.createPhoneRow(pwdFlags[1], true, true);
                            this.container.addView(row, createLayoutParams(
                                    fieldHeight, needExpireAndCvvp2));
                            lastFocusId = cardPwdId;
                        }
                    } else if (pwdFlags[0] == 1) {
                        View row = this.createPhoneRow(pwdFlags[1], false, true);
                        this.container.addView(row, createLayoutParams(
                                fieldHeight, needExpireAndCvvp2));
                        if (firstFocusId == 0) {
                            firstFocusId = cardPwdId;
                        }

                        lastFocusId = cardPwdId;
                    }

                    // The block is a vertical stack: a row with the two inputs (verifyBoxId) above
                    // a row with two images (imgBoxId). Each image is visible only when the input
                    // above it is.
                    if (expireFlags[0] == 1 || cvvFlags[0] == 1) {
                        boolean showExpire = expireFlags[0] == 1;
                        boolean showCvv = cvvFlags[0] == 1;
                        LinearLayout rowLL = new LinearLayout(getContext());
                        rowLL.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout fieldLayout = new LinearLayout(this.getContext());
                        fieldLayout.setId(verifyBoxId);
                        fieldLayout.setOrientation(LinearLayout.HORIZONTAL);
                        rowLL.addView(fieldLayout, this.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, true));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                                DensityUtil.dip2px(getContext(), 40.0F));
                        params.weight = 1.0F;
                        // As in createPhoneRow, the gap is added only when the CVV input sits to
                        // its right.
                        if (showCvv) {
                            params.rightMargin = DensityUtil.dip2px(getContext(), 10.0F);
                        }

                        // Both inputs are created even when one is hidden, and getFieldText and
                        // checkFields ignore a GONE input. The limits are 4 characters, the MMYY
                        // form checkExpireDate expects, and 3 for checkCvv2.
                        EditText expireInput = createEditText(null, cardExpireId, "卡有效期(0218)", 4, false);
                        expireInput.setLayoutParams(params);
                        // Next goes from expiry to CVV, and from CVV to the enclosing box id.
                        expireInput.setNextFocusDownId(cvv2Id);
                        expireInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        fieldLayout.addView(expireInput);
                        expireInput.setVisibility(showExpire ? View.VISIBLE : View.GONE);

                        params = new LinearLayout.LayoutParams(0,
                                DensityUtil.dip2px(getContext(), 40.0F));
                        params.weight = 1.0F;
                        EditText cvvInput = createEditText(null, cvv2Id, "卡校验码(124)", 3, false);
                        cvvInput.setLayoutParams(params);
                        cvvInput.setNextFocusDownId(verifyBoxId);
                        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        fieldLayout.addView(cvvInput);
                        cvvInput.setVisibility(showCvv ? View.VISIBLE : View.GONE);

                        LinearLayout layout = new LinearLayout(this.getContext());
                        layout.setId(imgBoxId);
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        rowLL.addView(layout, this.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, false));
                        params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1.0F;
                        if (showCvv) {
                            params.rightMargin = DensityUtil.dip2px(this.getContext(), 10.0F);
                        }

                        ImageView image = new ImageView(this.getContext());
                        image.setLayoutParams(params);
                        image.setScaleType(ImageView.ScaleType.FIT_START);
                        image.setImageDrawable(ThemeHelper.getDrawable(1073741867));
                        layout.addView(image);
                        image.setVisibility(showExpire ? View.VISIBLE : View.GONE);
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1.0F;
                        image = new ImageView(this.getContext());
                        image.setLayoutParams(params);
                        image.setScaleType(ImageView.ScaleType.FIT_START);
                        image.setImageDrawable(ThemeHelper.getDrawable(1073741871));
                        layout.addView(image);
                        image.setVisibility(showCvv ? View.VISIBLE : View.GONE);
                        this.setFieldText(cardExpireId, "");
                        this.setFieldText(cvv2Id, "");
                        this.container.addView(rowLL, this.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, false));
                    }

                    // The field receives the first input, not the last, so requestFocus returns to
                    // the top of the form.
                    this.lastFocusId = firstFocusId;
                    this.focusFieldDelayed(firstFocusId);
                    // Done goes to the last of the name, ID, phone or password inputs that were
                    // added; the expiry and CVV inputs are not counted here.
                    this.markLastField(lastFocusId);
                    this.editorState = 1;

                    // The agreement row is rebuilt for each new card, and agreementCheck is
                    // replaced by a new box that starts agreed, so getAgreementFlag returns ""
                    // until the box is changed.
                    int rowHeight = DensityUtil.dip2px(getContext(), 30.0F);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                    params.topMargin = DensityUtil.dip2px(getContext(), 10.0F);
                    LinearLayout agreementRow = new LinearLayout(getContext());
                    agreementRow.setLayoutParams(params);
                    agreementRow.setOrientation(LinearLayout.HORIZONTAL);
                    agreementRow.setGravity(Gravity.CENTER_VERTICAL);

                    LinearLayout checkLayout = new LinearLayout(getContext());
                    checkLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight));
                    checkLayout.setGravity(Gravity.CENTER_VERTICAL);
                    checkLayout.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 10.0F));
                    checkLayout.setOnClickListener(new AgreeClickListener(this));
                    agreementRow.addView(checkLayout);

                    LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getContext(), 16.0F), DensityUtil.dip2px(getContext(), 16.0F));
                    agreementCheck = new AgreementCheckBox(getContext());
                    agreementCheck.setLayoutParams(checkParams);
                    agreementCheck.setAgreed(true, true);
                    // The box ignores taps itself; taps on the surrounding checkLayout, which also
                    // holds the label, go to AgreeClickListener.
                    agreementCheck.setClickable(false);
                    checkLayout.addView(agreementCheck);

                    TextView agreeText = new TextView(getContext());
                    agreeText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    agreeText.setText("同意");
                    agreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
                    agreeText.setTextColor(-11776948);
                    agreeText.setIncludeFontPadding(false);
                    checkLayout.addView(agreeText);

                    TextView protocolText = new TextView(getContext());
                    protocolText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight));
                    protocolText.setText("《服务协议》");
                    protocolText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
                    protocolText.setTextColor(-11960117);
                    protocolText.setIncludeFontPadding(false);
                    protocolText.setGravity(Gravity.CENTER_VERTICAL);
                    protocolText.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 10.0F));
                    // The protocol text and the icon below each get their own listener object,
                    // built with a reference to this editor.
                    protocolText.setOnClickListener(new ProtocolClickListener(this));
                    agreementRow.addView(protocolText);

                    ImageView protocolIcon = new ImageView(getContext());
                    protocolIcon.setPadding(DensityUtil.dip2px(getContext(), 2.0F),
                            DensityUtil.dip2px(getContext(), 4.0F),
                            DensityUtil.dip2px(getContext(), 16.0F),
                            DensityUtil.dip2px(getContext(), 14.0F));
                    protocolIcon.setImageDrawable(ThemeHelper.getDrawable(1073741875));
                    protocolIcon.setLayoutParams(new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getContext(), 30.0F), rowHeight));
                    protocolIcon.setOnClickListener(new ProtocolIconClickListener(this));
                    agreementRow.addView(protocolIcon);
                    this.container.addView(agreementRow);
                }
            }
        }

    }

    public final void verifyCard(CardInfo cardInfo, String realName, String certID) {
        // Only one verification runs at a time: any earlier task is cancelled with interruption
        // before the new one starts. cardInfo must be non-null, and its number goes last in the
        // argument array, after realName and certID.
        if (this.verifyTask != null) {
            this.verifyTask.cancel(true);
        }

        // This method shows the progress dialog but does not dismiss it.
        LoadingDialog.INSTANCE.showProgress(this.getContext(), "正在验证银行卡号...");
        BankCardVerifyTask verifyTask = new BankCardVerifyTask(this.getContext(), new BindProtocolListener(this));
        verifyTask.execute(new String[]{realName, certID, cardInfo.getCardNo()});
        this.verifyTask = verifyTask;
    }

    public final void showPaypalmKeyboard(ButtonClickListener clickListener) {
        Logger2.d("PayModule.", logTag, "@PayCardDetailInputor: show paypalm keyboard");
        this.detailInputor = clickListener;
        // The keyboard object is created once, from the context cast to Activity, and reused; a
        // context that is not an Activity throws ClassCastException. Later calls call b() on the
        // existing object instead of building a new one.
        if (this.payKeyboard == null) {
            this.payKeyboard = new cn.pp.pwdkeyboard.b((Activity) this.getContext());
            this.payKeyboard.a(new KeyboardCallback(this));
        } else {
            this.payKeyboard.b();
        }

        // The checked cn.pp.b.a exception is logged and not rethrown, so the caller gets no
        // failure signal.
        try {
            this.payKeyboard.a();
        } catch (cn.pp.b.a ex) {
            Logger2.e("PayModule.", logTag, ex.toString());
        }

    }

    public final void fillParams(String[] params) {
        // Writes form values into fixed slots of a caller-owned array of at least 13 entries: 1
        // card number, 2 expiry, 3 CVV, 4 phone, 6 ID, 7 name, 8 password, 9 bind id, 10 bank
        // code, 12 agreement flag. Slots 0, 5 and 11 are left as they were. A null or shorter
        // array throws IllegalArgumentException.
        if (params != null && params.length >= 13) {
            params[1] = this.getFieldText(cardNoId);
            params[2] = this.getFieldText(cardExpireId);
            params[3] = this.getFieldText(cvv2Id);
            params[4] = this.getFieldText(cardPhoneId);
            params[6] = this.getFieldText(idNoId);
            params[7] = this.getFieldText(accNameId);
            params[8] = this.getFieldText(cardPwdId);
            // With no selected card the bind id is null, while the bank code is the empty string.
            params[9] = this.selectedCard != null ? this.selectedCard.getBindId() : null;
            params[10] = this.selectedCard == null ? "" : this.selectedCard.getBankCode();
            params[12] = this.getAgreementFlag();
        } else {
            throw new IllegalArgumentException("@Generate Params: Length of params is illegal!");
        }
    }

    public final int getEditorState() {
        return this.editorState;
    }

    public final String getFieldText(int fieldKeyId) {
        // Returns "" for an id with no shown input. The card number comes from selectedCard
        // whenever one is set, whatever is typed. The password comes from pwdValue, which may be
        // null. Other inputs are read from the shown EditText with all spaces removed, so "6222
        // 0202" becomes "62220202", and the ID number is also upper-cased.
        String fieldText = "";
        if (fieldKeyId == cardNoId && this.selectedCard != null) {
            fieldText = this.selectedCard.getCardNo();
        } else if (fieldKeyId == cardPwdId) {
            fieldText = this.pwdValue;
        } else {
            EditText editer = (EditText) this.fieldViews.get(fieldKeyId);
            if (editer != null && editer.isShown()) {
                fieldText = editer.getText().toString();
                if (fieldText != null) {
                    fieldText = fieldText.replaceAll(" ", "");
                }

                if (fieldKeyId == idNoId) {
                    fieldText = fieldText.toUpperCase();
                }
            }
        }

        return fieldText;
    }

    public final void setClickListener(ButtonClickListener clickListener) {
        listener = clickListener;
    }

    public final boolean hasVisibleField() {
        boolean visible = false;
        // isShown also needs every ancestor to be visible, so a hidden editor reports false even
        // when its inputs are VISIBLE.
        if (this.isShown()) {
            for (int fieldKeyId : focusChainIds) {
                View view = (View) this.fieldViews.get(fieldKeyId);
                if (view != null && view.isShown()) {
                    visible = true;
                    break;
                }
            }
        }

        return visible;
    }

    public final void clearFields() {
        if (this.fieldViews != null) {
            // Covers every input ever registered, including the card-number input and hidden ones,
            // not only the current chain; the password input's tag is reset as well.
            for (int i = 0; i < this.fieldViews.size(); ++i) {
                ((CodeEditText) this.fieldViews.valueAt(i)).setText("");
                if (cardPwdId == this.fieldViews.keyAt(i)) {
                    ((CodeEditText) this.fieldViews.valueAt(i)).setTag(null);
                }
            }
        }

    }

    /**
     * check every field
     */
    public final Pair checkFields() {
        // Returns null when no input is shown or every shown input passes. Otherwise it returns a
        // Pair of the first failing EditText, in focusChainIds order, and its message; an empty or
        // null message counts as a pass.
        Pair pair = null;
        if (hasVisibleField()) {
            EditText view = null;
            for (int fieldKeyId : focusChainIds) {
                view = (EditText) this.fieldViews.get(fieldKeyId);
                if (view != null && view.isShown()) {
                    FieldValidator validator = (FieldValidator) this.validators.get(fieldKeyId);
                    String fieldText = this.getFieldText(fieldKeyId);
                    String errorMessage = null;
                    errorMessage = validator.validate(fieldText);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        pair = new Pair(view, errorMessage);
                        break;
                    }
                }
            }
        }
        return pair;

    }

    public final CardInfo getInputCard() {
        // Returns null outside state 0, the only state in which the card number is typed rather
        // than chosen.
        if (this.editorState != 0) {
            return null;
        }

        String cardNo = null;

        //card num in EditText
        cardNo = this.getFieldText(cardNoId);
        // Spaces are removed, then the tail is taken as the last four characters; a number shorter
        // than four characters makes substring throw StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(cardNo.trim())) {
            cardNo = cardNo.replaceAll(" ", "");
            CardInfo result = new CardInfo();
            result.setCardNo(cardNo);
            result.setCardTail(cardNo.substring(cardNo.length() - 4));

            return result;
        } else {
            return null;
        }
    }

    public final CardInfo getSelectedCard() {
        return this.selectedCard;
    }

    public final String getAgreementFlag() {
        // Returns the empty string when no agreement box has been built or the box is agreed, and
        // "N" only when it is not agreed.
        return agreementCheck == null ? "" : agreementCheck.isAgreed() ? "" : "N";
    }

    public final void resetAgreement() {
        // Does nothing until showCardInfo has built the agreement box.
        if (agreementCheck != null) {
            agreementCheck.setAgreed(true, false);
        }
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Runs the normal focus search first, then queues focus onto the remembered first detail
        // input. focusFieldDelayed skips that step when the input is missing or hidden, and the
        // return value reflects only the super call.
        boolean result = super.requestFocus(direction, previouslyFocusedRect);
        this.focusFieldDelayed(this.lastFocusId);
        return result;
    }

    public final void setOnBindBankCardPotocalClickListener(BindClickListener listener) {
        // Only stored here; no method of this class calls it.
        this.bindListener = listener;
    }
}
