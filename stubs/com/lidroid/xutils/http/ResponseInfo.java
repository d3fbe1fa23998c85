/*
 * Stand-in for xUtils 2's response holder (xUtils 2 is not on Maven Central).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
