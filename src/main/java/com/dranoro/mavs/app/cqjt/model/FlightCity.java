/*
 * Plain holder for one flight city: pinyin and Chinese names, initial letter and a hot flag.
 */
package com.dranoro.mavs.app.cqjt.model;

public class FlightCity {

    /**
     * 省市名称(拼音)
     */
    public String name_en;

    /**
     * 省市名称(中文）
     */
    public String name_cn;

    /**
     * 首字母
     */
    public String firstChar;

    /**
     * 热门
     */
    public boolean isFocus;
}
