/* Stand-in for xUtils' ResponseInfo (not available from a registry): the reply body the app reads as result. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
