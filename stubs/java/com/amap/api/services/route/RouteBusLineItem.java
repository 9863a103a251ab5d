// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.route.RouteBusLineItem.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;

public class RouteBusLineItem extends BusLineItem {
}
