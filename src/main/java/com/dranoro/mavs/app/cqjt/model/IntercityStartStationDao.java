/*
 * Persists IntercityStartStation objects in the INTERCITY_START_STATION table through
 * BaseAbstractDao. bindValues turns an entity into statement bindings for insert or update, and
 * readKey plus the two readEntity methods turn a cursor row back into a key or entity. The twelve
 * columns hold one fixed order, positions 0 to 11, shared by Properties, createTable, the 1-based
 * bind indexes and the cursor offsets. Adding a column means extending all of them and the entity
 * constructor together.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table INTERCITY_START_STATION.
 */
public class IntercityStartStationDao extends BaseAbstractDao<IntercityStartStation, Long> {

	public static final String TABLENAME = "INTERCITY_START_STATION";

	/**
	 * Properties of entity IntercityStartStation.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property P_id = new Property(1, Long.class, "p_id", false, "P_ID");
		public final static Property Distinction = new Property(2, String.class, "distinction", false, "DISTINCTION");
		public final static Property StartStationName = new Property(3, String.class, "startStationName", false, "START_STATION_NAME");
		public final static Property StartStationCode = new Property(4, String.class, "startStationCode", false, "START_STATION_CODE");
		public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
		public final static Property Focus = new Property(6, Integer.class, "focus", false, "FOCUS");
		/**
		 * Latitude and longitude map to REAL columns, which are read and written as doubles.
		 */
		public final static Property Latitude = new Property(7, Double.class, "latitude", false, "LATITUDE");
		public final static Property Longitude = new Property(8, Double.class, "longitude", false, "LONGITUDE");
		public final static Property Telephone = new Property(9, String.class, "telephone", false, "TELEPHONE");
		public final static Property Address = new Property(10, String.class, "address", false, "ADDRESS");
		public final static Property UpdateTime = new Property(11, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
	}

	public IntercityStartStationDao(DaoConfig config) {
		super(config);
	}

	public IntercityStartStationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// ifNotExists true makes a repeated call do nothing; false makes execSQL throw when the
		// table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'P_ID' INTEGER," + // 1: p_id
				"'DISTINCTION' TEXT," + // 2: distinction
				"'START_STATION_NAME' TEXT," + // 3: startStationName
				"'START_STATION_CODE' TEXT," + // 4: startStationCode
				"'PINYIN' TEXT," + // 5: pinyin
				"'FOCUS' INTEGER," + // 6: focus
				"'LATITUDE' REAL," + // 7: latitude
				"'LONGITUDE' REAL," + // 8: longitude
				"'TELEPHONE' TEXT," + // 9: telephone
				"'ADDRESS' TEXT," + // 10: address
				"'UPDATE_TIME' INTEGER);"); // 11: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// ifExists false makes execSQL throw if the table is not there.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, IntercityStartStation entity) {
		// Only non-null fields are bound below, so clearing first is what turns a null field into
		// NULL instead of a value left from the previous bind.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getP_id() != null) stmt.bindLong(2, entity.getP_id());
		if (entity.getDistinction() != null) stmt.bindString(3, entity.getDistinction());
		if (entity.getStartStationName() != null) stmt.bindString(4, entity.getStartStationName());
		if (entity.getStartStationCode() != null) stmt.bindString(5, entity.getStartStationCode());
		if (entity.getPinyin() != null) stmt.bindString(6, entity.getPinyin());
		// focus is widened from Integer to long here; readEntity narrows it again with getInt.
		if (entity.getFocus() != null) stmt.bindLong(7, entity.getFocus());
		// Coordinates are bound only when present, so an absent latitude is stored as NULL and
		// reads back as null, not 0.0.
		if (entity.getLatitude() != null) stmt.bindDouble(8, entity.getLatitude());
		if (entity.getLongitude() != null) stmt.bindDouble(9, entity.getLongitude());
		if (entity.getTelephone() != null) stmt.bindString(10, entity.getTelephone());
		if (entity.getAddress() != null) stmt.bindString(11, entity.getAddress());
		// updateTime is written as toDateTimeString text, although the column is declared INTEGER,
		// and read back with parseDateTimeString; the two must stay in one format.
		if (entity.getUpdateTime() != null) stmt.bindString(12, toDateTimeString(entity.getUpdateTime()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row. The key is the first of
		// them, and NULL maps to null.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public IntercityStartStation readEntity(Cursor cursor, int offset) {
		// Each column is tested with isNull first, because getLong, getInt and getDouble return
		// primitives and cannot give null. The arguments follow the constructor's twelve-parameter
		// order.
		IntercityStartStation entity = new IntercityStartStation( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // p_id
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // distinction
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startStationName
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startStationCode
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // focus
				cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // latitude
				cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // longitude
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // telephone
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // address
				cursor.isNull(offset + 11) ? null : parseDateTimeString(cursor.getString(offset + 11)) // updateTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, IntercityStartStation entity, int offset) {
		// Overwrites every field of the given instance from the row, id included, rather than
		// creating a new one.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setP_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setDistinction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setStartStationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setStartStationCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setFocus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setLatitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
		entity.setLongitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
		entity.setTelephone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setUpdateTime(cursor.isNull(offset + 11) ? null : parseDateTimeString(cursor.getString(offset + 11)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(IntercityStartStation entity, long rowId) {
		// '_id' is an INTEGER PRIMARY KEY, so it is SQLite's rowid. An entity inserted with a null
		// id that lands as row 12 gets 12 stored back here and returned as the key.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(IntercityStartStation entity) {
		// A null entity gives a null key rather than an exception.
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
