/*
 * Checks how the channel name is read from an APK: ChannelReader takes it from a META-INF entry
 * named channel_ plus the name, ahead of the zip comment, and AppInfo.getChannel reads the app's
 * own source APK and stores the result in shared preferences. Test APKs are small zips built on
 * the fly by apk().
 */
package com.qihoo.gamecenter.sdk.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.channel.ChannelReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AppInfoTest {
    /**
     * Writes a zip with one empty entry and, unless comment is null, a zip comment; the test does
     * not delete the file.
     */
    private static File apk(String entry, String comment) throws Exception {
        File file = File.createTempFile("app", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry(entry));
        zip.closeEntry();
        if (comment != null) {
            zip.setComment(comment);
        }
        zip.close();
        return file;
    }

    @Test
    public void channelComesFromTheApkMarkerAndIsSaved() throws Exception {
        // The entry wins over a comment; with no entry the comment is used, with neither the
        // result is the empty string, and a missing file gives err1.
        assertEquals("c360", ChannelReader.readChannel(apk("META-INF/channel_c360", "other").getPath()));
        assertEquals("commentchannel", ChannelReader.readChannel(apk("classes.dex", "commentchannel").getPath()));
        assertEquals("", ChannelReader.readChannel(apk("classes.dex", null).getPath()));
        assertEquals("err1", ChannelReader.readChannel("/no/such/file.apk"));

        Application app = RuntimeEnvironment.getApplication();
        // Pointing sourceDir at a built zip makes getChannel read that file; the found name must
        // also be saved under sdk_apk_channel in sdk_apk_info.
        app.getApplicationInfo().sourceDir = apk("META-INF/channel_market7", null).getPath();
        assertEquals("market7", AppInfo.getChannel(app));
        assertEquals("market7", app.getSharedPreferences("sdk_apk_info", 0).getString("sdk_apk_channel", null));
    }
}
