// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.route.WalkRouteResult.
package com.amap.api.services.route;

public class WalkRouteResult {
}
