/*
 * Generates random sample flight records for display. getFlightInfoList builds FlightInfo objects
 * by picking a company, a matching flight number, a place and a status text from fixed tables
 * through the two rand helpers, all drawing on one shared Random seeded from the clock. A lazily
 * created singleton gives access to it, and DataMapper is a small base for turning rows of an
 * object table into typed objects.
 */
package com.dranoro.mavs.app.cqjt.test;

import com.dranoro.mavs.app.cqjt.model.FlightInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TestDBData
{
    static TestDBData instance;

    private TestDBData()
    {
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized TestDBData getInstance()
    {
        if (instance == null)
        {
            instance = new TestDBData();
        }
        return instance;
    }

    /**
     * Seeded with the current time, so each run gives a different sequence.
     */
    static Random random = new Random(System.currentTimeMillis());
    /**
     * Builds a flight number from a company-specific prefix and one of that company's fixed
     * numbers, zero-padded to four digits, so 8817 becomes "3U8817". One company yields two
     * numbers joined by a semicolon, and an unknown company keeps the dash placeholder.
     */
    private String getFlightNumber(String airCompany)
    {
    	String flightNo = "------";
    	if("四川航空".equals(airCompany))
    	{
    		flightNo = "3U"+ String.format("%04d", rand(new int[]{8817, 8741, 8794, 8655, 8863,
    														8658, 8704, 8998, 8586, 8894,		               
    														8996, 8593, 8967, 8822, 8809,		               
    														8839, 8793, 8795, 8663, 8675}));
    		
    	} else if ("南方".equals(airCompany))
    	{
    		flightNo = "CZ"+ String.format("%04d", rand(new int[]{3464, 3950, 3486, 3426, 3406,
					3476, 3480, 3642, 6460, 3350,		               
    				3934, 6409, 6580, 6276, 3949,		               
    				6949, 6403, 6415, 6459, 3475}));
    		
    	}else if ("重庆航空".equals(airCompany))
    	{
    		String flightNo1 = "OQ"+ String.format("%04d", rand(new int[]{2317, 2323, 2325, 2339, 
														2329, 2347, 2389, 2379, 2337}));
    		String flightNo2 = "CZ"+ String.format("%04d", rand(new int[]{8117, 8123, 8125, 8139, 
														8129, 8147, 8189, 8179, 8137}));
    		
    		flightNo = flightNo1 + ";" + flightNo2;
    		
    	} else if ("春秋".equals(airCompany))
    	{
    		flightNo = "9C"+ String.format("%04d", rand(new int[]{8985, 8980, 8868, 8898}));
    		
    	}
    	
    	return flightNo;
    }

    public List<FlightInfo> getFlightInfoList(Date date, int flightState)
    {
        String[] airCompany     = {"四川航空", "春秋", "南方", "重庆航空"};
		String[] places         = {"上海", "成都", "广州", "香港", "福州", "厦门", "北京", "武汉", "长沙",		               
				"山东", "郑州", "西安", "南京", "哈尔滨", "天津", "沈阳", "常州", "大连", "杭州",		               
				"银川", "泉州", "长春", "包头", "九寨沟", "昆明", "桂林", "兰州", "南宁", "北京首都",		               
				"上海浦东", "太原", "张家界", "拉萨", "丽江", "宁波", "宜昌", "乌鲁木齐", "台北松山",		               
				"深圳", "三亚", "温州", "乌鲁木齐", "无锡", "大理", "西双版纳", "迪庆"};
		String[] timeState      = {"起飞", "登机", "登机结束", "延误", "取消", "到达", "前方起飞", "计划"};
        
        List<FlightInfo> list = new ArrayList<FlightInfo>();
        // Always produces eight records.
        int size = 8;
        for (int i = 0; i < size; i++)
        {
        	FlightInfo f = new FlightInfo();
        	
        	f.setFlightCompany(rand(airCompany));
        	// The number is derived after the company is set, since it depends on that name.
        	f.setFlightNo(getFlightNumber(f.getFlightCompany()));
        	
        	f.setState(flightState);
        	
        	// State 2 departs from a fixed origin to a random place and state 1 arrives from a
        	// random place at that same fixed city; any other state leaves both start and
        	// destination unset.
        	if(flightState == 2){
        		
        		f.setStart("重庆");
        		f.setDestination(places[random.nextInt(places.length)]);
        		
        	}else if(flightState == 1){
        		
        		f.setDestination("重庆");
        		f.setStart(places[random.nextInt(places.length)]);

        	}
        	
        	f.setTimeStateText(rand(timeState));
        	
        	list.add(f);
        }
        return list;
    }
    
    
    
    /**
     * Picks one element uniformly; an empty array makes nextInt throw IllegalArgumentException.
     */
    private static String rand(String[] arr){
    	return arr[random.nextInt(arr.length)];
    };
    
    private static int rand(int[] arr){
    	return arr[random.nextInt(arr.length)];
    };

    /**
     * Subclasses implement mapping to convert one row, given with its row index, into an object.
     */
    abstract static class DataMapper<T>
    {
        public abstract T mapping(Object[] values, int pos);

        /**
         * Maps each row in order, passing its index; an empty table yields an empty list.
         */
        public List<T> getList(Object[][] arr)
        {
            List<T> list = new ArrayList<T>();

            for (int i = 0, len = arr.length; i < len; i++)
            {
                Object[] d = arr[i];
                T obj = mapping(d, i);
                list.add(obj);

            }
            return list;
        }
    }


}
