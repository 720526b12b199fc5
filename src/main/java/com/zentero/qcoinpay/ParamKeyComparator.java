package com.zentero.qcoinpay;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the entries of a parameter map by key, for QcoinActivity.verifyOrderSign.
 */
class ParamKeyComparator implements Comparator
{
    final QcoinActivity activity;

    ParamKeyComparator(QcoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(Object a, Object b)
    {
        return ((String)((Map.Entry)a).getKey()).compareTo((String)((Map.Entry)b).getKey());
    }
}
