/*
 * Maps HighwayStation objects to and from the HIGHWAY_STATION table on top of BaseAbstractDao. The
 * four columns _id, ROAD_CODE, STATION_CODE and STATION_NAME appear in the same order in
 * Properties, createTable, bindValues and both readers, and that shared order is what a change
 * must keep. bindValues fills a prepared statement from the getters, the readers rebuild or
 * refresh an entity from a cursor row, and updateKeyAfterInsert records the new row id.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table HIGHWAY_STATION.
 */
public class HighwayStationDao extends BaseAbstractDao<HighwayStation, Long> {

	public static final String TABLENAME = "HIGHWAY_STATION";

	/**
	 * Properties of entity HighwayStation.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal is the column position and cursor offset. Adding one gives the statement
		 * bind index.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property RoadCode = new Property(1, String.class, "roadCode", false, "ROAD_CODE");
		public final static Property StationCode = new Property(2, String.class, "stationCode", false, "STATION_CODE");
		public final static Property StationName = new Property(3, String.class, "stationName", false, "STATION_NAME");
	}

	public HighwayStationDao(DaoConfig config) {
		super(config);
	}

	public HighwayStationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true an existing table is kept. With false, execSQL fails when the
		// table exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'ROAD_CODE' TEXT," + // 1: roadCode
				"'STATION_CODE' TEXT," + // 2: stationCode
				"'STATION_NAME' TEXT);"); // 3: stationName
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, HighwayStation entity) {
		// The statement is reused, so earlier bindings must be cleared. Otherwise a null
		// stationName would keep the previous station's name.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getRoadCode() != null) stmt.bindString(2, entity.getRoadCode());
		if (entity.getStationCode() != null) stmt.bindString(3, entity.getStationCode());
		if (entity.getStationName() != null) stmt.bindString(4, entity.getStationName());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads the key at offset. NULL yields a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public HighwayStation readEntity(Cursor cursor, int offset) {
		// Reads columns offset to offset + 3. For example, with offset 2, stationName comes from
		// column 5. Each isNull check keeps a NULL column as null.
		HighwayStation entity = new HighwayStation( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roadCode
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stationCode
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // stationName
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, HighwayStation entity, int offset) {
		// Overwrites the fields of an existing instance using the same mapping.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setRoadCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setStationCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setStationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(HighwayStation entity, long rowId) {
		// _id is INTEGER PRIMARY KEY, so the insert's rowId is the key. An entity inserted with a
		// null id gets it here.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(HighwayStation entity) {
		// Returns null for a null entity or for a station that has not been inserted yet.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Always true, as the in-place readEntity needs setters for all columns.
		return true;
	}

}
