/*
 * Runs and tracks download tasks through one shared instance. startDownload wraps a TempDownLoad
 * in a DownloadTask, submits it to a fixed pool of three threads and records it in threadMap by
 * id. onpause and stopThread look a task up by a DownFile's id, signal it and drop it from the
 * map. stopAllDownloadTask stops every tracked task, shuts the pool down and clears the instance,
 * so the next getInstance builds a new pool.
 */
package com.fenmeza.internet;

import android.annotation.SuppressLint;

import com.fenmeza.Javabean.DownFile;
import com.fenmeza.Javabean.TempDownLoad;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
	// 下载状态：正常
	public static final int DOWNLOAD_STATE_NORMAL = 0;
	// 下载状态：暂停
	public static final int DOWNLOAD_STATE_PAUSE = 1;
	// 下载状态：下载中
	public static final int DOWNLOAD_STATE_DOWNLOADING = 2;
	// 下载状态：完成
	public static final int DOWNLOAD_STATE_FINISH = 3;
	// 下载状态：等待
	public static final int DOWNLOAD_STATE_WAITING = 4;

	private static DownloadManager instance;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, DownloadTask> threadMap = new HashMap<Integer, DownloadTask>();

	private ExecutorService executorService;

	private static final Object syncObj = new Object();

	/**
	 * Handed to each DownloadTask at construction, so it must be set before startDownload for that
	 * task to report to it.
	 */
	DownloadTask.DownLoadResultInterface downLoadResultInstance;

	private DownloadManager() {
		executorService = Executors.newFixedThreadPool(3);

	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (syncObj) {
				instance = new DownloadManager();
			}
		}
		return instance;
	}

	public void setDownLoadResultInterface(
			DownloadTask.DownLoadResultInterface instance) {
		this.downLoadResultInstance = instance;
	}

	// 启动下载任务
	public DownloadTask startDownload(TempDownLoad item) {
		DownloadTask dt = new DownloadTask(item, downLoadResultInstance);
		executorService.submit(dt);
		threadMap.put(item.objectID, dt);
		return dt;
	}

	// 暂停下载任务
	public void onpause(DownFile item) {
		if (threadMap.containsKey(item.get_ID())) {
			DownloadTask dt = threadMap.get(item.get_ID());
			dt.DownPause();
			threadMap.remove(item.get_ID());
		}
	}

	// 终止下载任务
	public void stopAllDownloadTask() {
		Set<Integer> keySet = threadMap.keySet();
		for (Integer item : keySet) {
			threadMap.get(item).stopTask();
		}
		executorService.shutdownNow();
		instance = null;
	}

	public boolean threadExist(DownFile item) {
		return threadMap.containsKey(item.get_ID());
	}

	public void stopThread(DownFile item) {
		if (threadMap.containsKey(item.get_ID())) {
			DownloadTask dt = threadMap.get(item.get_ID());
			dt.stopTask();
			threadMap.remove(item.get_ID());
		}
	}
}
