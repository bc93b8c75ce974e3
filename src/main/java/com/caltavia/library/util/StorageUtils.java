/*
 * Builds paths under a folder on external storage and creates files and directories there, adding
 * a mount check to the inherited FileUtils size and delete helpers.
 */
package com.caltavia.library.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageUtils extends FileUtils {

    /**
     * Read once when the class is initialized, from the external storage directory at that moment.
     */
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory()
            + "/crowdfunding/";
    /**
     * Only a path string; nothing here creates this directory.
     */
    public static final String DOWNLOAD_DIR = ROOT_DIR + File.separator + "downloads";
    public static String TMP_DIR = File.separator + "tmp";

    /**
     * 在指定目录下创建文件
     *
     * @param parentDirPath 文件父目录路径
     * @param name          文件名
     * @param extName       文件扩展名
     * @return 文件已存在或创建成功则返回该文件, 否则返回null
     * @throws IOException
     */
    public static File createFile(String parentDirPath, String name, String extName) throws IOException {
        File file = new File(parentDirPath + File.separator + name + extName);
        // An existing file is returned as is; createNewFile throws IOException when the parent
        // directory is missing, and a false result gives null.
        if (!file.exists() && !file.createNewFile()) {
            return null;
        }
        return file;
    }

    /**
     * 创建目录
     */
    public static String createDir(String dirPath) {
        File file = new File(dirPath);
        // An existing path, even a plain file, yields its absolute path; null comes only from a
        // failed mkdirs.
        if (!file.exists()) {
            if (file.mkdirs()) {
                return file.getAbsolutePath();
            } else {
                return null;
            }
        }
        return file.getAbsolutePath();
    }

    public static boolean isSdCardMounted() {
        final String state = Environment.getExternalStorageState();
        // Read-only mounts and every other state count as not mounted.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getImageDir() {
        // Creates the image folder on each call if it is missing, returning null when that fails.
        return createDir(ROOT_DIR + File.separator + "image");
    }
}
