/*
 * Serves 256-pixel tiles in Web Mercator (WKID 3857) over a fixed extent. Each tile is looked up
 * first in a local MBTiles database and otherwise fetched as a PNG from the tile service at url.
 * The constructors fill the scale and resolution tables in initParam before initLayer builds the
 * tile grid from them, so initParam must run first. The two-argument constructor also opens the
 * MBTiles file, which sets ismbtiles. The one-argument form leaves ismbtiles false, so getTile
 * always goes online.
 */
package com.jalranix.layer;

import android.os.Environment;

import com.esri.android.map.TiledServiceLayer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.io.File;
import java.util.HashMap;

/**
 * 
 * 原理：
 * 得到tiledLayer 的 nativeHandle，通过JNI直接把图片的字节数组传进去
 * 实现在线地图,或者直接读相应缓存目录下的文件实现离线地图
 */
public class SuperTiledMapServiceLayer extends TiledServiceLayer {
	
	private File sdcard = Environment.getExternalStorageDirectory(); 
	private MBTilesDroidSpitter mbTilesDroidSpitter;
	private String mbtilespath="map.mbtiles";
	/**
	 * Stays false unless InitMbtiles finds a regular file at sdcard/mbtilespath; getTile reads
	 * mbTilesDroidSpitter only when it is true.
	 */
	private Boolean ismbtiles=false;
	private File sqlitefile;
	private   String url;//在线瓦片地址
	  
	int layercount = 14;	 
	double maxScale = 9244667.358001214;
	private int WKID = 3857;	 
	private double maxResolution;
	double[] scales;
	double[] resolutions;
	
	public SuperTiledMapServiceLayer(String url) {
		super(true);
		this.url = url;		 
		this.initParam();
		this.initLayer();
	}
	public SuperTiledMapServiceLayer(String url,String mbtilespath){
		super(true);
		this.url = url;		
		this.mbtilespath=mbtilespath;
		this.initParam();
		this.initLayer();
		InitMbtiles();
	}
	
	/**
	 * Resolves mbtilespath against the external storage directory; a missing path or a directory
	 * leaves the layer online-only, and no database is opened.
	 */
	private void InitMbtiles() {
		
		// create a file object for the database file
		sqlitefile = new File(sdcard, mbtilespath);
		// see if the file exists
		if (sqlitefile.isFile()) {
			ismbtiles=true;
		}
		// initialize the database spitter
		if (ismbtiles) {
			mbTilesDroidSpitter = new MBTilesDroidSpitter(sqlitefile);
			// open it
			mbTilesDroidSpitter.open(true, "1.0");
		}
		
	}

	/**
	 * Each level halves the previous scale and resolution, e.g. level 1 scale is 9244667.358 / 2 =
	 * 4622333.679, and level 13 is maxScale / 2^13 ≈ 1128.5.
	 */
	protected void initParam() {		 
		maxResolution = 0.0002645833333332633 * maxScale;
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
			Point localPoint = new Point(11720805.93, 3789750.31);
			
			// The grid origin is the upper-left corner of the full extent, with 256x256 tiles at
			// 96 dpi across layercount levels.
			TileInfo localTileInfo = new TileInfo(localPoint, this.scales,this.resolutions, layercount, 96, 256, 256);
			this.setTileInfo(localTileInfo);
           
			super.initLayer();
		} catch (Exception localException) {
			// Failures are only printed, so the constructor still returns.
			localException.printStackTrace();
		}
	}
	
	@Override
	protected byte[] getTile(int level, int col, int row) throws Exception {		
			byte[] compressData=null;
			
			// 优先从本地 mbtiles 读取瓦片
			if(ismbtiles)
			compressData = mbTilesDroidSpitter.getTileAsbyte(col,row,this.resolutions[level]);;
			// A null result from the database falls through to the network request.
			if(compressData!=null)
				return compressData;
			
			
		    // The service takes the scale as its reciprocal, e.g. level 0 sends 1 / 9244667.358 ≈
		    // 1.08e-7.
		    String  req =url + "/tileImage.png?transparent=false&cacheEnabled=true&width=256&height=256"
		                + "&x="+col+"&y="+row
		                + "&scale="+(1/scales[level])
		                + "&redirect=false";

		    HashMap<String, String> customRequestHeaders = new HashMap<String, String>();//请求头
		    java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(req).openConnection();
		    for (java.util.Map.Entry<String, String> h : customRequestHeaders.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
		    // The whole response body is returned as the tile bytes; an HTTP error surfaces as an
		    // exception from getInputStream.
		    try (java.io.InputStream in = conn.getInputStream()) { compressData = in.readAllBytes(); }
						
		    return compressData;
	}
	

}
