/*
 * Recursive file helpers: one sums file sizes under a path, the other deletes a tree depth first.
 */
package com.caltavia.library.util;

import java.io.File;

public class FileUtils {

    /**
     * @param path    文件或目录
     * @return 文件长度或目录总大小
     */
    public static long getSize(File path) {
        if (path.isFile()) {
            return path.length();
        }
        long totalSize = 0L;
        // listFiles is null for a missing or unreadable directory, which then counts as 0 bytes; a
        // missing path also ends here because isFile is false.
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                totalSize += getSize(file);
            }
        }
        return totalSize;
    }

    /**
     * 递归删除文件
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                // Children go before the directory itself, since a non-empty directory cannot be
                // deleted; the first failure stops the walk and leaves the remaining entries in
                // place.
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }
}
