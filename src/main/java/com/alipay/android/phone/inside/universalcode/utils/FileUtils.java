/*
 * Reads and writes UTF-8 text files under the app's private files directory. Failures are logged
 * and reported as false or null rather than thrown.
 */
package com.alipay.android.phone.inside.universalcode.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.phone.inside.framework.LauncherApplication;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

    private static final String logTag = "FileUtils";

    /**
     * 写入应用私有目录下的文件
     */
    public static boolean writeFile(String fileName, String subDir, String content) {
        // The path is filesDir/subDir/fileName; a null subDir is concatenated as the text "null".
        Context context = LauncherApplication.getContext();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        FileOutputStream os = null;

        try {
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + subDir + File.separator, fileName);

            // Missing parent directories are created first. The results of mkdirs and
            // createNewFile are unchecked, so failures show up when the stream opens.
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                file.createNewFile();
            }

            // FileOutputStream truncates an existing file, so it ends up holding only the new
            // content.
            os = new FileOutputStream(file);
            // A null content throws here, is caught, and yields false.
            os.write(content.getBytes("UTF-8"));
            os.close();

            return true;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(logTag, "\u5199\u5f02\u5e38");
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(logTag, "os\u5173\u95ed\u5931\u8d25");
                }
            }
        }

        return false;
    }

    /**
     * 读取文件内容
     */
    public static String readFile(File file) {
        // Returns null for a null or missing file and for any read error.
        if (file != null && file.exists()) {
            FileInputStream is = null;

            try {
                // The whole file goes into one array sized from its length and is then decoded as
                // UTF-8.
                byte[] contentInByte = new byte[Long.valueOf(file.length()).intValue()];
                is = new FileInputStream(file);
                is.read(contentInByte);
                return new String(contentInByte, "UTF-8");
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error(logTag, "\u8bfb\u5f02\u5e38");
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error(logTag, "os\u5173\u95ed\u5931\u8d25");
                    }
                }
            }
        }

        return null;
    }
}
