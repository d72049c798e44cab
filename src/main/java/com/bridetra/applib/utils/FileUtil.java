/*
 * Reports a file's last-modified time as a Date, or null when the path does not exist.
 */
package com.bridetra.applib.utils;

import java.io.File;
import java.util.Date;

public class FileUtil {

    /**
     * 文件最后修改时间，文件不存在返回 null
     */
    public static Date getFileDateWithoutFormat(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // lastModified is in epoch milliseconds, which is exactly what Date expects.
        return new Date(file.lastModified());
    }
}
