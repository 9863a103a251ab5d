/*
 * Maps City objects to and from the CITY table on top of BaseAbstractDao. Schema creation,
 * statement binding and cursor reading all follow the same ten-column order declared in
 * Properties. Text and integer fields pass straight through. updateTime is converted to text by
 * the base class's toDateTimeString on write and parsed back by parseDateTimeString on read. After
 * an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CITY.
 */
public class CityDao extends BaseAbstractDao<City, Long> {

	public static final String TABLENAME = "CITY";

	/**
	 * Properties of entity City.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal is the column's position in createTable and its cursor offset. Adding one
		 * to the ordinal gives the bind index, so reordering one list means reordering all of
		 * them.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Sid = new Property(1, Long.class, "sid", false, "SID");
		public final static Property City_cn = new Property(2, String.class, "city_cn", false, "CITY_CN");
		public final static Property City_en = new Property(3, String.class, "city_en", false, "CITY_EN");
		public final static Property FirstChar = new Property(4, String.class, "firstChar", false, "FIRST_CHAR");
		public final static Property Code = new Property(5, String.class, "code", false, "CODE");
		public final static Property Pingyin = new Property(6, String.class, "pingyin", false, "PINGYIN");
		public final static Property IsForeign = new Property(7, String.class, "isForeign", false, "IS_FOREIGN");
		public final static Property HotCity = new Property(8, Integer.class, "hotCity", false, "HOT_CITY");
		/**
		 * UpdateTime is declared as java.util.Date. The conversion to and from the stored value is
		 * done in bindValues and the readers, not by the Property.
		 */
		public final static Property UpdateTime = new Property(9, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
	}

	public CityDao(DaoConfig config) {
		super(config);
	}

	public CityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// ifNotExists true makes the create a no-op on an existing table. False lets execSQL fail
		// if the table is already there.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'SID' INTEGER," + // 1: sid
				"'CITY_CN' TEXT," + // 2: city_cn
				"'CITY_EN' TEXT," + // 3: city_en
				"'FIRST_CHAR' TEXT," + // 4: firstChar
				"'CODE' TEXT," + // 5: code
				"'PINGYIN' TEXT," + // 6: pingyin
				"'IS_FOREIGN' TEXT," + // 7: isForeign
				"'HOT_CITY' INTEGER," + // 8: hotCity
				"'UPDATE_TIME' INTEGER);"); // 9: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, City entity) {
		// The statement is reused between entities, so stale bindings must be cleared. Otherwise a
		// null field would silently keep the previous city's value.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getSid() != null) stmt.bindLong(2, entity.getSid());
		if (entity.getCity_cn() != null) stmt.bindString(3, entity.getCity_cn());
		if (entity.getCity_en() != null) stmt.bindString(4, entity.getCity_en());
		if (entity.getFirstChar() != null) stmt.bindString(5, entity.getFirstChar());
		if (entity.getCode() != null) stmt.bindString(6, entity.getCode());
		if (entity.getPingyin() != null) stmt.bindString(7, entity.getPingyin());
		if (entity.getIsForeign() != null) stmt.bindString(8, entity.getIsForeign());
		// hotCity is an Integer and is widened to long for binding.
		if (entity.getHotCity() != null) stmt.bindLong(9, entity.getHotCity());
		// The Date is bound as the text from toDateTimeString. The readers turn it back with
		// parseDateTimeString, so those two helpers must stay inverses of each other.
		if (entity.getUpdateTime() != null) stmt.bindString(10, toDateTimeString(entity.getUpdateTime()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where the _id column sits in the cursor row, so offset 0 reads column 0. NULL
		// gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public City readEntity(Cursor cursor, int offset) {
		// Column i of the entity is read at offset + i. For example, with offset 3, id comes from
		// column 3 and updateTime from column 12. isNull guards keep NULL columns as null instead
		// of primitive defaults.
		City entity = new City( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sid
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city_cn
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city_en
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firstChar
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // code
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pingyin
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isForeign
				cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // hotCity
				cursor.isNull(offset + 9) ? null : parseDateTimeString(cursor.getString(offset + 9)) // updateTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, City entity, int offset) {
		// Refreshes an existing instance with the same per-column mapping as the constructor-based
		// reader.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setSid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setCity_cn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCity_en(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setFirstChar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setPingyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setIsForeign(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setHotCity(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
		// A NULL UPDATE_TIME yields a null Date, and parseDateTimeString is only called when text
		// is present.
		entity.setUpdateTime(cursor.isNull(offset + 9) ? null : parseDateTimeString(cursor.getString(offset + 9)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(City entity, long rowId) {
		// _id is SQLite's row id, so the value returned by the insert becomes the entity's id. For
		// example, rowId 15 sets id to 15.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(City entity) {
		// Returns null both for a null entity and for a city that has not been inserted yet.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Always true, which the setter-based in-place readEntity depends on.
		return true;
	}

}
