/*
 * Maps BusStopsRelation objects to and from the BUS_STOPS_RELATION table on top of
 * BaseAbstractDao. createTable and dropTable manage the schema. bindValues writes an entity into a
 * prepared insert or update statement, and readKey and the two readEntity methods read a cursor
 * row back. Properties, createTable, bindValues and the readers all share one column order, so a
 * column change must be made in all four places. After an insert, updateKeyAfterInsert copies the
 * SQLite row id into the entity so later updates and deletes can find the row.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table BUS_STOPS_RELATION.
 */
public class BusStopsRelationDao extends BaseAbstractDao<BusStopsRelation, Long> {

	public static final String TABLENAME = "BUS_STOPS_RELATION";

	/**
	 * Properties of entity BusStopsRelation.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 3 are the column positions used as cursor offsets. Adding one to an
		 * ordinal gives the statement bind index. Id is the only primary-key property and maps to
		 * the _id column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property LineId = new Property(1, Long.class, "lineId", false, "LINE_ID");
		public final static Property StationId = new Property(2, Long.class, "stationId", false, "STATION_ID");
		public final static Property OrderNo = new Property(3, Integer.class, "orderNo", false, "ORDER_NO");
	}

	public BusStopsRelationDao(DaoConfig config) {
		super(config);
	}

	public BusStopsRelationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
		// when the table is already there. With false, execSQL fails if the table exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'LINE_ID' INTEGER," + // 1: lineId
				"'STATION_ID' INTEGER," + // 2: stationId
				"'ORDER_NO' INTEGER);"); // 3: orderNo
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, BusStopsRelation entity) {
		// One statement is reused for many entities, so earlier bindings must be cleared first.
		// Without this, a null field would keep the previous entity's value instead of becoming
		// NULL.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getLineId() != null) stmt.bindLong(2, entity.getLineId());
		if (entity.getStationId() != null) stmt.bindLong(3, entity.getStationId());
		// orderNo is an Integer, and it is widened to long for bindLong.
		if (entity.getOrderNo() != null) stmt.bindLong(4, entity.getOrderNo());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is the cursor index of the _id column, so with offset 0 the key comes from column
		// 0. A NULL _id gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public BusStopsRelation readEntity(Cursor cursor, int offset) {
		// Each column is tested with isNull first because the primitive cursor getters cannot
		// return null. For example, a row (7, 12, NULL, 3) read at offset 0 gives id 7, lineId 12,
		// stationId null and orderNo 3.
		BusStopsRelation entity = new BusStopsRelation( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lineId
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // stationId
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // orderNo
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, BusStopsRelation entity, int offset) {
		// Uses the same column mapping as the constructor-based reader, but overwrites the fields
		// of an existing instance instead of creating one.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setLineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setStationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setOrderNo(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(BusStopsRelation entity, long rowId) {
		// _id is declared INTEGER PRIMARY KEY, so it is SQLite's row id. An entity inserted with a
		// null id receives the assigned value here; for example, rowId 42 sets id to 42.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(BusStopsRelation entity) {
		// A null entity and an entity that has not been inserted yet both give a null key.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Always true. The in-place readEntity relies on a setter for every column.
		return true;
	}

}
