/*
 * Maps BusStation objects to rows of an eight-column SQLite table through the base DAO class. The
 * column order is fixed from key to update time. The Properties indices 0 to 7, the CREATE
 * statement, the one-based bind indices 1 to 8 and the cursor offsets offset + 0 to offset + 7
 * must all agree, so any column change is needed in every place. Coordinates go in and out as
 * doubles, the Boolean delete as 1 or 0, and the Date as text through inherited helpers.
 * createTable and dropTable are static so they can run on a bare database during schema setup.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table BUS_STATION.
 */
public class BusStationDao extends BaseAbstractDao<BusStation, Long> {

	public static final String TABLENAME = "BUS_STATION";

	/**
	 * Properties of entity BusStation.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The fourth argument marks the key; it maps to the "_id" column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ServerSideId = new Property(1, Long.class, "serverSideId", false, "SERVER_SIDE_ID");
		public final static Property Name = new Property(2, String.class, "name", false, "NAME");
		public final static Property Name_py = new Property(3, String.class, "name_py", false, "NAME_PY");
		public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
		public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
		public final static Property Delete = new Property(6, Boolean.class, "delete", false, "DELETE");
		public final static Property Update_time = new Property(7, java.util.Date.class, "update_time", false, "UPDATE_TIME");
	}

	public BusStationDao(DaoConfig config) {
		super(config);
	}

	public BusStationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement does nothing on an existing table; with false it
		// fails if the table is there.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'SERVER_SIDE_ID' INTEGER," + // 1: serverSideId
				"'NAME' TEXT," + // 2: name
				"'NAME_PY' TEXT," + // 3: name_py
				"'LATITUDE' REAL," + // 4: latitude
				"'LONGITUDE' REAL," + // 5: longitude
				"'DELETE' INTEGER," + // 6: delete
				"'UPDATE_TIME' INTEGER);"); // 7: update_time
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false the statement fails when the table is absent.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, BusStation entity) {
		// The statement is reused, so clearing first keeps a previous station's value from staying
		// bound in a column whose field is now null.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getServerSideId() != null) stmt.bindLong(2, entity.getServerSideId());
		if (entity.getName() != null) stmt.bindString(3, entity.getName());
		if (entity.getName_py() != null) stmt.bindString(4, entity.getName_py());
		// Coordinates are bound as doubles with no range check, and read back with getDouble.
		if (entity.getLatitude() != null) stmt.bindDouble(5, entity.getLatitude());
		if (entity.getLongitude() != null) stmt.bindDouble(6, entity.getLongitude());
		// true is stored as 1 and false as 0.
		if (entity.getDelete() != null) stmt.bindLong(7, entity.getDelete() ? 1L : 0L);
		// The date is written as text from toDateTimeString and read back through
		// parseDateTimeString, so the two must use the same format.
		if (entity.getUpdate_time() != null) stmt.bindString(8, toDateTimeString(entity.getUpdate_time()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The offset lets this table's columns start at any position in the cursor; a NULL key
		// gives null, not 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public BusStation readEntity(Cursor cursor, int offset) {
		// Builds a new station in column order, turning each NULL column into a null field.
		BusStation entity = new BusStation( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverSideId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_py
				cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
				cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // longitude
				cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // delete
				cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)) // update_time
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, BusStation entity, int offset) {
		// Refills an existing station in place from the same columns, overwriting every field.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setServerSideId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setName_py(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
		entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
		// Any nonzero value reads as true, so a stored 2 also gives true.
		entity.setDelete(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
		entity.setUpdate_time(cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(BusStation entity, long rowId) {
		// The row id SQLite returns becomes the id, since an INTEGER PRIMARY KEY column holds the
		// rowid.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(BusStation entity) {
		// A null station gives a null key instead of throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets the base class update existing rows of this entity.
		return true;
	}

}
