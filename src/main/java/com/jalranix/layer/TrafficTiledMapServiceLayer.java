/*
 * Supplies traffic tiles for a Web Mercator (WKID 3857) layer by requesting each tile image over
 * HTTP from a traffic tile service. The constructor fills the halving scale and resolution tables
 * in initParam before initLayer builds the 14-level, 256-pixel tile grid from them.
 */
package com.jalranix.layer;

import com.esri.android.map.TiledServiceLayer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.util.HashMap;

/**
 * 
 * 原理：
 * 得到tiledLayer 的 nativeHandle，通过JNI直接把图片的字节数组传进去
 * 实现在线交通地图
 */
public class TrafficTiledMapServiceLayer extends TiledServiceLayer {
	
	int layercount = 14;	 
	double maxScale = 9244648.868611211;
	int WKID = 3857;	 
	double maxResolution;
	double[] scales;
	double[] resolutions;
	
	public TrafficTiledMapServiceLayer() {
		super(true);				
		this.initParam();
		this.initLayer();
	}	

	/**
	 * Level 0 starts at maxScale, and each following level halves both scale and resolution, so
	 * level 13 is maxScale / 8192.
	 */
	protected void initParam() {		 
		maxResolution = 0.0002645833333333333 * maxScale;
		this.scales = new double[layercount];
		this.resolutions = new double[layercount];
		this.scales[0] = maxScale;
		this.resolutions[0] = maxResolution;
		 
		for (int i = 1; i < layercount; i++) {
			this.scales[i] = this.scales[i - 1] / 2;
			this.resolutions[i] = this.resolutions[i - 1] / 2;
		}
	}

	@Override
	protected void initLayer() {
		// A native handle is created only when the layer has no ID yet.
		if (this.getID() == 0) {
			this.nativeHandle = this.create();
		}

		try {
			SpatialReference localSpatialReference = SpatialReference
					.create(WKID);
			this.setDefaultSpatialReference(localSpatialReference);
			Envelope localEnvelope1 = new Envelope(11720805.93, 3269193.08,
					12267452.56, 3789750.31);
			this.setFullExtent(localEnvelope1);			 
			// The tile origin is the top-left corner of the whole Web Mercator world square, not
			// of the full extent set above.
			Point localPoint = new Point(-20037508.342787, 20037508.342787);
			
	
			TileInfo localTileInfo = new TileInfo(localPoint, this.scales,this.resolutions, layercount, 96, 256, 256);
			this.setTileInfo(localTileInfo);
           
			super.initLayer();
		} catch (Exception localException) {
			// Errors are printed and swallowed, so construction finishes even if tile info was not
			// set.
			localException.printStackTrace();
		}
	}
	
	@Override
	protected byte[] getTile(int level, int col, int row) throws Exception {		
		    // t 参数为随机数，避免缓存
		    String  req =com.dranoro.mavs.app.cqjt.base.AppConfig.serverUrl("http://203.0.113.10:8090/RTService/TrafficTile?z=")
		    		+(level+6)+"&x="+row+"&y="+col+"&t="+Math.random();

		    HashMap<String, String> customRequestHeaders = new HashMap<String, String>();//请求头
		    byte[] compressData;
		    java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(req).openConnection();
		    for (java.util.Map.Entry<String, String> h : customRequestHeaders.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
		    // Reads the full response body as the tile bytes; an HTTP failure is thrown to the
		    // caller.
		    try (java.io.InputStream in = conn.getInputStream()) { compressData = in.readAllBytes(); }
						
		    return compressData;
	}
	

}
