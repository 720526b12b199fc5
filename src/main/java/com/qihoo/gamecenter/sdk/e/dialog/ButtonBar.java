package com.qihoo.gamecenter.sdk.e.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

/**
 * Horizontal row holding at most the first and second button.
 */
final class ButtonBar extends LinearLayout
{
    final PayDialog dialog;
    Button secondButton;
    LinearLayout.LayoutParams secondParams;
    Button firstButton;
    LinearLayout.LayoutParams firstParams;
    
    ButtonBar(final PayDialog dialog, final Context context) {
        super(context);
        this.dialog = dialog;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        // Bottom padding is two thirds of the dialog padding; 30 px gives 20 px.
        this.setPadding(dialog.padding, 0, dialog.padding, dialog.padding * 2 / 3);
    }
    
    /**
     * Two buttons split the row equally with a 10 dp total gap. A single button keeps its caller's
     * weight and has no margins.
     */
    final void relayout() {
        if (this.getChildCount() >= 2) {
            this.firstParams.weight = 1.0f;
            this.firstParams.rightMargin = DensityUtil.dipToPx(this.dialog.context, 5.0f);
            this.secondParams.weight = 1.0f;
            this.secondParams.leftMargin = DensityUtil.dipToPx(this.dialog.context, 5.0f);
        }
        else {
            this.firstParams.rightMargin = 0;
            this.firstParams.leftMargin = 0;
            this.secondParams.leftMargin = 0;
            this.secondParams.rightMargin = 0;
        }
        // Only buttons attached to this bar are updated; updateViewLayout needs a child of this
        // view.
        if (this.firstButton != null && this.firstButton.getParent() == this) {
            this.updateViewLayout(this.firstButton, this.firstParams);
        }
        if (this.secondButton != null && this.secondButton.getParent() == this) {
            this.updateViewLayout(this.secondButton, this.secondParams);
        }
    }
}
