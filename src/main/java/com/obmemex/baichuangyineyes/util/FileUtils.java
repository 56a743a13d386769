package com.obmemex.baichuangyineyes.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the album's files in a folder by their extension.
 */
public class FileUtils {

    public static List<String> getImagePathFromSD(String dir) {
        return getPathFromSD(dir, ".jpg", ".jpeg", ".png", ".bmp", ".gif");
    }

    public static List<String> getVideoPathFromSD(String dir) {
        return getPathFromSD(dir, ".mp4", ".3gp", ".avi", ".mkv");
    }

    /**
     * The paths of the folder's files with one of the extensions, or null when there are none.
     */
    private static List<String> getPathFromSD(String dir, String... extensions) {
        File[] files = new File(dir).listFiles();
        List<String> list = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                for (String extension : extensions) {
                    if (file.isFile() && name.endsWith(extension)) {
                        list.add(file.getPath());
                    }
                }
            }
        }
        return list.isEmpty() ? null : list;
    }
}
