/*
 * Lets the user enter a new nickname, checks it locally and sends it to the server, returning the
 * accepted name to the calling activity. layoutInit wires the top bar, a tap on the body that
 * hides the keyboard, a clear button that is shown only while the field has text, and the agree
 * button. On agree, checkAllInputs validates the text and writes any error into the notice line
 * through setJoinNotice; only a valid name starts a SetUserDetailInfoLoader through LoadManager.
 * onChangeNickNameLoadListener then either finishes with RESULT_OK and a "nickname" extra, shows a
 * notice for a rejected name, or opens a dialog that closes the screen.
 */
package com.melviren.palmplesdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.loader.SetUserDetailInfoLoader;
import com.melviren.palmplesdk.model.BaseResult;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PUtils;

import java.util.regex.Pattern;

public class ChangeNickNameActivity extends Activity {

    private final String TAG = "ChangeNickNameActivity";

    private TextView tvTopBarTitle;
    private TextView tvNotice;
    private Button btBack;
    private Button btClose;
    private Button btAgree;

    EditText etNickName;
    ImageView ivDelete;

    Context mContext;
    /**
     * Checks run in order and stop at the first failure, so exactly one notice is shown. Empty
     * text is caught before the length checks and is never reported as too short. For example, "a"
     * fails the 2-character minimum, a 13-character name fails the 12-character maximum, and only
     * names of 2 to 12 characters reach PUtils.checkNickName. That check rejects the name when it
     * returns true. The method returns true only when every check passes.
     */
    final boolean checkAllInputs() {
        boolean valid =false;
        String nickname = etNickName.getText().toString();
        if(!PUtils.checkInputEmpty(nickname)) { setJoinNotice(true, getResources().getIdentifier("nickname_empty", "string", getPackageName()), etNickName);  }
        else if(nickname.length()<2) { setJoinNotice(true, getResources().getIdentifier("nickname_short", "string", getPackageName()), etNickName);  }
        else if(nickname.length()>12) { setJoinNotice(true, getResources().getIdentifier("nickname_max_length", "string", getPackageName()), etNickName);}
        else if(PUtils.checkNickName(nickname)) { setJoinNotice(true, getResources().getIdentifier("nickname_invalid_char", "string", getPackageName()), etNickName);}
        else valid =true;
        return valid;
    }

    /**
     * Drops any inserted chunk that is not entirely ASCII letters and digits: typing "a" or
     * pasting "ab12" is kept (null), but pasting "ab!" is dropped as a whole, not trimmed. An
     * empty source also fails the "+" pattern and returns "", which leaves deletions unchanged.
     */
    protected InputFilter filterAlphaNum = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
            if (!ps.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };

    private void layoutInit(){

        int btBackId = getResources().getIdentifier("bt_tob_bar_back", "id", getPackageName());
        btBack = (Button) findViewById(btBackId);
        btBack.setOnClickListener(onBackClickListener);

        int btCloseId = getResources().getIdentifier("bt_tob_bar_close", "id", getPackageName());
        btClose = (Button) findViewById(btCloseId);
        // The close button is hidden, so the back button and the system back key are the only ways
        // out of the top bar.
        btClose.setVisibility(View.GONE);

        int tvTopBarTitleId = getResources().getIdentifier("tv_tob_bar_title", "id", getPackageName());
        tvTopBarTitle = (TextView) findViewById(tvTopBarTitleId);
        tvTopBarTitle.setText(getString(getResources().getIdentifier("nickname_change", "string", getPackageName())));

        int llBodyId = getResources().getIdentifier("ll_body", "id", getPackageName());
        final LinearLayout layout = (LinearLayout) findViewById(llBodyId);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PUtils.hideKeyboard(mContext, layout);
            }
        });

        int ivDeleteId = getResources().getIdentifier("iv_changenick_delete", "id", getPackageName());
        ivDelete = (ImageView) findViewById(ivDeleteId);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNickName.setText("");
            }
        });

        int tvNoticeId = getResources().getIdentifier("tv_changenick_notice", "id", getPackageName());
        tvNotice = (TextView) findViewById(tvNoticeId);

        int etNickNameId = getResources().getIdentifier("et_changenick_nickname", "id", getPackageName());
        etNickName = (EditText) findViewById(etNickNameId);
        etNickName.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            // The clear icon follows the field's length after every edit, including the
            // setText("") from the clear button itself, which hides it again.
            public void afterTextChanged(final Editable s) {
                if( etNickName.getText().length() > 0 ) ivDelete.setVisibility(View.VISIBLE);
                else ivDelete.setVisibility(View.GONE);
            }
        });

        int btAgreeId = getResources().getIdentifier("bt_changenick_agree", "id", getPackageName());
        btAgree = (Button) findViewById(btAgreeId);
        btAgree.setOnClickListener(onAgreeClickListener);
    }

    /**
     * The error flag only chooses between the error and the default icon on the notice line. The
     * text always comes from resId, so callers pass a string resource id.
     */
    final void setJoinNotice(boolean error, int resId, View view){
        if(error) tvNotice.setCompoundDrawablesWithIntrinsicBounds(getResources().getIdentifier("ic_error_small", "drawable", mContext.getPackageName()), 0,0, 0);
        else tvNotice.setCompoundDrawablesWithIntrinsicBounds(getResources().getIdentifier("ic_default_small", "drawable", mContext.getPackageName()), 0,0, 0);
        tvNotice.setText(getString(resId));
    }

    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private View.OnClickListener onAgreeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An invalid nickname already has its notice set by checkAllInputs, so nothing is sent
            // to the server.
            if (checkAllInputs() == false)
                return;

            LoadManager.startLoad(new SetUserDetailInfoLoader(mContext, 1, etNickName.getText().toString(), onChangeNickNameLoadListener, true));
        }
    };

    OnLoadListener<BaseResult> onChangeNickNameLoadListener = new OnLoadListener<BaseResult>() {
        @Override
        public void onLoadFail(int code, String message) {
            // Any loader failure is shown as a network error toast, and the screen stays open so
            // the user can retry.
            PAlert.showToast(mContext, getResources().getIdentifier("network_error", "string", getPackageName()));
        }
        @Override
        public void onLoadSuccess(BaseResult result) {
            // A null result, or a return code other than the four handled below, leaves the screen
            // unchanged with no message.
            if (result != null) {
                int ret_code = result.getReturnCode();
                if (ret_code == 0) {
                    // The caller receives the nickname as it currently appears in the field under
                    // the "nickname" extra, read again here rather than from the value that was
                    // sent.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("nickname", etNickName.getText().toString());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                else if (ret_code == 10106) {
                    // 이미 존재하는 닉네임
                    setJoinNotice(true, getResources().getIdentifier("nickname_exits", "string", getPackageName()), etNickName);
                }
                else if (ret_code == 10123) {
                    // 사용 금지된 닉네임
                    setJoinNotice(true, getResources().getIdentifier("nickname_restrict", "string", getPackageName()), etNickName);
                }
                else if(ret_code == 10128) {
                    // For this code the server's return message is placed into the
                    // error_change_nickname format string. Confirming dismisses the dialog and
                    // closes the screen without setting a result.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(mContext.getString(mContext.getResources().getIdentifier("notification", "string", mContext.getPackageName())));
                    builder.setMessage(String.format(mContext.getString(getResources().getIdentifier("error_change_nickname", "string", getPackageName())), result.getReturnMessage()));
                    builder.setPositiveButton(mContext.getString(mContext.getResources().getIdentifier("confirm", "string", mContext.getPackageName())), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.show();
                }
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike BlackScreenActivity, the orientation is requested after super.onCreate here.
        setRequestedOrientation(MelvirenSdkInternal.getOrientation(getApplicationContext()));
        setContentView(getResources().getIdentifier("activity_change_nickname", "layout", getPackageName()));
        // mContext must be set before layoutInit, because the keyboard-hiding tap and
        // setJoinNotice both read it.
        mContext = this;
        layoutInit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PUtils.recursiveRecycle(tvTopBarTitle);
        PUtils.recursiveRecycle(tvNotice);
        PUtils.recursiveRecycle(btBack);
        PUtils.recursiveRecycle(btAgree);
        PUtils.recursiveRecycle(etNickName);
        PUtils.recursiveRecycle(ivDelete);
    }

}
