package com.jalranix.layer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Reads tiles from a local MBTiles cache (SQLite). Tiles are keyed by column, row and the
 * resolution of their level: table tiles(tile_column, tile_row, resolution, tile_data).
 */
public class MBTilesDroidSpitter {
	private File file;
	private SQLiteDatabase database;

	public MBTilesDroidSpitter(File file) {
		this.file = file;
	}

	/**
	 * @param readOnly 只读打开
	 * @param version MBTiles version the cache is written in
	 */
	public void open(boolean readOnly, String version) {
		database = SQLiteDatabase.openDatabase(file.getPath(), null,
				readOnly ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * @return 瓦片图片的字节数组，缓存里没有时返回null
	 */
	public byte[] getTileAsbyte(int col, int row, double resolution) {
		Cursor c = database.rawQuery("SELECT tile_data FROM tiles WHERE tile_column=? AND tile_row=? AND resolution=?",
				new String[] { String.valueOf(col), String.valueOf(row), String.valueOf(resolution) });
		try {
			return c.moveToFirst() ? c.getBlob(0) : null;
		} finally {
			c.close();
		}
	}
}
