package jp.obririx.ExpansionDownloader;

import android.app.Activity;

/**
 * 動的な拡張ファイルダウンローダーのアクティビティ。
 */
public class DownloaderActivity extends Activity {
}
