/*
 * Replacement server: the port the app's proxy setting points at. Plain requests go on to the
 * server as they are; a CONNECT (an https:// URL through the proxy) is answered with TLS, using
 * the certificate that the build makes for the https hosts the app names (target/stub-tls.p12,
 * trusted by the test JVM), and the decrypted requests go on to the server.
 */
package com.fenmeza.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Acts as the HTTP proxy the app is set to use, but unlike a standard forwarding proxy, which
 * reaches the host that each request or CONNECT names, it sends every connection to the one local
 * server port. Plain requests pass through unchanged. After a CONNECT it answers 200 itself and
 * ends TLS with the key in KEYSTORE instead of tunnelling, and it replies 502 when that key store
 * is missing or fails to load.
 */
class ProxyFront {

	static final String KEYSTORE = "target/stub-tls.p12";
	static final char[] PASSWORD = "stubtls".toCharArray();

	private final ServerSocket socket;
	private final int serverPort;
	private SSLSocketFactory tls;

	ProxyFront(int port, int serverPort) throws IOException {
		this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.serverPort = serverPort;
		Thread accept = new Thread(this::accept, "stub-proxy");
		accept.setDaemon(true);
		accept.start();
	}

	int port() {
		return socket.getLocalPort();
	}

	void close() throws IOException {
		socket.close();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				Thread connection = new Thread(() -> handle(client), "stub-proxy-connection");
				connection.setDaemon(true);
				connection.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void handle(Socket client) {
		try {
			InputStream in = new BufferedInputStream(client.getInputStream());
			in.mark(8192);
			String head = readHead(in);
			if (head.startsWith("CONNECT ")) {
				OutputStream out = client.getOutputStream();
				SSLSocketFactory factory = tls();
				if (factory == null) {
					out.write("HTTP/1.1 502 No TLS\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					client.close();
					return;
				}
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				SSLSocket secure = (SSLSocket) factory.createSocket(client, "127.0.0.1", client.getPort(), true);
				secure.setUseClientMode(false);
				relay(secure.getInputStream(), secure.getOutputStream(), secure);
			} else {
				in.reset();
				relay(in, client.getOutputStream(), client);
			}
		} catch (IOException e) {
			try {
				client.close();
			} catch (IOException ignored) {
				// already closed
			}
		}
	}

	/** Pumps the connection both ways to the server. */
	private void relay(InputStream in, OutputStream out, Socket client) throws IOException {
		final Socket server = new Socket("127.0.0.1", serverPort);
		Thread back = new Thread(() -> pump(safe(server), out, client, server), "stub-proxy-back");
		back.setDaemon(true);
		back.start();
		pump(in, server.getOutputStream(), client, server);
	}

	private static InputStream safe(Socket socket) {
		try {
			return socket.getInputStream();
		} catch (IOException e) {
			return InputStream.nullInputStream();
		}
	}

	private static void pump(InputStream in, OutputStream out, Socket a, Socket b) {
		byte[] buffer = new byte[8192];
		try {
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
				out.flush();
			}
		} catch (IOException e) {
			// the other side closed
		}
		try {
			a.close();
			b.close();
		} catch (IOException ignored) {
			// already closed
		}
	}

	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int c;
		int newlines = 0;
		while ((c = in.read()) >= 0 && head.size() < 8000) {
			head.write(c);
			newlines = c == '\n' ? newlines + 1 : c == '\r' ? newlines : 0;
			if (newlines == 2) {
				break;
			}
		}
		return head.toString(StandardCharsets.US_ASCII.name());
	}

	private synchronized SSLSocketFactory tls() {
		if (tls == null && new File(KEYSTORE).exists()) {
			try (InputStream store = new FileInputStream(KEYSTORE)) {
				KeyStore keys = KeyStore.getInstance("PKCS12");
				keys.load(store, PASSWORD);
				KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				managers.init(keys, PASSWORD);
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(managers.getKeyManagers(), null, null);
				tls = context.getSocketFactory();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tls;
	}
}
