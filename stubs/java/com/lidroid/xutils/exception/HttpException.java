// Stand-in for xUtils 2's HttpException (com.lidroid.xutils, not served on Maven Central): a failed request, with the reason.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}
}
