package org.cyritra.photo.activity;

import android.app.Activity;

/**
 * 图片
 */
public class PreviewImageActivity extends Activity {
}
