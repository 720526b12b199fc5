package com.qihoo.channel;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the install channel marked in an APK file: the name of an entry
 * "META-INF/channel_&lt;channel&gt;", else the archive comment. Returns "" when the file has no
 * marker and "err1" when the file cannot be read.
 */
public final class ChannelReader {
    private static final String PREFIX = "META-INF/channel_";

    public static String readChannel(String apkPath) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
            String comment = zip.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "err1";
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
