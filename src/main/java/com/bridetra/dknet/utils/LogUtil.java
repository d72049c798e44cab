/*
 * Static logging front end over Android's Log. Each level method can prefix the message with the
 * caller's method and line taken from a fresh stack trace. It appends the line to a file when
 * isPrint is set and sends it to logcat under "[Kk]" plus the tag when isDebug is set. The
 * one-argument overloads derive the tag from the caller and then delegate to the two-argument
 * ones. json and showLogCompletion split long text into numbered chunks. File writes go through
 * one shared instance whose lock serializes appends.
 */
package com.bridetra.dknet.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtil {

    /**
     * Prepended to every logcat tag, e.g. tag "Net" becomes "[Kk]Net".
     */
    public static final String DEFAULT_TAG = "[Kk]";

    /**
     * Directory for KKLog.txt; when null, println uses the external storage root.
     */
    private static String mLogFilePath;

    /**
     * These flags are static and shared by all callers, with no synchronization. The defaults are
     * logcat on, detail on and file off.
     */
    private static boolean isDebug = true;           // 控制调试模式
    private static boolean mLogDetail = true;        // 详细模式

    /**
     * Turning this on also forces the caller-location prefix, even with detail mode off.
     */
    private static boolean isPrint = false;          // 是否将日志写入文件

    /**
     * Single instance that owns the level letters and the file lock used by println.
     */
    private static LogUtil logUtil = new LogUtil();
    /**
     * Indexed by the priority passed to println: v passes 0, d 1, i 2, w 3, e 4.
     */
    String[] levelLetters = { "V", "D", "I", "W", "E", "A" };
    private final Object mLogLock = new Object();

    public static void setLogFilePath(String path) {
        mLogFilePath = path;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setLogDetail(boolean logDetail) {
        mLogDetail = logDetail;
    }

    /**
     * 是否调试模式
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * The tag is the runtime class's simple name; a null source throws NullPointerException.
     */
    public static void d(Object source, String msg) {
        d(source.getClass().getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        if (mLogDetail || isPrint) {
            // The trace is created here, so element 1 is the frame that called this method; when
            // the Object overload is the caller, that frame is the overload itself.
            msg = appendDetailLog(new Throwable().getStackTrace(), msg);
        }
        if (isPrint) logUtil.println(1, tag, msg);
        if (isDebug) {
            Log.d(DEFAULT_TAG + tag, msg);
        }
    }

    public static void w(Object source, String msg) {
        w(source.getClass().getSimpleName(), msg);
    }

    public static void w(String tag, String msg) {
        if (mLogDetail || isPrint) {
            msg = appendDetailLog(new Throwable().getStackTrace(), msg);
        }
        if (isPrint) logUtil.println(3, tag, msg);
        if (isDebug) {
            Log.w(DEFAULT_TAG + tag, msg);
        }
    }

    public static void e(Object source, String msg) {
        e(source.getClass().getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        if (mLogDetail || isPrint) {
            msg = appendDetailLog(new Throwable().getStackTrace(), msg);
        }
        if (isPrint) logUtil.println(4, tag, msg);
        if (isDebug) {
            Log.e(DEFAULT_TAG + tag, msg);
        }
    }

    public static void i(Object source, String msg) {
        i(source.getClass().getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        if (mLogDetail || isPrint) {
            msg = appendDetailLog(new Throwable().getStackTrace(), msg);
        }
        if (isPrint) logUtil.println(2, tag, msg);
        if (isDebug) {
            Log.i(DEFAULT_TAG + tag, msg);
        }
    }

    public static void v(Object source, String msg) {
        v(source.getClass().getSimpleName(), msg);
    }

    /**
     * The file line uses the letter V, but the logcat output goes through Log.d.
     */
    public static void v(String tag, String msg) {
        if (mLogDetail || isPrint) {
            msg = appendDetailLog(new Throwable().getStackTrace(), msg);
        }
        if (isPrint) logUtil.println(0, tag, msg);
        if (isDebug) {
            Log.d(DEFAULT_TAG + tag, msg);
        }
    }

    /**
     * 追加详细日志信息
     *
     * @param stackTraceElements 线程栈信息
     * @param msg                记录信息
     * @return 组成信息
     */
    private static String appendDetailLog(StackTraceElement[] stackTraceElements, String msg) {
        // Element 0 is the method that created the Throwable, and element 1 is its caller. The
        // result has the form "[onError:65]code 600 ...".
        return "[" + stackTraceElements[1].getMethodName() + ":" + stackTraceElements[1].getLineNumber() + "]" + msg;
    }

    private static String appendDetailTag(StackTraceElement[] stackTraceElements, String tag) {
        return new StringBuilder().append(DEFAULT_TAG).append(stackTraceElements[1].getClassName()).toString();
    }

    /**
     * With detail on, the tag becomes the caller's fully qualified class name and the message gets
     * the caller's location. The two-argument call then adds a second prefix naming this overload,
     * so the logcat output looks like "[i:n][bar:m]x". With detail off, the tag stays "[Kk]", and
     * logcat shows "[Kk][Kk]".
     */
    public static void i(String msg) {
        String tag = DEFAULT_TAG;
        if (mLogDetail) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = appendDetailLog(stackTraceElements, msg);
            tag = stackTraceElements[1].getClassName();
        }
        i(tag, msg);
    }

    public static void v(String msg) {
        String tag = DEFAULT_TAG;
        if (mLogDetail) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = appendDetailLog(stackTraceElements, msg);
            tag = stackTraceElements[1].getClassName();
        }
        v(tag, msg);
    }

    public static void w(String msg) {
        String tag = DEFAULT_TAG;
        if (mLogDetail) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = appendDetailLog(stackTraceElements, msg);
            tag = stackTraceElements[1].getClassName();
        }
        w(tag, msg);
    }

    public static void d(String msg) {
        String tag = DEFAULT_TAG;
        if (mLogDetail) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = appendDetailLog(stackTraceElements, msg);
            tag = stackTraceElements[1].getClassName();
        }
        d(tag, msg);
    }

    public static void e(String msg) {
        String tag = DEFAULT_TAG;
        if (mLogDetail) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = appendDetailLog(stackTraceElements, msg);
            // Unlike the other single-argument overloads, this one builds the tag from the
            // caller's file name with the prefix already added, so logcat shows e.g.
            // "[Kk][Kk]Foo.java".
            tag = DEFAULT_TAG + stackTraceElements[1].getFileName();
        }
        e(tag, msg);
    }

    // 长日志分段打印
    public static void showLogCompletion(String tag, String msg) {
        // Default chunk size of 600 characters.
        int STANDARD_MAX_TEXT_LENGTH = 600;
        showLogCompletion(tag, msg, STANDARD_MAX_TEXT_LENGTH);
    }

    /**
     * Logs through Log.d regardless of isDebug. An empty message logs nothing, a null one throws,
     * and the chunk length must be positive for index to advance. Example: 1300 characters at 600
     * give parts 1, 2 and 3 of 600, 600 and 100 characters, each headed by its part number.
     */
    public static void showLogCompletion(String tag, String msg, int STANDARD_MAX_TEXT_LENGTH) {
        int index = 0;
        int part = 1;
        while (index < msg.length()) {
            int end = index + STANDARD_MAX_TEXT_LENGTH;
            String sub = msg.length() <= end ? msg.substring(index) : msg.substring(index, end);
            Log.d(tag + "-->", "|=====" + part + "=====|\n" + sub);
            index = end;
            part++;
        }
    }

    /**
     * A null or empty input returns silently. Text starting with "{" or "[" is pretty-printed with
     * an indent of 2 and logged in 3000-character chunks. Anything else goes through e, and so
     * obeys the debug and file flags.
     */
    public static void json(String tag, String jsonFormat) {
        if (TextUtils.isEmpty(jsonFormat)) {
            return;
        }
        try {
            jsonFormat = jsonFormat.trim();
            if (jsonFormat.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonFormat);
                String message = jsonObject.toString(2);
                // 系统单条日志长度有限，超长内容分段打印
                showLogCompletion(tag, message, 3000);
                return;
            } else if (jsonFormat.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonFormat);
                String message = jsonArray.toString(2);
                // 系统单条日志长度有限，超长内容分段打印
                showLogCompletion(tag, message, 3000);
                return;
            }
            e(tag, "Invalid Json");
        } catch (JSONException e) {
            e.printStackTrace();
            // When parsing fails, the raw trimmed text is still logged, in 800-character chunks.
            showLogCompletion(tag, jsonFormat, 800);
        }
    }

    public static void setIsPrint(boolean isPrint) {
        LogUtil.isPrint = isPrint;
    }


    /**
     * A negative priority returns 0 without writing. Each line has the form "[MM-dd
     * HH:mm:ss.SSS]\tD/tag(pid):msg". The file is opened in append mode on every call and created
     * if missing. FileNotFoundException returns -1, other failures print a stack trace and return
     * 0, and the shown callers ignore the result.
     */
    private int println(int priority, String tag, String msg) {
        if (priority < 0) return 0;
        String time = new SimpleDateFormat("[MM-dd HH:mm:ss.SSS]", Locale.CHINESE).format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append(time).append("\t")
                .append(levelLetters[priority]).append("/")
                .append(tag).append("(").append(android.os.Process.myPid()).append("):")
                .append(msg).append("\n");

        // The lock is held on the shared instance, so concurrent callers in one process append
        // whole lines one at a time.
        synchronized (mLogLock) {
            FileWriter fileWriter = null;
            try {
                File loggingFile = null;
                if (mLogFilePath == null) {
                    loggingFile = new File(Environment.getExternalStorageDirectory(), "KKLog.txt");
                } else {
                    loggingFile = new File(mLogFilePath, "KKLog.txt");
                }
                if (!loggingFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    loggingFile.createNewFile();
                }
                fileWriter = new FileWriter(loggingFile, true);
                fileWriter.write(sb.toString());
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                return -1;
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Closing in finally releases the file handle even when the write fails.
                if (fileWriter != null)
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        // 关闭失败时忽略
                    }
            }
        }
        return 0;
    }

    public static void e(String tag, Exception ex) {
        // Only the localized message is logged, without the stack trace; a null exception throws
        // NullPointerException.
        e(tag,ex.getLocalizedMessage());
    }

}
