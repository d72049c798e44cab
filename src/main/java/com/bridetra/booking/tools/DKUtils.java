/*
 * Finds the earliest file date among the cached files listed in shared storage and returns it
 * formatted, or an empty string when none is found.
 */
package com.bridetra.booking.tools;

import android.content.Context;
import android.text.TextUtils;

import com.bridetra.applib.utils.FileUtil;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.config.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DKUtils {

    public static String getGameCacheTimes(Context context){
        String files = SharedUtil.getInstance(context).getString(Constants.KEY_3RDCACHE_NAME);
        if (TextUtils.isEmpty(files)){
            return "";
        }

        // The names are separated by ';' and each is appended directly to Constants.SDCARD_FOLDER;
        // for example, "a;b" gives two paths.
        String[] splits = files.split(";");
        Date minDate = null;
        for (String split:splits){
            Date date = FileUtil.getFileDateWithoutFormat(Constants.SDCARD_FOLDER+split);
            // Files with no readable date are skipped rather than failing the whole lookup.
            if (date!=null){
                if (minDate==null){
                    minDate = date;
                }else if (date.before(minDate)){
                    minDate = date;
                }
            }
        }
        // Empty when the list is empty or no file gives a date.
        if (minDate==null){
            return "";
        }

        // Uses a 24-hour clock with seconds, in the device's default time zone.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formater.format(minDate);
    }
}
