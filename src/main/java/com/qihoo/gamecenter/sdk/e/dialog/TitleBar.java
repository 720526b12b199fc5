/*
 * Builds a horizontal row: the title text takes all the spare width, and the close mark sits to
 * its right. initViews must run before setTitle or setModal, because both use views that it
 * creates. Only the close mark has this bar as its click listener, so a click cancels the owning
 * dialog.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title row of a PayDialog: the title text and a close mark that cancels the dialog; a modal
 * title has no close mark.
 */
final class TitleBar extends LinearLayout implements View.OnClickListener {
    /** Title text; applyTextSize sets its size. */
    static final class TitleText extends TextView {
        TitleText(Context context) {
            super(context);
        }

        /**
         * Takes the unit as TypedValue does, as with the dip size that initViews sets.
         */
        void applyTextSize(int unit, float size) {
            setTextSize(unit, size);
        }
    }

    final PayDialog dialog;
    TitleText titleText;
    private TextView closeMark;

    TitleBar(PayDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    void initViews() {
        titleText = new TitleText(getContext());
        titleText.setTextColor(-5798869);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        closeMark = new TextView(getContext());
        closeMark.setText("×");
        closeMark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        closeMark.setTextColor(-11776948);
        closeMark.setOnClickListener(this);
        addView(closeMark, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so the weighted title widens into the mark's space.
     */
    void setModal() {
        closeMark.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
