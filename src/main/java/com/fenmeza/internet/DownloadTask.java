/*
 * Downloads one URL into a file on a worker thread, resuming from a saved byte offset with an HTTP
 * Range request and reporting progress through a callback. The state lives in the TempDownLoad
 * passed in: run updates its lengths and state in place, and each report hands the listener a
 * snapshot copy. DownPause and stopTask may be called from other threads. They set volatile flags
 * and disconnect the shared connection so that a blocked read returns or throws. run checks for
 * cancellation before connecting, before waiting for the response and before each buffer, so a
 * pause or stop ends the loop promptly.
 */
package com.fenmeza.internet;

import com.fenmeza.Javabean.TempDownLoad;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个离线包的下载任务(在 DownloadManager 的线程池里运行)。
 * 从 tempDownLoad.downLoadLength 处续传(Range 头), 写到 tempDownLoad.downLoadPath,
 * 通过 sentResult 报告状态(DownloadManager 的常量): 2 下载中, 1 暂停(或出错), 3 完成。
 * stopTask 停止后不再报告。
 */
public class DownloadTask implements Runnable {

	/**
	 * Receives a fresh copy of the record on each report, never the record the worker keeps
	 * changing.
	 */
	public interface DownLoadResultInterface {
		void sentResult(TempDownLoad tempDownLoad);
	}

	// 两次进度报告之间至少间隔的毫秒数
	private static final long REPORT_INTERVAL = 300;

	/**
	 * Shared with the caller and changed in place by run: downLoadLength, totalLength and
	 * downLoadState.
	 */
	private final TempDownLoad tempDownLoad;
	private final DownLoadResultInterface resultInterface;
	/**
	 * The flags and connection are written from caller threads and read by the worker, hence
	 * volatile.
	 */
	private volatile boolean isPause = false;
	private volatile boolean isStop = false;
	/**
	 * Published by run so that abortConnection on another thread can disconnect it; cleared again
	 * in run's finally block.
	 */
	private volatile HttpURLConnection connection;

	public DownloadTask(TempDownLoad tempDownLoad, DownLoadResultInterface resultInterface) {
		this.tempDownLoad = tempDownLoad;
		this.resultInterface = resultInterface;
	}

	/**
	 * 暂停: 停止下载并报告状态 1, 已下载的部分留在文件里, 下次从这里续传
	 */
	public void DownPause() {
		// The flag is set before the disconnect, so the exception the disconnect causes in run is
		// seen as a pause and not as an error.
		isPause = true;
		abortConnection();
	}

	/**
	 * 终止: 停止下载, 不再报告
	 */
	public void stopTask() {
		isStop = true;
		abortConnection();
	}

	private void abortConnection() {
		// A local copy, so the null check and the disconnect act on the same reference even if run
		// clears the field in between.
		HttpURLConnection conn = connection;
		if (conn != null) {
			try {
				conn.disconnect();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	private boolean cancelled() {
		// Interruption of the worker also cancels, but with neither flag set finishCancelled
		// reports nothing.
		return isPause || isStop || Thread.currentThread().isInterrupted();
	}

	@Override
	public void run() {
		if (cancelled()) {
			finishCancelled();
			return;
		}
		RandomAccessFile raf = null;
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			File file = new File(tempDownLoad.downLoadPath);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			// 续传位置: 不超过已有文件的长度
			long start = Math.max(0, tempDownLoad.downLoadLength);
			long fileLength = file.exists() ? file.length() : 0;
			if (start > fileLength) {
				start = fileLength;
			}

			conn = (HttpURLConnection) new URL(tempDownLoad.downURL).openConnection();
			// Published before the blocking calls below, so a pause during connect or read can
			// abort them.
			connection = conn;
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("GET");
			// With no Range header the server sends the whole file, which is what a start of 0
			// needs.
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			// getResponseCode blocks on the network, so a pause that came in while setting up is
			// honoured first.
			if (cancelled()) {
				finishCancelled();
				return;
			}
			int code = conn.getResponseCode();
			long contentLength = headerLength(conn);
			long total;
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				total = contentRangeTotal(conn);
				// Example: start 3000 with no usable Content-Range total and Content-Length 7000
				// gives a total of 10000.
				if (total <= 0 && contentLength >= 0) {
					total = start + contentLength;
				}
			} else if (code == HttpURLConnection.HTTP_OK) {
				// 服务器不支持续传, 从头下载
				start = 0;
				// May be -1 when Content-Length is missing; start is now 0, so setLength below
				// truncates the old partial file.
				total = contentLength;
			} else if (code == 416 && start > 0
					&& (tempDownLoad.totalLength <= 0 || start >= tempDownLoad.totalLength)) {
				// 文件已经下载完整
				tempDownLoad.downLoadLength = (int) start;
				tempDownLoad.totalLength = (int) start;
				report(DownloadManager.DOWNLOAD_STATE_FINISH);
				return;
			} else {
				// Any other status, including 416 below a known total, ends in the catch and is
				// reported as a pause.
				throw new IOException("HTTP " + code + " for " + tempDownLoad.downURL);
			}
			// An unknown total leaves the previously stored totalLength as it was.
			if (total > 0) {
				tempDownLoad.totalLength = (int) total;
			}

			raf = new RandomAccessFile(file, "rw");
			// Truncates any bytes past start from an earlier attempt, so the file never holds a
			// stale tail beyond the resume point.
			raf.setLength(start);
			raf.seek(start);
			long done = start;
			tempDownLoad.downLoadLength = (int) done;
			// One report before reading, so the listener sees the resume offset even if no buffer
			// ever arrives.
			report(DownloadManager.DOWNLOAD_STATE_DOWNLOADING);

			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			long lastReport = System.currentTimeMillis();
			int len;
			while (true) {
				if (cancelled()) {
					break;
				}
				len = in.read(buffer);
				if (len == -1) {
					break;
				}
				raf.write(buffer, 0, len);
				done += len;
				tempDownLoad.downLoadLength = (int) done;
				long now = System.currentTimeMillis();
				// Throttles reports: with buffers arriving every 100 ms, only about every third
				// one reports.
				if (now - lastReport >= REPORT_INTERVAL) {
					lastReport = now;
					report(DownloadManager.DOWNLOAD_STATE_DOWNLOADING);
				}
			}
			// The loop may have ended because abortConnection closed the stream, so cancellation
			// is checked before the end is taken as completion.
			if (cancelled()) {
				finishCancelled();
				return;
			}
			// A stream that ends short of a known total goes to the catch as a pause; the bytes
			// already written stay, and downLoadLength points past them for the next resume.
			if (total > 0 && done < total) {
				throw new IOException("connection closed at " + done + " of " + total);
			}
			// The total becomes the bytes actually received, which also covers a server that sent
			// no length.
			tempDownLoad.totalLength = (int) done;
			tempDownLoad.downLoadLength = (int) done;
			// The file is closed before FINISH is reported; setting raf to null keeps the finally
			// block from closing it a second time.
			closeQuietly(raf);
			raf = null;
			report(DownloadManager.DOWNLOAD_STATE_FINISH);
		} catch (Exception e) {
			// Exceptions caused by a pause or stop, such as a read failing after a disconnect, are
			// treated as cancellation rather than as errors.
			if (cancelled()) {
				finishCancelled();
			} else {
				e.printStackTrace();
				// 出错: 当作暂停, 可以再点开始续传
				report(DownloadManager.DOWNLOAD_STATE_PAUSE);
			}
		} finally {
			closeQuietly(raf);
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			// Cleared so that a later DownPause or stopTask does not touch a connection that is
			// already closed.
			connection = null;
		}
	}

	/** 被暂停时报告 1, 被终止时不报告 */
	private void finishCancelled() {
		// A stop wins over a pause, so a task that was paused and then stopped reports nothing.
		if (isPause && !isStop) {
			report(DownloadManager.DOWNLOAD_STATE_PAUSE);
		}
	}

	/** 报告一份当前状态的副本, 以免界面线程读到之后才改的值 */
	private void report(int state) {
		// The shared record's state is updated even when there is no listener.
		tempDownLoad.downLoadState = state;
		if (resultInterface == null) {
			return;
		}
		TempDownLoad copy = new TempDownLoad();
		copy.downLoadLength = tempDownLoad.downLoadLength;
		copy.downLoadState = state;
		copy.downLoadPath = tempDownLoad.downLoadPath;
		copy.itemID = tempDownLoad.itemID;
		copy.totalLength = tempDownLoad.totalLength;
		copy.downURL = tempDownLoad.downURL;
		copy.objectID = tempDownLoad.objectID;
		resultInterface.sentResult(copy);
	}

	/**
	 * Gives -1 when the header is missing or not a number, which the callers treat as an unknown
	 * length.
	 */
	private static long headerLength(HttpURLConnection conn) {
		String value = conn.getHeaderField("Content-Length");
		if (value == null) {
			return -1;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Content-Range: bytes a-b/total 中的 total, 没有时返回 -1 */
	private static long contentRangeTotal(HttpURLConnection conn) {
		String value = conn.getHeaderField("Content-Range");
		if (value == null) {
			return -1;
		}
		// Example: "bytes 3000-9999/10000" gives 10000; a "*" after the slash fails to parse and
		// gives -1.
		int slash = value.lastIndexOf('/');
		if (slash < 0) {
			return -1;
		}
		try {
			return Long.parseLong(value.substring(slash + 1).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static void closeQuietly(RandomAccessFile raf) {
		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
