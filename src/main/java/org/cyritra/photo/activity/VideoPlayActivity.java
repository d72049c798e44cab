package org.cyritra.photo.activity;

import android.app.Activity;

/**
 * 缩略图预览视频、播放视频
 */
public class VideoPlayActivity extends Activity{
}
