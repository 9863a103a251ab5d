/*
 * Maps HighwayRoad objects to and from the HIGHWAY_ROAD table on top of BaseAbstractDao. The three
 * columns _id, ROAD_CODE and ROAD_NAME keep the same order in Properties, createTable, bindValues
 * and both readers, so a change to one must be made in all of them. bindValues fills a prepared
 * statement, the readers rebuild or refresh an entity from a cursor row, and updateKeyAfterInsert
 * stores the new row id.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table HIGHWAY_ROAD.
 */
public class HighwayRoadDao extends BaseAbstractDao<HighwayRoad, Long> {

	public static final String TABLENAME = "HIGHWAY_ROAD";

	/**
	 * Properties of entity HighwayRoad.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal is the column position and cursor offset. Adding one gives the bind index.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property RoadCode = new Property(1, String.class, "roadCode", false, "ROAD_CODE");
		public final static Property RoadName = new Property(2, String.class, "roadName", false, "ROAD_NAME");
	}

	public HighwayRoadDao(DaoConfig config) {
		super(config);
	}

	public HighwayRoadDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true an existing table is left alone. With false, execSQL fails if the
		// table exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'ROAD_CODE' TEXT," + // 1: roadCode
				"'ROAD_NAME' TEXT);"); // 2: roadName
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, HighwayRoad entity) {
		// The statement is reused, so earlier bindings must go. Otherwise a null roadName would
		// keep the previous road's name.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getRoadCode() != null) stmt.bindString(2, entity.getRoadCode());
		if (entity.getRoadName() != null) stmt.bindString(3, entity.getRoadName());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key sits at offset in the cursor. NULL gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public HighwayRoad readEntity(Cursor cursor, int offset) {
		// Reads columns offset, offset + 1 and offset + 2. For example, with offset 0, a row (5,
		// NULL, x) gives roadCode null rather than an empty string.
		HighwayRoad entity = new HighwayRoad( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roadCode
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // roadName
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, HighwayRoad entity, int offset) {
		// Overwrites an existing instance with the same column mapping.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setRoadCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setRoadName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(HighwayRoad entity, long rowId) {
		// _id is SQLite's row id, so the insert's rowId becomes the entity id.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(HighwayRoad entity) {
		// Returns null for a null entity or for a road that has not been inserted yet.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Always true, which the setter-based in-place readEntity needs.
		return true;
	}

}
