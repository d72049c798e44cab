/*
 * Declares a Service whose only override, onBind, returns null, so clients that bind receive no
 * IBinder.
 */
package jp.obririx.ExpansionDownloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 動的な拡張ファイルダウンローダーのサービス。
 */
public class DownloaderServiceSub extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
