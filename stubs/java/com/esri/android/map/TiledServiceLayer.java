// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.TiledServiceLayer; subclasses fetch tiles in getTile, this stand-in draws none.
package com.esri.android.map;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;

/**
 * getTile is never called in this stub, so no tile is fetched or drawn, unlike ArcGIS.
 */
public abstract class TiledServiceLayer extends Layer {
	Envelope fullExtent;
	TileInfo tileInfo;

	public TiledServiceLayer(boolean initLayer) {
	}

	protected void setFullExtent(Envelope extent) {
		fullExtent = extent;
	}

	protected void setTileInfo(TileInfo tileInfo) {
		this.tileInfo = tileInfo;
	}

	protected abstract byte[] getTile(int level, int col, int row) throws Exception;

	public static class TileInfo {
		final Point origin;
		final double[] scales;
		final double[] resolutions;

		public TileInfo(Point origin, double[] scales, double[] resolutions, int levels, int dpi, int tileWidth, int tileHeight) {
			this.origin = origin;
			this.scales = scales;
			this.resolutions = resolutions;
		}
	}
}
