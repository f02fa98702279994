/*
 * Walks a directory tree recursively, either to total its file sizes or to empty it; both methods
 * treat a null or missing file as nothing to do.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.utils;

import java.io.File;

/**
 * 缓存清理：统计和删除缓存目录
 */
public class DataCleanManager {

    /**
     * 目录（或文件）的总字节数；不存在时为0
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles gives null for a plain file, so the file's own length is the size.
            return file.length();
        }
        for (File f : files) {
            // Subdirectories recurse instead of adding their own length, so the total is the sum
            // of the lengths of every file in the tree.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file passed in is left in place.
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                deleteFile(f);
            }
            f.delete();
        }
    }
}
