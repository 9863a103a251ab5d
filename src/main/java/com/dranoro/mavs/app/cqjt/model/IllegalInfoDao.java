/*
 * Maps IllegalInfo objects to and from the ILLEGAL_INFO SQLite table on top of BaseAbstractDao.
 * bindValues fills a statement from an entity, and readKey and the two readEntity methods rebuild
 * a key or an entity from a cursor row. All of them share one column order, id through time at
 * positions 0 to 5. A column change must therefore touch Properties, createTable, bindValues and
 * both readEntity methods together.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ILLEGAL_INFO.
 */
public class IllegalInfoDao extends BaseAbstractDao<IllegalInfo, Long> {

	public static final String TABLENAME = "ILLEGAL_INFO";

	/**
	 * Properties of entity IllegalInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The first argument is the column ordinal, which is also used as the cursor offset; true
		 * marks the '_id' key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
		public final static Property Department = new Property(2, String.class, "department", false, "DEPARTMENT");
		public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
		public final static Property VehicleType = new Property(4, String.class, "vehicleType", false, "VEHICLE_TYPE");
		public final static Property Time = new Property(5, java.util.Date.class, "time", false, "TIME");
	}

	public IllegalInfoDao(DaoConfig config) {
		super(config);
	}

	public IllegalInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists false, execSQL throws if the table already exists; with true, an
		// existing table is kept.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'DESCRIPTION' TEXT," + // 1: description
				"'DEPARTMENT' TEXT," + // 2: department
				"'LOCATION' TEXT," + // 3: location
				"'VEHICLE_TYPE' TEXT," + // 4: vehicleType
				"'TIME' INTEGER);"); // 5: time
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, IllegalInfo entity) {
		// Clearing first keeps a value bound for an earlier entity from surviving into a field
		// that is null now.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getDescription() != null) stmt.bindString(2, entity.getDescription());
		if (entity.getDepartment() != null) stmt.bindString(3, entity.getDepartment());
		if (entity.getLocation() != null) stmt.bindString(4, entity.getLocation());
		if (entity.getVehicleType() != null) stmt.bindString(5, entity.getVehicleType());
		// The date is bound as the string from toDateTimeString, although the column is declared
		// INTEGER. readEntity parses it back with parseDateTimeString, so both must use one
		// format.
		if (entity.getTime() != null) stmt.bindString(6, toDateTimeString(entity.getTime()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public IllegalInfo readEntity(Cursor cursor, int offset) {
		// Values are passed positionally, so their order must match the IllegalInfo constructor
		// and the column ordinals; a NULL column becomes a null field.
		IllegalInfo entity = new IllegalInfo( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // department
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // location
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vehicleType
				cursor.isNull(offset + 5) ? null : parseDateTimeString(cursor.getString(offset + 5)) // time
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, IllegalInfo entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setDepartment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setVehicleType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setTime(cursor.isNull(offset + 5) ? null : parseDateTimeString(cursor.getString(offset + 5)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(IllegalInfo entity, long rowId) {
		// '_id' is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid. An insert that SQLite
		// stores as row 7 leaves getId() returning 7.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(IllegalInfo entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
