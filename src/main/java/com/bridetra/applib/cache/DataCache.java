/*
 * Keeps objects in one process-wide LRU cache shared by all callers through static methods. The
 * cache is sized in bytes for bitmaps and as one unit for any other object, so non-bitmap entries
 * barely count against the limit.
 */
package com.bridetra.applib.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存缓存（如预览页、登录礼包页的图片），按 key 存取
 */
public class DataCache {

    /**
     * The budget is an eighth of the heap limit in bytes, so a 256 MB maxMemory gives 32 MB. Once
     * the summed sizeOf values pass this, the least recently used entries are evicted.
     */
    private static final int MAX_SIZE = (int) (Runtime.getRuntime().maxMemory() / 8);

    private static final LruCache<String, Object> sCache = new LruCache<String, Object>(MAX_SIZE) {
        @Override
        protected int sizeOf(String key, Object value) {
            // 图片按字节计，其它按 1 计
            return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
        }
    };

    /**
     * 取缓存，不存在或类型不符返回 null
     */
    public static <T> T getFromCache(String key, Class<T> clazz) {
        Object value = sCache.get(key);
        // A missing key gives null, and isInstance(null) is false, so absent keys and wrong types
        // both end up as null.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public static void setToCache(String key, Object value) {
        // Android's LruCache rejects a null key or value with an exception.
        sCache.put(key, value);
    }
}
