/*
 * Turns the load task's JSON response into PayRecord entries appended to the owner's shared
 * records, then updates the owner's list, empty view and paging state. onFinish clears the owner's
 * loading flag and hides both loading indicators, so the next loadRecords can run. Error codes
 * 4010201 and 4010202 are forwarded to a container activity; any other nonzero code keeps the
 * loaded rows and shows a toast.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.http.HttpCallback;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.pay.PayRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecordCallback extends HttpCallback
{
  final PayRecordView owner;

  RecordCallback(PayRecordView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onFinish()
  {
    owner.loading = false;
    owner.loadingMoreView.setVisibility(View.GONE);
    owner.loadingView.setVisibility(View.GONE);
  }

  @Override
  public final void onResult(String body, Context context)
  {
    super.onResult(body, context);
    Logger2.debug("PayModule.", "PayRecordView", " Enter callback: result =", body);

    JSONObject json = getJsonResult();
    // When no JSON was parsed, the empty view replaces the list only if no earlier page is loaded,
    // so a failed later page leaves the existing rows in place.
    if (json == null)
    {
      if (owner.records.isEmpty())
      {
        owner.emptyView.setVisibility(View.VISIBLE);
        owner.listView.setVisibility(View.GONE);
      }
    }
    else
    {
      // optInt gives 0 when the key is absent, so a response without error_code is handled as a
      // success.
      int errorCode = json.optInt("error_code");
      Logger2.debug("PayModule.", "PayRecordView", "The pay records request, errorCode=", Integer.valueOf(errorCode));
      if (errorCode != 0)
      {
        // these error codes are handed over to the container activity
        if ((errorCode == 4010201) || (errorCode == 4010202))
        {
          Intent intent = new Intent();
          // The error code goes along as the "action_code" extra.
          intent.putExtra("action_code", errorCode);
          // Single top reuses the activity if it is already on top.
          intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          intent.setClassName(owner.context, "com.qihoo.gamecenter.sdk.activity.ContainerActivity");
          owner.context.startActivity(intent);
        }
        else
        {
          // Other errors keep loaded pages in place and show a short toast.
          if (owner.records.isEmpty())
          {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
          }
          Toaster.show(owner.context,
              StringResolver.get(StringIds.loading_error_tips),
              Toast.LENGTH_SHORT);
        }
      }
      else
      {
        int total = json.optInt("total");
        Logger2.debug("PayModule.", "PayRecordView", "The pay records total =", Integer.valueOf(total));
        // optInt also gives 0 for a missing total. Zero or less shows the empty view and sets
        // allLoaded, so scrolling asks for no more pages.
        if (total <= 0)
        {
          owner.emptyView.setVisibility(View.VISIBLE);
          owner.listView.setVisibility(View.GONE);
          owner.allLoaded = true;
        }
        else
        {
          JSONArray recordArray = json.optJSONArray("records");
          // A missing records array gives zero iterations and falls through to the empty check
          // below.
          int count = recordArray == null ? 0 : recordArray.length();
          for (int i = 0; i < count; i++)
            try
            {
              json = recordArray.getJSONObject(i);
              if (json == null) continue;
              PayRecord record = new PayRecord();
              record.orderId = json.getString("id");
              record.status = Integer.parseInt(DensityUtil.normalizeNumber(json.getString("status")));
              // created_time is scaled by 1000 into payTime, so 1500 becomes 1500000, while
              // success_time is stored unscaled.
              record.payTime = Long.parseLong(DensityUtil.normalizeNumber(json.getString("created_time"))) * 1000L;
              record.successTime = Integer.parseInt(DensityUtil.normalizeNumber(json.getString("success_time")));
              record.amount = Integer.parseInt(DensityUtil.normalizeNumber(json.getString("amount")));
              record.payType = json.getString("pay_type");
              record.payTypeName = json.getString("pay_type_name");
              record.title = json.getString("product_name");
              record.note = json.getString("status_text");
              owner.records.add(record);
            }
            catch (JSONException e)
            {
              Logger2.error("PayModule.", "PayRecordView", e.toString());
            }
          if (owner.records.isEmpty())
          {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
          }
          else
          {
            // Paging stops once the loaded rows reach the total. With a total of 25, a first page
            // of 20 keeps paging, and a second page of 5 sets allLoaded.
            if (owner.records.size() >= total)
              owner.allLoaded = true;
            // The time read in loadRecords before the request goes to the adapter ahead of the
            // records.
            owner.adapter.setLastRecordTime(owner.lastBigTime);
            owner.adapter.setRecords(owner.records);
            owner.emptyView.setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
            // The first record's payTime is compared with the stored static time, and only a newer
            // value replaces it and is saved, so the next load reads it as lastBigTime. Example:
            // stored 1000 and first record 2000 saves 2000; first record 500 leaves 1000.
            long firstPayTime = ((PayRecord)owner.records.get(0)).payTime;
            if (firstPayTime > DensityUtil.latestRecordTime)
            {
              DensityUtil.latestRecordTime = firstPayTime;
              DensityUtil.saveRecordTime(owner.context);
            }
            Logger2.debug("PayModule.", "PayRecordView", " time=", Long.valueOf(firstPayTime),
                " curbigtime=", Long.valueOf(DensityUtil.latestRecordTime),
                " lastbigtime=", Long.valueOf(owner.lastBigTime));
          }
        }
      }
    }
  }
}
