package org.cyritra.photo.activity;

import android.app.Activity;

/**
 * 图片
 */
public class ImageSelectActivity extends Activity {
}
