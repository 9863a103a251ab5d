package com.dranoro.mavs.app.cqjt.bus;

/**
 * The map view of a plan offered in develop mode as the Baidu comparison screen ("BaiduMap
 * 对照测试用"); it shows the plan on the same map as BusExchangeViewActivity3.
 */
public class BusExchangeViewActivity2 extends BusExchangeViewActivity3 {
}
