/*
 * Stores text in files under a hidden directory built from Define.SDCARD_PATH, encrypting on write
 * and decrypting on read with PSimpleCrypto and one fixed seed. writerFileContents creates the
 * directory if it is missing and then overwrites the target file with ciphertext, while
 * getFileContents reads the file back line by line and decrypts it. Both report failure instead of
 * throwing: the writer returns false and the reader returns null. clearMelvirenDir deletes only
 * the main data file and leaves the log file and the directory in place.
 */
package com.melviren.palmplesdk.util;

import com.melviren.palmplesdk.Define;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class PFile {

    private static final String CRYPTO_SEED_PASSWORD = "CRYPTO_SEED_PLACEHOLDER";
    public static final String SAVE_DIR = Define.SDCARD_PATH + File.separator + ".Melviren";

    public static final String SAVE_MELVIREN_FILE = File.separator + "melviren.txt";
    public static final String SAVE_MELVIREN_LOG_FILE = File.separator + "melviren_log.txt";

    public static final String SAVE_MELVIREN_FILE_PATH = SAVE_DIR + SAVE_MELVIREN_FILE;
    public static final String SAVE_MELVIREN_LOG_FILE_PATH = SAVE_DIR + SAVE_MELVIREN_LOG_FILE;


    /**
     * Returns false both when the file is absent and when the deletion fails.
     */
    public static boolean deleteFile(String filePath) {
        File f = new File(filePath);
        if (f.exists() == true) {
            return f.delete();
        } else
            return false;
    }

    public static String getFileContents(String filePath) {
        String result = null;
        StringBuffer fileTxt = new StringBuffer();

        if (PUtils.isNull(filePath) == false) {
            File file = new File(filePath);

            if (file.exists() == true) {
                try {
                    FileReader fr = new FileReader(file);
                    BufferedReader br = new BufferedReader(fr);

                    String tmp = null;
                    while ((tmp = br.readLine()) != null) {
                        // Every line gets a newline appended, so the text passed to decrypt ends
                        // with one even if the file did not.
                        fileTxt.append(tmp);
                        fileTxt.append("\n");
                    }

                    br.close();
                    fr.close();

                    result = PSimpleCrypto.decrypt(CRYPTO_SEED_PASSWORD, fileTxt.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean writerFileContents(String dirPath, String filePath, String contents) {
        boolean result = false;

        if (PUtils.isNull(dirPath) == false) {
            File dir = new File(dirPath);
            if (dir.exists() == false) {
                dir.mkdirs();
            }
        }

        // The directory step above runs whether or not this check passes, so when PUtils.isNull
        // rejects the path or the contents, dirPath may still be created while the method returns
        // false.
        if ((PUtils.isNull(filePath) == false) && (PUtils.isNull(contents) == false)) {

                try {
                    String enc = PSimpleCrypto.encrypt(CRYPTO_SEED_PASSWORD, contents);

                    FileWriter fw = new FileWriter(filePath, false);
                    BufferedWriter bw = new BufferedWriter(fw);
                    bw.write(enc);
                    bw.flush();
                    bw.close();
                    fw.close();

                    result = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        return result;
    }
    public static void clearMelvirenDir(){
        deleteFile(PFile.SAVE_MELVIREN_FILE_PATH);
    }

}
