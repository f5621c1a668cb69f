/*
 * Sends HTTP requests through android-async-http and xUtils and returns response text to callers
 * as Handler messages. Each request method first calls isConnected; when offline it dismisses the
 * given dialog or ends the list refresh and returns without sending. On success the body is put
 * under the VALUE key of a Message that carries the caller's what code and is sent to the caller's
 * Handler; failures only dismiss UI and show a toast. GET URLs get the signature appended by
 * createSign; getJsonObjectPost adds it to the form with createSignStr, and postByteDate sends its
 * parameters as given. Two methods download images, one into an ImageView and one to external
 * storage.
 */
package com.fenmeza.accessinternet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenmeza.XListView.XListView;
import com.fenmeza.security.Md5;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.Header;

public class RequestServices {

	/**
	 * One client shared by every getJsonObjectGet call on this object, so the cache expiry set
	 * there applies to all of them.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	// 判断网络是否连接
	public boolean isConnected(Context mcontext) {
		boolean result = false;
		if (mcontext == null) {
			mcontext = AppConstant.getAppContext();
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) mcontext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
			result = true;
		else {
			Toast.makeText(mcontext, "网络未连接!", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * 通过Get 接受数据同handler传递给UI
	 * */
	public RequestHandle getJsonObjectGetByPull(final Context context,
			String jsonStr, final Handler handler,
			final PullToRefreshListView pullview, final int what,
			final Dialog dialog) {
		// The response handler is built before the connectivity check and is discarded when
		// offline.
		AsyncHttpResponseHandler handlerInterface = 
				createAsyncHttpResponseHandlerGet(context, handler, pullview, what, dialog);
				RequestHandle handle = null;
		if (!isConnected(context)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (pullview != null) {
				pullview.onRefreshComplete();
			}
			Toast.makeText(AppConstant.getAppContext(), "网络未连接!",
					Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			 // createSign appends "&_appId=..." directly, so jsonStr must already hold a query
			 // string, e.g. ".../weather.json?city=x" becomes
			 // ".../weather.json?city=x&_appId=...".
			 handle = client.get(createSign(jsonStr), handlerInterface);
		}
		// Null when offline, so a caller that later cancels the request must check for null first.
		return handle;
	}

	/**
	 * 创建AsyncHttpResponseHandler接口,记得考虑到handler泄漏
	 * 
	 * @param what
	 *            : 消息类型
	 * @param handler
	 *            : 接收结果的handler
	 * */
	public AsyncHttpResponseHandler createAsyncHttpResponseHandlerGet(
			final Context context, final Handler handler,
			final PullToRefreshListView pullview, final int what,
			final Dialog dialog) {
		AsyncHttpResponseHandler handlerInterface = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (pullview != null) {
					pullview.onRefreshComplete();
				}
				// Any success code other than 200 closes the dialog and the refresh but sends no
				// message, so the Handler never hears about that reply.
				if (statusCode == 200) {
					// Decodes the body with the platform default charset.
					String value = new String(body);
					Message message = Message.obtain();
					Bundle bundle = new Bundle();
					message.what = what;
					bundle.putString(VALUE, value);
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (pullview != null) {
					pullview.onRefreshComplete();
				}
				Toast.makeText(context, "请求失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				if (dialog != null) {
					dialog.dismiss();
				}
				if (pullview != null) {
					pullview.onRefreshComplete();
				}
				// Cancelling only closes the UI and logs; the Handler receives nothing.
				System.out.println("触发取消事件 ");
			}

		};
		return handlerInterface;
	}

	/**
	 * 通过POST 接受数据同handler传递给UI
	 * */

	public void getJsonObjectGet(final Context context, String jsonStr,
			final Handler handler, final XListView xListView, final int what,
			final Dialog dialog) {
		
		// Despite its name, this method sends a POST through xUtils, with the signature appended
		// to the URL rather than put in the body.
		if (!isConnected(context)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(AppConstant.getAppContext(), "网络未连接!",
					Toast.LENGTH_SHORT).show();
			if (xListView != null) {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime("刚刚");
			}
		} else {
			if (dialog != null) {
				// Unlike the other request methods, this one shows the dialog itself before
				// sending.
				dialog.show();
			}
			// Sets a 3000 ms cache expiry on the shared HttpUtils, which lasts for every later
			// send on this object.
			httpUtils.configCurrentHttpCacheExpiry(3000);
			httpUtils.send(HttpRequest.HttpMethod.POST, createSign(jsonStr),
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (dialog != null) {
								dialog.dismiss();
							}
							Toast.makeText(context, "网络连接失败!",
									Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (dialog != null) {
								dialog.dismiss();
							}

							Message message = Message.obtain();
							Bundle bundle = new Bundle();
							message.what = what;
							bundle.putString(VALUE, responseInfo.result);
							message.setData(bundle);
							handler.sendMessage(message);
						}
					});
			// send returns at once, so the list refresh is stopped as soon as the request is
			// queued, before any reply arrives.
			if (xListView != null) {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime("刚刚");
			}
		}
		
	}
	
	/**
	 * Bundle key under which every success callback in this class stores the response text.
	 */
	public static final String VALUE = "value";
	/**
	 * 通过POST 接受数据同handler传递给UI
	 * */

	public AsyncHttpResponseHandler postByteDate(final Context context,
			String jsonStr, RequestParams requestParams,
			final Handler handler, final int what, final Dialog dialog) {
		// Posts to jsonStr with requestParams unchanged and unsigned; it returns the handler
		// rather than a RequestHandle, or null when offline.
		AsyncHttpResponseHandler asyncHttpResponseHandler = createAsyncHttpResponseHandler(
				context, handler, what, dialog);
		if (!isConnected(context)) {
			if (dialog != null) {
			dialog.dismiss(); }
			Toast.makeText(AppConstant.getAppContext(), "网络未连接!",
					Toast.LENGTH_SHORT).show();
		asyncHttpResponseHandler = null; } 
		else { 
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(jsonStr, requestParams, asyncHttpResponseHandler);
		}
		return asyncHttpResponseHandler;
	}

	/**
	 * 通过POST 接受数据同handler传递给UI
	 * */

	public RequestHandle
	 getJsonObjectPost(final Context context, String jsonStr,
			RequestParams requestParams, final Handler handler,
			final int what, final Dialog dialog) {
		AsyncHttpResponseHandler asyncHttpResponseHandler = createAsyncHttpResponseHandler(
				context, handler, what, dialog);
		RequestHandle requestHandle = null;
		if (!isConnected(context)) {
			if (dialog != null) {
			dialog.dismiss(); }
			Toast.makeText(AppConstant.getAppContext(), "网络未连接!",
					Toast.LENGTH_SHORT).show();
			requestHandle = null;
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			// createSignStr adds six signing keys to the caller's RequestParams object and returns
			// that same object.
			requestHandle = client.post(jsonStr, createSignStr(requestParams),
					asyncHttpResponseHandler);
		}
		return requestHandle;
	}

	/**
	 * 创建AsyncHttpResponseHandler接口,记得考虑到handler泄漏
	 * 
	 * @param what
	 *            : 消息类型
	 * @param handler
	 *            : 接收结果的handler
	 * */
	public AsyncHttpResponseHandler createAsyncHttpResponseHandler(
			final Context context, final Handler handler, final int what,
			final Dialog dialog) {
				// Same as the GET handler without the pull-to-refresh view: success sends the body
				// only on status 200, failure toasts and cancel just closes the dialog.
				AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body) {
						if (dialog != null) {
						dialog.dismiss(); }
						if (statusCode == 200) {
							String value = new String(body);
							Message message = Message.obtain();
							Bundle bundle = new Bundle();
							message.what = what;
							bundle.putString(VALUE, value);
							message.setData(bundle);
							handler.sendMessage(message);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] errorResponse, Throwable e) {
						if (dialog != null) {
						dialog.dismiss(); }
						Toast.makeText(context,
								"请求失败!", Toast.LENGTH_SHORT)
								.show();
					}
					@Override
					public void onCancel() {
						super.onCancel();
						if (dialog != null) {
						dialog.dismiss(); }
					}
				};
				return asyncHttpResponseHandler;
	}

	// 根据URL下载图片并显示
	public void loadingImage(final Context context, String Path,
			final Dialog dialog, final ImageView imageView) {
		if (!isConnected(context)) {
			if (dialog != null) {
			dialog.dismiss(); }
			Toast.makeText(AppConstant.getAppContext(), "网络未连接!",
					Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			String[] allowedTypes = new String[] { "image/png", "image/jpeg" };
			// BinaryHttpResponseHandler accepts only the listed content types; a reply with any
			// other type goes to onFailure.
			client.get(Path, new BinaryHttpResponseHandler(allowedTypes) {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] binaryData, Throwable error) {
					if (dialog != null) {
					dialog.dismiss(); }
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] binaryData) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// If the bytes cannot be decoded, decodeByteArray returns null and the
					// ImageView is cleared.
					imageView.setImageBitmap(BitmapFactory.decodeByteArray(
							binaryData, 0, binaryData.length));
				}
			});
		}
	}

	// 下载图片保存到本地对应的内存卡中
	public void downLoadImageFile(final Context context, String Path,
			final ProgressDialog progressDialog) {
		// The progress dialog is left open when offline, and it must not be null, since every
		// callback below uses it without a check.
		if (!isConnected(context)) {
			Toast.makeText(AppConstant.getAppContext(), "网络未连接!",
					Toast.LENGTH_SHORT).show();
		} else {

			AsyncHttpClient client = new AsyncHttpClient();
			String[] allowedTypes = new String[] { "image/png", "image/jpeg" };
			client.get(Path, new BinaryHttpResponseHandler(allowedTypes) {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] binaryData, Throwable error) {
					progressDialog.dismiss();
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					// Progress is shown in whole kilobytes using integer division, e.g. 1500 of
					// 4096 bytes shows 1 of 4.
					progressDialog.setMax(totalSize / 1024);
					progressDialog.setProgress(bytesWritten / 1024);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] binaryData) {
					progressDialog.dismiss();
					File file = null;
					// When external storage is not mounted, nothing is saved and no message is
					// shown.
					if (SDExist()) {
						try {
							// The name is the current time in milliseconds, so two downloads land
							// in separate files unless they finish in the same millisecond.
							file = new File(AppConstant.APPSDPath + "/"
									+ "download/"
									+ System.currentTimeMillis() + ".jpg");
							if (file.exists()) {
								Toast.makeText(context,
										"没有内存卡",
										Toast.LENGTH_SHORT).show();
								return;
							}
							// mkdirs creates the download folder on first use; createNewFile then
							// makes an empty file that the stream fills.
							file.getParentFile().mkdirs();
							file.createNewFile();
							FileOutputStream outputStream = new FileOutputStream(
									file);
							outputStream.write(binaryData);
							outputStream.flush();
							outputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// Adds a copy of the saved file to the system image store under the
							// file's name, with an empty description.
							MediaStore.Images.Media.insertImage(
									context.getContentResolver(),
									file.getAbsolutePath(), file.getName(), "");
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
						// Asks the media scanner to index the new file so that gallery apps can
						// list it.
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								Uri.fromFile(file)));
						Toast.makeText(context,
								"已保存", Toast.LENGTH_LONG).show();
						// 获取目录文件的根路径
						String rootPath = context.getExternalFilesDir(
								Environment.DIRECTORY_DCIM).getPath();
					}
				}
			});
		}
	}

	// 判断SD卡是否存在
	public boolean SDExist() {
		// True only for a read-write mount; a read-only card or missing storage gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * MD5 创建签名并拼接到请求地址后
	 * */
	private String createSign(String jsonStr) {
		// The hash is md5 of "android" + md5(appId) + timestamp + md5(appKey + app version) +
		// salt, and the same millisecond timestamp is sent as _timeStamp so the server can
		// recompute it; if hashing throws, strSign stays null and the query ends in "_sign=null".
		String strSign = null;
		long times = System.currentTimeMillis();
		try {
			strSign = Md5.toHex("android" + Md5.toHex("YOUR_APP_ID", "utf-8")
					+ times
					+ Md5.toHex("YOUR_APP_KEY" + AppConstant.AppCurrentVersion, "utf-8")
					+ "YOUR_SIGN_SALT", "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		strSign = "&_appId=" + "YOUR_APP_ID" + "&_appKey=" + "YOUR_APP_KEY"
				+ "&_appVersion=" + AppConstant.AppCurrentVersion
				+ "&_timeStamp=" + times + "&_os=" + "android" + "&_sign="
				+ strSign;
		// Concatenated with no separator, so the signature parameters directly follow whatever
		// jsonStr ends with.
		return jsonStr + strSign;
	}

	// MD5 创建签名并加入请求参数
	 public RequestParams createSignStr(RequestParams requestParams) {
	 String strSign = null;
	 long times = System.currentTimeMillis();
	 try {
		 strSign = Md5.toHex("android" + Md5.toHex("YOUR_APP_ID", "utf-8") + times
		 + Md5.toHex("YOUR_APP_KEY" + AppConstant.AppCurrentVersion, "utf-8") + "YOUR_SIGN_SALT", "utf-8");
	 } catch (Exception e) { e.printStackTrace(); } requestParams.put("_appId",
		 "YOUR_APP_ID"); requestParams.put("_appKey", "YOUR_APP_KEY");
		 requestParams.put("_appVersion", AppConstant.AppCurrentVersion);
		 requestParams.put("_timeStamp", times); requestParams.put("_os",
		 "android"); requestParams.put("_sign", strSign); return requestParams;
	 } 

}
