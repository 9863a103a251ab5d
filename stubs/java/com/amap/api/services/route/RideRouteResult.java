// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.route.RideRouteResult.
package com.amap.api.services.route;

public class RideRouteResult {
}
