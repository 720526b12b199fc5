/*
 * Shows a full-screen black overlay with two tap targets, each of which records a different flag
 * and closes the screen. onCreate fixes the orientation, inflates the layout by resource name and
 * calls layoutInit, which looks up three views, offsets the cursor view from the screen centre and
 * wires the two click handlers. One tap persists a flag through PreferUtil, while the other sets
 * the static Define.BLACK_SCREEN_FLAG for the running process. onDestroy hands the same three
 * views to PUtils.recursiveRecycle.
 */
package com.melviren.palmplesdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

public class BlackScreenActivity extends Activity {
    private Context mContext;
    private RelativeLayout rlLeftCursor;
    private RelativeLayout rlBlackScreenBtn;
    private RelativeLayout rlBlackScreenBG;

    /**
     * Views are looked up by resource name through getIdentifier rather than generated R ids, so
     * the layout must contain ids with exactly these names.
     */
    private void layoutInit() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        int resId = getResources().getIdentifier("left_cursor2", "id", mContext.getPackageName());
        rlLeftCursor = (RelativeLayout) findViewById(resId);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlLeftCursor.getLayoutParams();
        // The cursor's left edge sits 185 pixels left of the display's horizontal centre; on a
        // 1080-pixel-wide display the margin is 540 - 185 = 355.
        params.leftMargin = disp.getWidth() / 2 - 185;
        rlLeftCursor.setLayoutParams(params);
        resId = getResources().getIdentifier("black_screen_btn", "id", mContext.getPackageName());
        rlBlackScreenBtn = (RelativeLayout) findViewById(resId);
        rlBlackScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stores its flag through PreferUtil, unlike the background tap below,
                // which only sets a static field that lasts as long as the process.
                PreferUtil.setDontLookFlag(getApplicationContext(), true);
                finish();
            }
        });
        resId = getResources().getIdentifier("profile_black_screen", "id", mContext.getPackageName());
        rlBlackScreenBG = (RelativeLayout) findViewById(resId);
        rlBlackScreenBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Define.BLACK_SCREEN_FLAG = true;
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate so the activity is created directly
        // in the SDK's configured orientation.
        this.setRequestedOrientation(MelvirenSdkInternal.getOrientation(getApplicationContext()));
        super.onCreate(savedInstanceState);
        // mContext must be assigned before layoutInit, which calls mContext.getPackageName() and
        // would throw if it were still null.
        mContext = this;
        int resId = getResources().getIdentifier("activity_blackscreen", "layout", getPackageName());
        setContentView(resId);
        layoutInit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PUtils.recursiveRecycle(rlBlackScreenBtn);
        PUtils.recursiveRecycle(rlBlackScreenBG);
        PUtils.recursiveRecycle(rlLeftCursor);
    }
}
