package com.cc.cclogistics.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.apache.http.entity.StringEntity;

/**
 * Sends the app's requests. Hosts go through the JVM's proxy settings (http.proxyHost and
 * http.proxyPort). A failed request returns "" rather than null, so callers that call equals on the
 * reply at once do not throw.
 */
public class HttpUtil {

	public static String sendGet(String url) {
		return send(url, null);
	}

	public static String sendPost(String url, StringEntity entity) {
		return send(url, entity);
	}

	private static String send(String url, StringEntity entity) {
		try {
			// Place names in the path are percent-encoded as UTF-8.
			URL u = new URL(url);
			URI uri = new URI(u.getProtocol(), null, u.getHost(), u.getPort(),
					u.getPath(), u.getQuery(), null);
			HttpURLConnection conn = (HttpURLConnection) new URL(
					uri.toASCIIString()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (entity != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
