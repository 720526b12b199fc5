package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

/** Builds and answers the entries of a SelectionList. */
public interface DenominationCallback {
    View createDenominationView(View convert, String value, int index);

    boolean onItemPressed(View view);

    boolean onItemSelected(View view, String value, int index);
}
