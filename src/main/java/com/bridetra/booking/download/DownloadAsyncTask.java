/*
 * Downloads an APK in the background into a temp file named after the target plus ".wyh", resuming
 * from the temp file's length with an HTTP Range header, and renames it to the final .apk when
 * progress reaches 100. If the .apk already exists, it runs the install statistics and the
 * installer instead of downloading. Progress goes to the progress bar and to an optional listener
 * on the main thread, and stopDownload sets a volatile flag that the read loop checks. The last
 * file path is kept in a static field shared by all instances.
 */
package com.bridetra.booking.download;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean>
{
	public static final String DOWNLOADFOLDER = Environment
			.getExternalStorageDirectory().toString();

	public static final String FILEAPPED = ".wyh";

	public static String mDLFILEPATH;

	private String gamepkg_filename = null;
	private File apkfile;

	private File tempFile;

	private ProgressBar mProgressBar;

	private onDownloadListener mDownloadListener;

	private volatile boolean isCanceled = false;

	public DownloadAsyncTask(ProgressBar bar)
	{
		mProgressBar = bar;
	}

	protected Boolean doInBackground(final String... params)
	{
		if (params == null || params.length <= 0)
			return false;

		final String downloadUrl = params[0];
		try
		{
			gamepkg_filename = AppUtils.parseDownloadFileName(downloadUrl);
			if (TextUtils.isEmpty(gamepkg_filename))
				return false;

			// For a parsed name n, the paths are DOWNLOADFOLDER/n.apk and
			// DOWNLOADFOLDER/n.apk.wyh.
			mDLFILEPATH = new StringBuilder().append(DOWNLOADFOLDER)
					.append(File.separator).append(gamepkg_filename)
					.append(".apk").toString();
			apkfile = new File(mDLFILEPATH);
			tempFile = new File(mDLFILEPATH + FILEAPPED);
			// An existing .apk counts as a finished download, so no network request is made.
			if (apkfile.exists())
			{
				ApkTools.beforeInstall(DemoApplication.getAppInstance(),mDLFILEPATH);
				AppUtils.installApk(DemoApplication.getAppInstance(),mDLFILEPATH);
				return true;
			}

			doTransferData(downloadUrl);

		}
		catch (final IOException e)
		{
			// Marks the task canceled and reports false, leaving the partial temp file in place
			// for a later resume.
			isCanceled = true;
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private void doTransferData(String downloadUrl) throws IOException
	{
		// FileOutputStream的第二个参数决定追加写入还是重写
		InputStream is = null;
		OutputStream os = null;
		final URL url = new URL(downloadUrl);
		final HttpURLConnection connection = (HttpURLConnection) (url
				.openConnection());
		connection.setRequestMethod("GET");
		Long downloadedLength = 0L;
		// A temp file of 4000 bytes sends Range: bytes=4000- so the server can return only the
		// remaining bytes.
		if (tempFile.exists())
		{
			downloadedLength = tempFile.length();
			connection.setRequestProperty("Range", "bytes=" + tempFile.length()
					+ "-");
		}

		int responseCode = connection.getResponseCode();
		if (responseCode == HttpURLConnection.HTTP_OK
				|| responseCode == HttpURLConnection.HTTP_PARTIAL)
		{
			// 200: the server sends the whole file, which replaces what the temp file holds
			if (responseCode == HttpURLConnection.HTTP_OK)
				downloadedLength = 0L;
			// -1: the server gives no length, the file ends with the stream
			final int fileLength = connection.getContentLength() < 0 ? -1
					: (int) (downloadedLength + connection.getContentLength());
			is = connection.getInputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Appends only when resuming after a 206; a 200 reply rewrites the temp file from the
			// start.
			os = new FileOutputStream(tempFile, downloadedLength > 0);
			try
			{
				// The flag is checked after each read, so a chunk read just as stopDownload is
				// called is not written.
				while ((len = is.read(buffer)) != -1 && !isCanceled)
				{
					os.write(buffer, 0, len);
					downloadedLength += len;
					// With 4000 bytes kept and a 206 Content-Length of 6000, fileLength is 10000;
					// after one 1024-byte read the count is 5024 and progress is 50.
					int progress = (int) (((float) downloadedLength / fileLength) * 100);

					publishProgress(progress, downloadedLength.intValue(),
							fileLength, 0);
				}
				// When the length is unknown, a normal end of stream reports 100 with the byte
				// count as both current and total.
				if (fileLength < 0 && len == -1)
					publishProgress(100, downloadedLength.intValue(),
							downloadedLength.intValue(), 0);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Rethrown so that doInBackground catches it and returns false.
				throw e;
			}
			finally
			{
				os.close();
				is.close();
			}
		}
		else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
		{
			String redirectUrl = connection.getHeaderField("Location");
			connection.disconnect();
			// Only 302 is followed, by recursing with the Location header.
			doTransferData(redirectUrl);
		}
		else if (responseCode == 416)
		{
			// the temp file already holds the whole file
			publishProgress(100, downloadedLength.intValue(),
					downloadedLength.intValue(), 0);
		}
		else
		{
			throw new IOException("HTTP " + responseCode);
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mProgressBar.setProgress(0);

	}

	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);

	}

	protected void onProgressUpdate(Integer... params)
	{
		super.onProgressUpdate(params);
		// Four values are needed, since params[3] is read; every publishProgress call here passes
		// four.
		if (params == null || params.length <= 2)
			return;

		int progress = params[0];

		mProgressBar.setProgress(progress);

		if (mDownloadListener != null)
		{
			mDownloadListener.onDownloadProgress(params[1], params[2],
					params[3]);
			// The rename and the completion callback happen only when a listener is set.
			if (progress == 100)
			{
				tempFile.renameTo(apkfile);
				mDownloadListener.onDownloadCompleted();
			}
		}
	}

	public void stopDownload()
	{
		isCanceled = true;
	}

	public void setDownloadListener(onDownloadListener listener)
	{
		this.mDownloadListener = listener;
	}

	public interface onDownloadListener
	{
		void onDownloadProgress(int curLen, int totalLen, int bitrate);

		void onDownloadCompleted();
	}
}
