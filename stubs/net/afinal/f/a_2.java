/*
 * Stand-in for the callback of the app's bundled HTTP library (not served by any registry).
 */
package net.afinal.f;

public class a_2<T> {

	/** before the request, on the caller's thread */
	public void a() {
	}

	/** success, with the response body */
	public void a(T t) {
	}

	/** failure: the HTTP status, or -1 when no answer came */
	public void a(int errorNo, Object strMsg) {
	}
}
