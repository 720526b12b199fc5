/*
 * Loads theme images by packed integer ids through ThemeHelper and builds a normal/pressed state
 * background on a plain View. The test calls getInstance with the application before any static
 * lookup.
 */
package com.qihoo.gamecenter.sdk.common.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.dravonor.meetmydragons.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ThemeHelperTest {
    @Test
    public void packedIdsLoadFromTheAssetArchiveWithStates() {
        ThemeHelper.getInstance(RuntimeEnvironment.getApplication());
        // One id resolves to a bitmap 24 pixels wide; another id and 0 give null rather than
        // throwing.
        BitmapDrawable background = (BitmapDrawable) ThemeHelper.getDrawable(0xC0000007);
        assertEquals(24, background.getBitmap().getWidth());
        assertNull(ThemeHelper.getDrawable(0x40000077));
        assertNull(ThemeHelper.getDrawable(0));

        View button = new View(RuntimeEnvironment.getApplication());
        // 0 is passed for the third image, the id that getDrawable above answered with null.
        ThemeHelper.setStateBackground(button, 0xC000003C, 0xC000003D, 0);
        StateListDrawable states = (StateListDrawable) button.getBackground();
        // With an empty state set the list shows its normal image; with state_pressed it must
        // switch, seen as a different pixel at (5, 5).
        states.setState(new int[0]);
        int normal = ((BitmapDrawable) states.getCurrent()).getBitmap().getPixel(5, 5);
        states.setState(new int[]{android.R.attr.state_pressed});
        int pressed = ((BitmapDrawable) states.getCurrent()).getBitmap().getPixel(5, 5);
        assertNotEquals(normal, pressed);
    }
}
