/*
 * Maps TaxiInfo objects to the eight-column TAXI_INFO SQLite table on top of BaseAbstractDao and
 * greenDAO. One fixed column order links everything: Property ordinal n is read from cursor column
 * offset + n and bound at statement parameter n + 1, and createTable declares the columns in that
 * order. Writes go through bindValues, after which updateKeyAfterInsert copies the new row id into
 * the entity. Reads go through readKey and the two readEntity overloads, and every column may hold
 * NULL.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TAXI_INFO.
 */
public class TaxiInfoDao extends BaseAbstractDao<TaxiInfo, Long> {

	/**
	 * Single-quoted in the SQL built by createTable and dropTable.
	 */
	public static final String TABLENAME = "TAXI_INFO";

	/**
	 * Properties of entity TaxiInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is the only primary key property and maps to the _id column; its ordinal 0 matches
		 * cursor offset + 0 and bind index 1.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
		public final static Property Latitude = new Property(2, Double.class, "latitude", false, "LATITUDE");
		public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
		public final static Property Carno = new Property(4, String.class, "carno", false, "CARNO");
		public final static Property DriverName = new Property(5, String.class, "driverName", false, "DRIVER_NAME");
		public final static Property DriverPhone = new Property(6, String.class, "driverPhone", false, "DRIVER_PHONE");
		public final static Property MdtPhone = new Property(7, String.class, "mdtPhone", false, "MDT_PHONE");
	}

	public TaxiInfoDao(DaoConfig config) {
		super(config);
	}

	public TaxiInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists false, an existing table makes the statement fail and execSQL throw an
		// SQLException.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Because _id is INTEGER PRIMARY KEY, SQLite makes it the rowid and assigns a value when
		// the id is left NULL on insert.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'STATUS' INTEGER," + // 1: status
				"'LATITUDE' REAL," + // 2: latitude
				"'LONGITUDE' REAL," + // 3: longitude
				"'CARNO' TEXT," + // 4: carno
				"'DRIVER_NAME' TEXT," + // 5: driverName
				"'DRIVER_PHONE' TEXT," + // 6: driverPhone
				"'MDT_PHONE' TEXT);"); // 7: mdtPhone
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, TaxiInfo entity) {
		// Without clearing, a reused statement would keep the previous entity's values at the
		// indexes this entity leaves unbound.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		// Parameters are 1-based, so status, with ordinal 1, binds at index 2, and mdtPhone, with
		// ordinal 7, binds at index 8.
		if (entity.getStatus() != null) stmt.bindLong(2, entity.getStatus());
		if (entity.getLatitude() != null) stmt.bindDouble(3, entity.getLatitude());
		if (entity.getLongitude() != null) stmt.bindDouble(4, entity.getLongitude());
		if (entity.getCarno() != null) stmt.bindString(5, entity.getCarno());
		if (entity.getDriverName() != null) stmt.bindString(6, entity.getDriverName());
		if (entity.getDriverPhone() != null) stmt.bindString(7, entity.getDriverPhone());
		if (entity.getMdtPhone() != null) stmt.bindString(8, entity.getMdtPhone());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL _id gives a null key; offset is where this table's columns start in the cursor,
		// so with offset 8 the key comes from column 8.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public TaxiInfo readEntity(Cursor cursor, int offset) {
		// Builds a new entity by passing cursor values by position, so the constructor's n-th
		// parameter must match column offset + n; with offset 0, latitude comes from column 2 and
		// longitude from column 3.
		TaxiInfo entity = new TaxiInfo( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
				cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // latitude
				cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // carno
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // driverName
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // driverPhone
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // mdtPhone
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, TaxiInfo entity, int offset) {
		// Refreshes an existing entity in place with the same mapping, overwriting every field, so
		// a NULL column clears a value that was set before.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
		entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
		entity.setCarno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setDriverName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setDriverPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setMdtPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(TaxiInfo entity, long rowId) {
		// Copies the id SQLite assigned on insert back into the entity and returns it as the key,
		// so later updates and deletes address the same row.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(TaxiInfo entity) {
		// A null entity gives a null key instead of an exception.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returns true, marking TaxiInfo entities as updatable through the DAO.
		return true;
	}

}
