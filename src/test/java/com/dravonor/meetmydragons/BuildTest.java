/*
 * Checks under Robolectric that the app's built resource package is the one loaded in tests, and
 * that its ids match the pinned id constants. The test starts a bare Activity, has ResourceLoader
 * load the ids for its package, compares lookups by name with the LayoutIds, DrawableIds and
 * RawIds constants, and inflates the main layout.
 */
package com.dravonor.meetmydragons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.dravonor.melviren.DrawableIds;
import com.dravonor.melviren.LayoutIds;
import com.dravonor.melviren.RawIds;
import com.dravonor.melviren.ResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The resource apk that aapt packs is the one Robolectric loads, with the ids the R classes pin. */
@RunWith(AppTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesResolveByNameToThePinnedIds() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String pkg = a.getPackageName();
        // The package name comes from the build. If it differs, the lookups below would run
        // against another package's resources.
        assertEquals("com.syverio.meetmydragons_dangle", pkg);
        ResourceLoader.loadResourceIds(pkg);
        assertEquals(a.getResources().getIdentifier("activity_main", "layout", pkg), LayoutIds.activity_main);
        assertEquals(a.getResources().getIdentifier("ic_launcher", "drawable", pkg), DrawableIds.ic_launcher);
        assertEquals(a.getResources().getIdentifier("sound_push", "raw", pkg), RawIds.sound_push);
        // Inflating shows that the pinned id leads to a usable layout, not just a registered name.
        View v = a.getLayoutInflater().inflate(LayoutIds.activity_main, null);
        assertNotNull(v);
    }
}
