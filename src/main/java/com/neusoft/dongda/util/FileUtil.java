/*
 * Returns the app-specific external cache directory of MyApplication.zcontext. Android returns
 * null when that storage is not available.
 */
package com.neusoft.dongda.util;

import com.neusoft.dongda.app.MyApplication;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtil {

    /** 应用的外部缓存目录 */
    public static File getExternalCacheDir() {
        return MyApplication.zcontext.getExternalCacheDir();
    }
}
