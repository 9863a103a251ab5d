// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils, not served on Maven Central): the body of a successful reply.
package com.lidroid.xutils.http;

/**
 * Only result here; xUtils also carries statusCode and headers.
 */
public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
