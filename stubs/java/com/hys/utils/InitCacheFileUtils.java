// Stand-in for com.hys.utils, which no registry here serves: makes an image folder on external
// storage.
package com.hys.utils;

import android.os.Environment;

import java.io.File;

public class InitCacheFileUtils {

    /** Makes <external storage>/dirName/imgDirName and returns its path. */
    public static String initImgDir(String dirName, String imgDirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName + File.separator + imgDirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
