/* Stand-in for xUtils' HttpRequest (not available from a registry): only the method enum this app names. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}

	private HttpRequest() {
	}
}
