/* Stand-in for xUtils' HttpUtils (not available from a registry): only the members the old accessinternet/RequestServices calls; send() runs the request through HttpURLConnection on a thread and calls back on the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/** There is no cache here, so the expiry is ignored. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	/**
	 * Each call starts its own thread and returns nothing, unlike xUtils, whose send returns an
	 * HttpHandler that can cancel the request. Only onSuccess or onFailure is ever called here,
	 * never the onStart and onLoading callbacks that xUtils also makes.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<T> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (method == HttpRequest.HttpMethod.POST) {
						conn.setDoOutput(true);
						conn.getOutputStream().close();
					}
					int code = conn.getResponseCode();
					String body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
					conn.disconnect();
					if (code >= 200 && code < 300) {
						success(callBack, body);
					} else {
						failure(callBack, new HttpException("HTTP " + code), body);
					}
				} catch (IOException e) {
					failure(callBack, new HttpException(e.toString()), e.getMessage());
				}
			}
		}, "HttpUtils.send").start();
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> void success(final RequestCallBack<T> callBack, final String body) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>((T) body));
			}
		});
	}

	private static void failure(final RequestCallBack<?> callBack, final HttpException error,
			final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, message);
			}
		});
	}
}
