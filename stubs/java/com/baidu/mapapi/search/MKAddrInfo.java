// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.search.MKAddrInfo.
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
