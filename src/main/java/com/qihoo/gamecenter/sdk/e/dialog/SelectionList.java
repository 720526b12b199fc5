/*
 * Keeps an array of item strings and one selected index, and rebuilds all child views from the
 * callback whenever the items change. Each entry is tagged with its Integer index, and the tags
 * map clicks and selection back to items; separator lines carry no tag. The selected index is kept
 * across setItems and reapplied to the new entries.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list of entries built by the callback. A tap tells the callback that the old entry
 * lost the selection (onItemPressed) and which entry is now selected (onItemSelected).
 */
public class SelectionList extends LinearLayout implements View.OnClickListener {
    private int mode;
    private DenominationCallback callback;
    private boolean separatorBorder = true;
    private String[] items = new String[0];
    /**
     * -1 means no selection; an out-of-range index is stored as given and leaves every entry
     * unselected.
     */
    private int selectedIndex = -1;

    public SelectionList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallback(DenominationCallback callback) {
        this.callback = callback;
    }

    public void setSeparatorBorderEnable(boolean enable) {
        this.separatorBorder = enable;
    }

    public void setItems(String[] values) {
        removeAllViews();
        items = values == null ? new String[0] : values;
        for (int i = 0; i < items.length; i++) {
            // A separator goes before every entry but the first, so three items add two lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(-2697514);
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            // setCallback must come first, because the callback builds each entry, given no view
            // to reuse.
            View entry = callback.createDenominationView(null, items[i], i);
            entry.setTag(Integer.valueOf(i));
            entry.setOnClickListener(this);
            addView(entry);
        }
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < items.length; i++) {
            View entry = entryAt(i);
            entry.setSelected(i == index);
        }
    }

    private View entryAt(int index) {
        return findViewWithTag(Integer.valueOf(index));
    }

    @Override
    public void onClick(View view) {
        int index = ((Integer) view.getTag()).intValue();
        // Skips onItemPressed when nothing valid was selected or when the selected entry is tapped
        // again.
        if (selectedIndex >= 0 && selectedIndex < items.length && selectedIndex != index) {
            callback.onItemPressed(entryAt(selectedIndex));
        }
        setSelectedIndex(index);
        // Runs on every tap, including a repeat tap on the selected entry.
        callback.onItemSelected(view, items[index], index);
    }
}
