/*
 * Supplies map tiles to an ArcGIS Android tiled layer from a SuperMap-style tile service, trying a
 * local MBTiles file first when one exists. The constructors fill the scale and resolution tables,
 * then configure the layer's spatial reference, extent and tile grid from those tables. The
 * two-argument constructor also opens the MBTiles file, after the layer is set up. getTile looks
 * up the level in the same tables, reads the cached tile when available, and otherwise downloads a
 * 256x256 PNG over HTTP.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import android.os.Environment;

import com.esri.android.map.TiledServiceLayer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.dranoro.mavs.debug.Debug;
import com.jalranix.layer.MBTilesDroidSpitter;

import java.io.File;
import java.util.HashMap;

/* 对super map 分图层支持*/
public class ReSuperTiledMapServiceLayer extends TiledServiceLayer {
	private MBTilesDroidSpitter mbTilesDroidSpitter;
	private File sqlitefile;
	private File sdcard = Environment.getExternalStorageDirectory();
	private String mbtilespath="map.mbtiles";	
	/**
	 * Becomes true only when the MBTiles file exists, so getTile reads the local cache only after
	 * a successful InitMbtiles.
	 */
	private Boolean ismbtiles=false;
	
    private double maxResolution;
    double[] resolutions;
    double[] scales;
    /**
     * Size of the scales and resolutions tables and the level count given to TileInfo; getTile's
     * level must stay below it.
     */
    int layercount=14;
    double maxScale=9244648.868611211;

	private int WKID=3857;
    
	private String url;
    public ReSuperTiledMapServiceLayer(String url){
    	super(true);
        this.url=url;
        initParam();
        initLayer();
 
    }
    
    public ReSuperTiledMapServiceLayer(String url,String mbtilespath){
    	super(true);
        this.url=url;
        this.mbtilespath=mbtilespath;
        initParam();
        initLayer();
        InitMbtiles();
    }
    
    
    private void InitMbtiles(){
    	// The path is resolved against external storage, so "map.mbtiles" means a file at the
    	// storage root.
    	sqlitefile=new File(sdcard, mbtilespath);
		if(sqlitefile.isFile()){
			ismbtiles=true;
		}
    	if(ismbtiles){
        	mbTilesDroidSpitter=new MBTilesDroidSpitter(sqlitefile);
        	mbTilesDroidSpitter.open(true, "1.0");
        }
    }
    
    
    /**
     * 初始化一些参数。
     */
    protected void initParam() {
    	 // 0.0002645833333333333 is 0.0254 m per inch divided by 96 dpi, which turns a scale
    	 // denominator into metres per pixel.
    	 maxResolution=maxScale*0.0002645833333333333;
    	 scales=new double[layercount];
         resolutions=new double[layercount];
         scales[0]=maxScale;
         resolutions[0]=maxResolution;
         // Each level halves the previous one; with 14 levels, scales[13] equals maxScale/8192.
         for(int i=1;i<layercount;i++){
        	 scales[i]=scales[i-1]/2;
        	 resolutions[i]=resolutions[i-1]/2;
         }
	}
    
    private void log(String msg){
    	Debug.d(getClass().getSimpleName()+"  "+msg);
    }
    
    
    @Override
	public void recycle() {
    	log("recycle ");
    	super.recycle();
    }
    
    public void reinitLayer(){
    	initLayer();
    }
    /**
     *初始化图层配置。
     */
    @Override
    protected void initLayer(){
    	// A native handle is created only when the layer has none yet, so calling reinitLayer
    	// again reuses the existing one.
    	if (getID() == 0)
            nativeHandle = create();
		try {
			log("initLayer ");
			SpatialReference sp = SpatialReference.create(WKID);
			setDefaultSpatialReference(sp);
		
			Envelope fLimit=new Envelope(11720805.93,3269193.08,12267452.56,3789750.31);					
			setFullExtent(fLimit);
			
			// The tile origin is the top-left corner of the full extent (its minimum x and maximum
			// y).
			Point o = new Point(11720805.93,3789750.31);
			TileInfo tileInfo = new TileInfo(o,scales,resolutions, layercount, 96, 256, 256);
			setTileInfo(tileInfo);
					
			super.initLayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }


	@Override
	protected byte[] getTile(int level, int col, int row) throws Exception {
		byte[] bytes=null;
		if(ismbtiles){
			
			 // The MBTiles lookup is keyed by this level's resolution, not by the level number; a
			 // null result falls through to the HTTP request.
			 bytes= mbTilesDroidSpitter.getTileAsbyte(col, row, Double.valueOf(resolutions[level]));
			 if(bytes != null){
				 return bytes;
			 }
		}	
		
	    // The scale parameter is the reciprocal of the scale denominator; for level 0 that is
	    // 1/9244648.87, about 1.08e-7.
	    String strUrl=url+"/tileImage.png?transparent=false&cacheEnabled=true&width=256&height=256&x="+col+"&y="+row+"&scale="+1.0/scales[level]+"&redirect=false";
		
	    HashMap<String, String> headers=new HashMap<String, String>();
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(strUrl).openConnection();
        for (java.util.Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
        try (java.io.InputStream in = conn.getInputStream()) { bytes = in.readAllBytes(); }
		return bytes;
	}
	    

	
}
