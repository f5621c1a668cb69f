/*
 * Sends the app's HTTP requests through android-async-http and delivers each result as a Handler
 * message, an image in an ImageView or a saved file. Each public request method first checks
 * connectivity; when offline it shows a toast, dismisses any dialog or pull view passed in and
 * sends nothing. GET calls from getJsonObjectGetByPull get the signing fields appended to the URL
 * by createSign. getJsonObjectPost adds the same fields to RequestParams through createSignStr,
 * while postByteDate posts its params unchanged. Response handlers close the dialog or refresh
 * spinner before anything else, so the UI is released whether the call succeeds, fails or is
 * cancelled.
 */
package com.fenmeza.internet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenmeza.security.Md5;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.Header;

public class RequestServices
{
	/**
	 * Bundle key under which the success handlers store the response body; receivers read it with
	 * msg.getData().getString(VALUE).
	 */
	public static final String VALUE = "value";

	/**
	 * 拉拽刷新时使用
	 *
	 * @param context
	 * @param urlPath
	 * @param handler
	 * @param pullview
	 * @param what
	 * @param dialog
	 */
	public RequestHandle getJsonObjectGetByPull(final Context context, String urlPath, final Handler handler,
			final PullToRefreshListView pullview, final int what, final Dialog dialog)
	{
		AsyncHttpResponseHandler handlerInterface = createAsyncHttpResponseHandlerGet(context, handler, pullview, what,
				dialog);
		RequestHandle handle = null;
		// Offline path: the dialog and the refresh spinner are closed here because no callback
		// will ever run, and the method returns a null handle.
		boolean isConnected = NetWorkTools.isConnected(context);

		if (!isConnected) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (pullview != null) {
				pullview.onRefreshComplete();
			}
			Toast.makeText(Entity.getAppContext(), "网络未连接!", Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClient client = newClient();
			handle = client.get(createSign(urlPath), handlerInterface);
		}
		return handle;
	}

	public AsyncHttpResponseHandler createAsyncHttpResponseHandlerGet(final Context context, final Handler handler, final PullToRefreshListView pullview, final int what, final Dialog dialog)
	{
		// Every callback closes the UI first; only a 200 status forwards the body, so other
		// success codes just end the spinner with no message.
		AsyncHttpResponseHandler handlerInterface = new AsyncHttpResponseHandler() {
			/**
			 * 成功返回数据
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				if (dialog != null) {
					dialog.dismiss();
				}
				if (pullview != null) {
					pullview.onRefreshComplete();
				}
				if (statusCode == 200) { //进入此处说明浏览包请求成功
					// Decodes with the platform default charset.
					String value = new String(responseBody);
					Message message = Message.obtain();
					Bundle bundle = new Bundle();
					message.what = what;
					bundle.putString(VALUE, value);
					message.setData(bundle);
					// The caller's Handler gets the body on its own Looper thread and tells
					// requests apart by message.what.
					handler.sendMessage(message);
				}
			}

			/**
			 * 服务器返回失败
			 */
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				if (dialog != null) {
					dialog.dismiss();
				}
				if (pullview != null) {
					pullview.onRefreshComplete();
				}
				// No message reaches the Handler on failure; the toast is the only signal.
				Toast.makeText(context, "请求失败!", Toast.LENGTH_SHORT).show();
			}

			/**
			 * 提前结束请求
			 */
			@Override
			public void onCancel()
			{
				// Cancelling still releases the dialog and spinner, so a cancelled pull-to-refresh
				// does not stay stuck.
				super.onCancel();
				if (dialog != null) {
					dialog.dismiss();
				}
				if (pullview != null) {
					pullview.onRefreshComplete();
				}
			}
		};
		return handlerInterface;
	}

	/**
	 * Returns the response handler itself rather than a RequestHandle, or null when offline; the
	 * params go out with no signing fields.
	 */
	public AsyncHttpResponseHandler postByteDate(final Context context, String urlPath, RequestParams params, final Handler handler, final int what, final Dialog dialog)
	{
		AsyncHttpResponseHandler asyncHttpResponseHandler = createAsyncHttpResponseHandler(context, handler, what, dialog);
		boolean isConnected = NetWorkTools.isConnected(context);

		if (!isConnected) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(Entity.getAppContext(), "网络未连接!", Toast.LENGTH_SHORT).show();
			asyncHttpResponseHandler = null;
		} else {
			AsyncHttpClient client = newClient();
			client.post(urlPath, params, asyncHttpResponseHandler);
		}
		return asyncHttpResponseHandler;
	}

	/**
	 * 外部使用
	 *
	 * @param context
	 * @param urlPath
	 * @param params 添加签名
	 * @return RequestHandle
	 */
	public RequestHandle getJsonObjectPost(final Context context, String urlPath, RequestParams params, final Handler handler, final int what, final Dialog dialog)
	{
		AsyncHttpResponseHandler asyncHttpResponseHandler = createAsyncHttpResponseHandler(context, handler, what, dialog);
		RequestHandle handle = null;
		boolean isConnected = NetWorkTools.isConnected(context);
		if (!isConnected) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(Entity.getAppContext(), "网络未连接!", Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClient client = newClient();
			// createSignStr writes the signing fields into the caller's own params object and
			// returns it, so that object keeps them afterwards.
			handle = client.post(urlPath, createSignStr(params), asyncHttpResponseHandler);
		}
		return handle;
	}

	/**
	 * Same callbacks as createAsyncHttpResponseHandlerGet, but with no pull view to stop.
	 */
	public AsyncHttpResponseHandler createAsyncHttpResponseHandler(final Context context, final Handler handler, final int what, final Dialog dialog)
	{
		AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				if (dialog != null) {
					dialog.dismiss();
				}
				if (statusCode == 200) { //进入此处说明浏览包请求成功
					String value = new String(responseBody);
					Message message = Message.obtain();
					Bundle bundle = new Bundle();
					message.what = what;
					bundle.putString(VALUE, value);
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(context, "请求失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel()
			{
				super.onCancel();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		};
		return asyncHttpResponseHandler;
	}

	//     异步加载图片
	public RequestHandle loadingImage(final Context context, String downPath, final Dialog dialog, final ImageView imageView)
	{
		RequestHandle handle = null;
		boolean isConnected = NetWorkTools.isConnected(context);

		if (!isConnected) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(Entity.getAppContext(), "网络未连接!", Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClient client = newClient();
			// Responses whose content type is not in this list are routed to onFailure instead of
			// onSuccess.
			String[] allowedTypes = new String[] { "image/png", "image/jpeg" }; // 允许下载的图片类型
			handle = client.get(downPath, new BinaryHttpResponseHandler(allowedTypes) {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error)
				{
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] binaryData)
				{
					if (dialog != null) {
						dialog.dismiss();
					}
					// decodeByteArray returns null for bytes it cannot decode, which leaves the
					// ImageView empty.
					imageView.setImageBitmap(BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length));
				}
			});
		}
		return handle;
	}

	/**
	 * 下载图片并将图片资源放入内存卡
	 */
	public void downLoadImageFile(final Context context, String downPath, final ProgressDialog progressDialog)
	{
		// Unlike the other methods, the offline branch does not touch the progress dialog, and the
		// callbacks below dismiss it without a null check, so a dialog must be passed.
		boolean isConnected = NetWorkTools.isConnected(context);

		if (!isConnected) {
			Toast.makeText(Entity.getAppContext(), "网络未连接!", Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClient client = newClient();
			String[] allowedTypes = new String[] { "image/png", "image/jpeg" }; // 允许下载的图片类型
			client.get(downPath, new BinaryHttpResponseHandler(allowedTypes) {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error)
				{
					progressDialog.dismiss();
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] binaryData)
				{
					progressDialog.dismiss();
					File imageFile = null;
					// The download is written only when external storage is mounted; otherwise the
					// bytes are dropped after the dialog closes.
					if (SDExist()) {
						// The file name is the current millisecond time plus ".jpg" under
						// AppConstant.APPSDPath + "/download/".
						try {
							//                    创建图片文件
							imageFile = new File(AppConstant.APPSDPath + "/download/" + System.currentTimeMillis() + ".jpg");
							if (imageFile.exists()) {
								Toast.makeText(context, "没有内存卡", Toast.LENGTH_SHORT).show();
								return;
							} else {
								//创建文件夹
								imageFile.getParentFile().mkdirs();
								imageFile.createNewFile();
								// Writes the received bytes exactly as downloaded, with no
								// re-encoding.
								FileOutputStream out = new FileOutputStream(imageFile);
								out.write(binaryData);
								out.flush();
								out.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 先调用这个函数，在改变读取SD卡图片库的缓存
						try {
							// Registers the saved image with the MediaStore so gallery apps can
							// list it.
							MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), "");
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// 更新图库
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
						Toast.makeText(context, "已保存", Toast.LENGTH_LONG).show();

						File path = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
						String pathstr = path.getPath();
					}
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize)
				{
					super.onProgress(bytesWritten, totalSize);
					// Shown in KiB with integer division, e.g. 2,560,000 of 5,120,000 bytes gives
					// progress 2500 of max 5000.
					progressDialog.setMax(totalSize / 1024);
					progressDialog.setProgress(bytesWritten / 1024);
				}
			});
		}
	}

	/**
	 * 按JVM的代理设置(http.proxyHost/http.proxyPort)创建客户端
	 */
	private AsyncHttpClient newClient()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		// Uses a proxy only when http.proxyHost is set; the port falls back to 80 when
		// http.proxyPort is missing or not a number.
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null) {
			client.setProxy(proxyHost, Integer.getInteger("http.proxyPort", 80));
		}
		return client;
	}

	public boolean SDExist()
	{
		// Read-only storage is not MEDIA_MOUNTED, so it counts as absent here.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public RequestParams createSignStr(RequestParams params)
	{
		// Same hash as createSign, but the fields go into the form params instead of the URL.
		String strSign = null;
		long lon = System.currentTimeMillis();
		try {
			// The sign is the hex MD5 of "android" + MD5("6") + millisecond timestamp + MD5(app
			// key + current version) + "com.fenmeza.api". If hashing throws, strSign stays null
			// and the params are still filled.
			strSign = Md5.toHex(
					"android" + Md5.toHex("6", "utf-8") + lon + Md5.toHex("YOUR_APP_KEY" + Entity.AppCurrentVersion, "utf-8") + "com.fenmeza.api",
					"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The values put here are the ones that went into the hash, including the same lon, so
		// _sign matches them; if hashing threw, _sign is put as null.
		params.put("_appId", 6);
		params.put("_appKey", "YOUR_APP_KEY");
		params.put("_appVersion", Entity.AppCurrentVersion);
		params.put("_timeStamp", lon);
		params.put("_os", "android");
		params.put("_sign", strSign);
		return params;
	}

	private String createSign(String json)
	{
		String strSign = null;
		long lon = System.currentTimeMillis();
		try {
			strSign = Md5.toHex(
					"android" + Md5.toHex("6", "utf-8") + lon + Md5.toHex("YOUR_APP_KEY" + Entity.AppCurrentVersion, "utf-8") + "com.fenmeza.api",
					"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tail starts with "&"; a urlPath without a query gets its "?" first. The same lon
		// goes into both _timeStamp and the hash, which lets the server rebuild _sign from the
		// other fields.
		String sign =
				"&" + "_appId=6" + "&" + "_appKey=YOUR_APP_KEY" + "&" + "_appVersion=" + Entity.AppCurrentVersion + "&" + "_timeStamp=" + lon
						+ "&" + "_os=android" + "&" + "_sign=" + strSign;
		return json + (json.indexOf('?') < 0 ? "?" : "") + sign;
	}
}
