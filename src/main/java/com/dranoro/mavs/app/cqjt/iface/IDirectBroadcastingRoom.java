/*
 * Callback for HTTP requests: implementers get a string response or a failure, both tagged with
 * the caller's integer request tag.
 */
package com.dranoro.mavs.app.cqjt.iface;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public interface IDirectBroadcastingRoom {
    void successData(int requestTag, ResponseInfo<String> responseInfo);

    void requestFailure(int requestTag, String requestName, HttpException error);
}
