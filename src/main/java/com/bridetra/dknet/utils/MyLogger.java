/*
 * Named loggers that are cached per name and prefix each message with the current thread's name
 * and the caller's method and line. getLogger builds a logger on first use and returns the same
 * instance for that name afterwards. Every output method first checks the instance's enable flag
 * and returns without any work while it is false. v splits long text into numbered 900-character
 * chunks, and the two-argument i, w and e append the full stack trace of the given throwable.
 */
package com.bridetra.dknet.utils;

import android.util.Log;

import java.util.Hashtable;

/**
 * 带线程与调用位置信息的日志工具
 */
public class MyLogger {

    /**
     * The constructor appends the logger's name, e.g. "ResponseBodyConverter" gives
     * "[KK]_ResponseBodyConverter".
     */
    private String LOG_TAG = "[KK]_";
    /**
     * Hashtable rejects null keys, so getLogger(null) throws NullPointerException.
     */
    private static Hashtable<String, MyLogger> sLoggerTable = new Hashtable<>();
    /**
     * Starts false. While it is false, no stack trace is taken and no strings are built.
     */
    private boolean mIsLoggerEnable = false;

    private MyLogger(String name) {
        // Each logger's tag is the prefix and its own name.
        LOG_TAG += name;
    }

    public static MyLogger getLogger(String name) {
        // The lookup and insert are two separate synchronized calls. Two threads asking for a new
        // name at once may each build a logger, and the later put replaces the earlier one in the
        // table.
        MyLogger value = sLoggerTable.get(name);
        if (value == null) {
            value = new MyLogger(name);
            sLoggerTable.put(name, value);
        }
        return value;
    }

    /**
     * Element 1 is the caller of the logging method that created the trace. Example:
     * "{Thread:main}[onCreate:42]".
     */
    private static String getDetailLog(StackTraceElement[] stackTraceElements) {
        return "{Thread:" + Thread.currentThread().getName() + "}"
                + "[" + stackTraceElements[1].getMethodName() + ":" + stackTraceElements[1].getLineNumber() + "]";
    }

    public void v(String msg) {
        // 长日志按 900 字符分段打印
        if (mIsLoggerEnable) {
            // The trim is applied before splitting, and each chunk is trimmed again, so whitespace
            // at the split edges is dropped.
            msg = (getDetailLog(new Throwable().getStackTrace()) + msg).trim();
            int index = 0;
            int maxLength = 900;
            String sub;
            int i = 1;
            while (index < msg.length()) {
                if (msg.length() <= index + maxLength) {
                    sub = msg.substring(index);
                } else {
                    sub = msg.substring(index, index + maxLength);
                }
                // The chunk number goes into the tag. Example: 2000 characters log as 900, 900 and
                // 200 characters under "[KK]_name-->1", "-->2" and "-->3".
                Log.v(LOG_TAG + "-->" + i, sub.trim());
                index += maxLength;
                i++;
            }
        }
    }

    public void d(String msg) {
        if (mIsLoggerEnable) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = getDetailLog(stackTraceElements) + msg;
            Log.d(LOG_TAG, msg);
        }
    }

    public void i(String msg) {
        if (mIsLoggerEnable) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = getDetailLog(stackTraceElements) + msg;
            Log.i(LOG_TAG, msg);
        }
    }

    public void i(String msg, Throwable error) {
        if (mIsLoggerEnable) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            // The stack trace text is placed after a newline, so the whole entry goes out as one
            // log call.
            msg = getDetailLog(stackTraceElements) + msg + '\n' + Log.getStackTraceString(error);
            Log.i(LOG_TAG, msg);
        }
    }

    public void w(String msg) {
        if (mIsLoggerEnable) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = getDetailLog(stackTraceElements) + msg;
            Log.w(LOG_TAG, msg);
        }
    }

    public void w(String msg, Throwable error) {
        if (mIsLoggerEnable) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = getDetailLog(stackTraceElements) + msg + '\n' + Log.getStackTraceString(error);
            Log.w(LOG_TAG, msg);
        }
    }

    public void e(String msg) {
        if (mIsLoggerEnable) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = getDetailLog(stackTraceElements) + msg;
            Log.e(LOG_TAG, msg);
        }
    }

    public void e(String msg, Throwable error) {
        if (mIsLoggerEnable) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            msg = getDetailLog(stackTraceElements) + msg + '\n' + Log.getStackTraceString(error);
            Log.e(LOG_TAG, msg);
        }
    }

}
