/*
 * Callbacks for a download progress view: update it with a percentage and byte counts, then
 * dismiss it.
 */
package com.bridetra.booking.view;

public interface IDownloadView {
	void dismissDownloadView();
	void updateDownloadView(int percent, int receiveLength, int contentLength);
}
