/*
 * Converts between JSON text and Java objects with a Jackson ObjectMapper, and wraps org.json
 * objects so that string fields holding null come back as Java null. Both conversions return null
 * on null input or on failure, and they log through d only when the static DEBUG flag is set.
 */
package com.dranoro.mavs.app.cqjt.util;

import com.dranoro.mavs.debug.Debug;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class JsonUtil {
	public static boolean DEBUG=false;
	public static void d(String msg){
		if(DEBUG)Debug.d(JsonUtil.class.getSimpleName()+" : "+msg);
	}
	
	/**
	 * 把字符串转成对象
	 * @param String的json ,类型为obj的Typeclass
	 * @return Object
	 */
	public static <T> T fromJson(String js, Class<T> cls) {
		// Stays null if readValue throws, so a malformed string or a type mismatch yields null
		// rather than an exception.
		T obje=null;
		if(js==null){
			if(DEBUG)d("fromJson  json string  is null ");
			return null;
		}

		try {
			ObjectMapper mapper = new ObjectMapper();
			obje = mapper.readValue(js, cls);
		} catch (Exception e) {
			e.printStackTrace();
			if(DEBUG)d("fromJson error : "+e.getMessage()+" :  "+js );
		}
		if(DEBUG)d("fromJson : "+cls.getSimpleName()+"  "+obje+" <== "+js );
		return obje;
	}
	
	/**
	 * 把对象转换成字符串
	 * @param object
	 * @return
	 */
	public static String toJson(Object obj) {
		if(obj==null){
			if(DEBUG)d("toJson  Object is null ");
			return null;
		}
		
		String json=null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			json = mapper.writeValueAsString(obj);
			if(DEBUG) d("toJson : " + obj.getClass().getSimpleName() + " ==> " + json);
		} catch (Exception e) {
			e.printStackTrace();
			// With DEBUG on, a serialization failure surfaces as an unchecked exception; otherwise
			// null is returned.
			if(DEBUG) throw new RuntimeException(e);
		}
		return json;
	}
	
	// 支持把一个json类型数据 再次「封装」为一个JSONObject包裹类
	public static JSONObjectWrapper createJSONObjectWrapper(JSONObject js){
		return new JSONObjectWrapper(js);
	}
	public static class JSONObjectWrapper {
		JSONObject js;
		public JSONObjectWrapper(JSONObject js){
			this.js=js;
		}
		/**
		 * 返回null, 如果得到的字符串是null对象
		 */
		public String optString(String name){
			String s= js.optString(name);
			// optString gives the text "null" for a JSON null value, so that word in any case and
			// with surrounding spaces, e.g. " NULL ", becomes null.
			if(s!=null && "null".equals(s.trim().toLowerCase())){
				s=null;
			}
			return s;
		}
	}
	
}
