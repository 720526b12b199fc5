/*
 * Backs the pay record list with PayRecordListItemView rows and reuses convert views of that
 * class. Expansion state lives in clickedPosition: expand marks the record clicked and remembers
 * its position and view. getView re-expands only the row at that position and collapses every
 * other row, so a recycled view never keeps a stale expanded state. lastRecordTime is passed to
 * each row's updateUi.
 */
package com.qihoo.gamecenter.sdk.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo.gamecenter.sdk.pay.PayRecord;
import com.qihoo.gamecenter.sdk.pay.recharge.PayRecordListItemView;

import java.util.ArrayList;

/**
 * Rows of the pay record list. At most one row is expanded: the clicked position.
 */
public class RecordAdapter extends BaseAdapter {
    private final Context context;
    private final Intent intent;
    /**
     * Raw list of PayRecord. setRecords replaces it by reference, and items are cast on each read.
     */
    private ArrayList records = new ArrayList();
    private long lastRecordTime;
    /**
     * -1 means no row is expanded, since positions start at 0.
     */
    private int clickedPosition = -1;
    private View lastClickedView;

    public RecordAdapter(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * clickedPosition is kept, so the same index stays expanded after new records arrive.
     */
    public void setRecords(ArrayList records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setLastRecordTime(long time) {
        this.lastRecordTime = time;
    }

    public void setClickedPosition(int position) {
        this.clickedPosition = position;
    }

    /** The row expanded last, or null. */
    public View getLastClickedView() {
        return lastClickedView;
    }

    /**
     * Leaves the previously expanded view as it is. The next getView pass collapses that view only
     * if it is rebound to another position.
     */
    public void expand(View view, int position) {
        PayRecord record = (PayRecord) records.get(position);
        ((PayRecordListItemView) view).expand(record);
        record.clicked = true;
        clickedPosition = position;
        lastClickedView = view;
    }

    public static boolean isExpanded(View view) {
        return view instanceof PayRecordListItemView && ((PayRecordListItemView) view).isExpanded();
    }

    public static void collapse(View view) {
        if (view instanceof PayRecordListItemView) {
            ((PayRecordListItemView) view).collapse();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView of another class is not reused; a fresh row is made instead.
        PayRecordListItemView row = convertView instanceof PayRecordListItemView
                ? (PayRecordListItemView) convertView : new PayRecordListItemView(context, intent);
        PayRecord record = (PayRecord) records.get(position);
        row.updateUi(record, lastRecordTime);
        if (position == clickedPosition) {
            row.expand(record);
            lastClickedView = row;
        } else {
            row.collapse();
        }
        return row;
    }
}
