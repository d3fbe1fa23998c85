/*
 * Stand-in for the HTTP client of the app's bundled HTTP library (not served by any registry): real
 * HttpURLConnection requests in the forms the app calls. Asynchronous calls run on a worker thread and
 * call back on the main looper; blocking ones call back on the calling thread before returning.
 * Setting: the system property shop.api (e.g. http://127.0.0.1:PORT), when set, replaces the scheme and
 * host of every http(s)://api.shop.example URL.
 */
package net.afinal;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import net.afinal.f.a_2;
import net.afinal.f.b_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

public class d_2 {

	/** asynchronous GET */
	public void a(String url, Map<String, String> headers, b_2 params, RequestCallBack<String> callBack) {
		onWorker("GET", url, headers, params, answer -> answer.deliver(callBack));
	}

	/** blocking GET */
	public void b(String url, Map<String, String> headers, b_2 params, RequestCallBack<String> callBack) {
		request("GET", url, headers, params).deliver(callBack);
	}

	/** blocking GET */
	public void b(String url, String token, b_2 params, a_2<Object> callBack) {
		callBack.a();
		request("GET", url, tokenHeader(token), params).deliver(callBack);
	}

	/** asynchronous GET */
	public void a(String url, String token, b_2 params, a_2<Object> callBack) {
		async("GET", url, token, params, callBack);
	}

	/** asynchronous form POST */
	public void c(String url, String token, b_2 params, a_2<Object> callBack) {
		async("POST", url, token, params, callBack);
	}

	private void async(String method, String url, String token, b_2 params, a_2<Object> callBack) {
		callBack.a();
		onWorker(method, url, tokenHeader(token), params, answer -> answer.deliver(callBack));
	}

	/** the request on a worker thread, its answer handed on on the main looper */
	private static void onWorker(String method, String url, Map<String, String> headers, b_2 params,
			Consumer<Answer> deliver) {
		new Thread(() -> {
			Answer answer = request(method, url, headers, params);
			new Handler(Looper.getMainLooper()).post(() -> deliver.accept(answer));
		}).start();
	}

	private static Map<String, String> tokenHeader(String token) {
		return Collections.singletonMap("token", token == null ? "" : token);
	}

	private static Answer request(String method, String url, Map<String, String> headers, b_2 params) {
		String api = System.getProperty("shop.api");
		if (api != null) {
			url = url.replaceFirst("^https?://api\\.shop\\.example", api);
		}
		String query = params == null ? "" : params.d();
		try {
			boolean post = "POST".equals(method);
			HttpURLConnection conn = (HttpURLConnection) new URL(post || query.isEmpty() ? url : url + "?" + query)
					.openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet()) {
					conn.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(query.getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				in.transferTo(body);
				in.close();
			}
			return new Answer(status, body.toString(StandardCharsets.UTF_8));
		} catch (IOException e) {
			return new Answer(-1, String.valueOf(e));
		}
	}

	/** an HTTP answer, or status -1 when none came */
	private static class Answer {
		final int status;
		final String body;

		Answer(int status, String body) {
			this.status = status;
			this.body = body;
		}

		boolean ok() {
			return status >= 200 && status < 300;
		}

		void deliver(RequestCallBack<String> callBack) {
			if (ok()) {
				callBack.onSuccess(new ResponseInfo<String>(body));
			} else {
				callBack.onFailure(new HttpException(status, body), body);
			}
		}

		void deliver(a_2<Object> callBack) {
			if (ok()) {
				callBack.a(body);
			} else {
				callBack.a(status, body);
			}
		}
	}
}
