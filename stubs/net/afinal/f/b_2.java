/*
 * Stand-in for the request parameters of the app's bundled HTTP library (not served by any registry):
 * only the members the app calls.
 */
package net.afinal.f;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
	private final List<String[]> params = new ArrayList<String[]>();

	/** adds one parameter */
	public void a(String key, String value) {
		params.add(new String[] { key, value });
	}

	/** the parameters as a URL-encoded query */
	public String d() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : params) {
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(p[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return d();
	}
}
