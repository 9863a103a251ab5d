/*
 * Stores IntercityEndStation objects in the INTERCITY_END_STATION table through BaseAbstractDao.
 * Writes go from entity to statement in bindValues. Reads go from cursor to entity in readEntity,
 * either into a new instance or into one passed in, and readKey pulls out just the id. The eight
 * columns keep one order, positions 0 to 7, shared by Properties, the CREATE TABLE text, the
 * 1-based bind indexes and the cursor offsets.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table INTERCITY_END_STATION.
 */
public class IntercityEndStationDao extends BaseAbstractDao<IntercityEndStation, Long> {

	public static final String TABLENAME = "INTERCITY_END_STATION";

	/**
	 * Properties of entity IntercityEndStation.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * P_ID is a plain INTEGER column; createTable declares no constraint on it.
		 */
		public final static Property P_id = new Property(1, Long.class, "p_id", false, "P_ID");
		public final static Property Province = new Property(2, String.class, "province", false, "PROVINCE");
		public final static Property City = new Property(3, String.class, "city", false, "CITY");
		public final static Property EndStationCode = new Property(4, String.class, "endStationCode", false, "END_STATION_CODE");
		public final static Property EndStationName = new Property(5, String.class, "endStationName", false, "END_STATION_NAME");
		public final static Property Focus = new Property(6, Integer.class, "focus", false, "FOCUS");
		public final static Property UpdateTime = new Property(7, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
	}

	public IntercityEndStationDao(DaoConfig config) {
		super(config);
	}

	public IntercityEndStationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, calling again on an existing table does nothing; with false,
		// execSQL throws.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'P_ID' INTEGER," + // 1: p_id
				"'PROVINCE' TEXT," + // 2: province
				"'CITY' TEXT," + // 3: city
				"'END_STATION_CODE' TEXT," + // 4: endStationCode
				"'END_STATION_NAME' TEXT," + // 5: endStationName
				"'FOCUS' INTEGER," + // 6: focus
				"'UPDATE_TIME' INTEGER);"); // 7: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that is not there makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, IntercityEndStation entity) {
		// Clearing first matters because only non-null fields are bound below. Without it, a
		// statement used for an earlier entity would keep that entity's value in a column that
		// should be NULL.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getP_id() != null) stmt.bindLong(2, entity.getP_id());
		if (entity.getProvince() != null) stmt.bindString(3, entity.getProvince());
		if (entity.getCity() != null) stmt.bindString(4, entity.getCity());
		if (entity.getEndStationCode() != null) stmt.bindString(5, entity.getEndStationCode());
		if (entity.getEndStationName() != null) stmt.bindString(6, entity.getEndStationName());
		// focus is an Integer widened to long for binding; readEntity reads it back with getInt.
		if (entity.getFocus() != null) stmt.bindLong(7, entity.getFocus());
		// updateTime goes in as the string from toDateTimeString and comes back through
		// parseDateTimeString, so both helpers must agree on one format.
		if (entity.getUpdateTime() != null) stmt.bindString(8, toDateTimeString(entity.getUpdateTime()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The id sits at the entity's first column, offset + 0; a NULL there yields a null key,
		// not 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public IntercityEndStation readEntity(Cursor cursor, int offset) {
		// Arguments follow the constructor's parameter order. Swapping two String columns here
		// would still compile but would put, for example, province into city.
		IntercityEndStation entity = new IntercityEndStation( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // p_id
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endStationCode
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endStationName
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // focus
				cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)) // updateTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, IntercityEndStation entity, int offset) {
		// Refreshes an existing instance in place, overwriting each field, id included.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setP_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setProvince(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setEndStationCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setEndStationName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setFocus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setUpdateTime(cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(IntercityEndStation entity, long rowId) {
		// Writes the SQLite row id back as the key. This works because '_id' is an INTEGER PRIMARY
		// KEY and so is the rowid.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(IntercityEndStation entity) {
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
