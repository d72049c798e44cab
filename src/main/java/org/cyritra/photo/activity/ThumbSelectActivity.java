package org.cyritra.photo.activity;

import android.app.Activity;

/**
 * 用于缩略图选择效果
 */
public class ThumbSelectActivity extends Activity {
}
