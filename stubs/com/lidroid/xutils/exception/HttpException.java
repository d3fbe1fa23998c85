/*
 * Stand-in for xUtils 2's HTTP exception (xUtils 2 is not on Maven Central).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	/** the HTTP status, or -1 when no answer came */
	public int getExceptionCode() {
		return exceptionCode;
	}

	@Override
	public String toString() {
		return exceptionCode + " " + getMessage();
	}
}
