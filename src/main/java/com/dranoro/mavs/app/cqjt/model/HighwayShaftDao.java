/*
 * Maps HighwayShaft objects, each a key plus a single shaft text, to and from the HIGHWAY_SHAFT
 * table on top of BaseAbstractDao. createTable and dropTable manage the two-column schema.
 * bindValues writes an entity into a prepared statement, and readKey and the readEntity methods
 * read a cursor row back. After an insert, updateKeyAfterInsert copies the row id into the entity.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table HIGHWAY_SHAFT.
 */
public class HighwayShaftDao extends BaseAbstractDao<HighwayShaft, Long> {

	public static final String TABLENAME = "HIGHWAY_SHAFT";

	/**
	 * Properties of entity HighwayShaft.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 (_id, the key) and ordinal 1 (SHAFT) are the cursor offsets. Adding one to
		 * each gives bind indexes 1 and 2.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Shaft = new Property(1, String.class, "shaft", false, "SHAFT");
	}

	public HighwayShaftDao(DaoConfig config) {
		super(config);
	}

	public HighwayShaftDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// ifNotExists true makes creation a no-op on an existing table.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'SHAFT' TEXT);"); // 1: shaft
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, HighwayShaft entity) {
		// Clears bindings left from the previous entity on the reused statement. Without this, a
		// null shaft would keep the old text.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getShaft() != null) stmt.bindString(2, entity.getShaft());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads the key at offset. A NULL column gives null.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public HighwayShaft readEntity(Cursor cursor, int offset) {
		// The id comes from column offset and shaft from offset + 1. isNull keeps NULL columns as
		// null.
		HighwayShaft entity = new HighwayShaft( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // shaft
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, HighwayShaft entity, int offset) {
		// Refreshes an existing instance in place with the same mapping.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setShaft(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(HighwayShaft entity, long rowId) {
		// The insert's row id, which equals _id, is written back as the entity id.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(HighwayShaft entity) {
		// Null for a null entity or a shaft that has not been inserted yet.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Always true. The in-place readEntity relies on the setters.
		return true;
	}

}
