/*
 * Maps TrainStation objects to TRAIN_STATION rows with typed columns. The two ids and focus are
 * stored as integers and deleted as 0 or 1. updateTime is converted to and from text by the base
 * class's toDateTimeString and parseDateTimeString. The column order in createTable, the
 * Properties ordinals, the bind indexes and the read offsets must stay in step.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TRAIN_STATION.
 */
public class TrainStationDao extends BaseAbstractDao<TrainStation, Long> {

	public static final String TABLENAME = "TRAIN_STATION";

	/**
	 * Properties of entity TrainStation.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is the primary key _id; S_ID at ordinal 1 is a separate, ordinary column and
		 * not the key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SId = new Property(1, Long.class, "sId", false, "S_ID");
		public final static Property StationName = new Property(2, String.class, "stationName", false, "STATION_NAME");
		public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "PINYIN");
		public final static Property Focus = new Property(4, Integer.class, "focus", false, "FOCUS");
		public final static Property Deleted = new Property(5, Boolean.class, "deleted", false, "DELETED");
		public final static Property UpdateTime = new Property(6, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
	}

	public TrainStationDao(DaoConfig config) {
		super(config);
	}

	public TrainStationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// UPDATE_TIME is declared INTEGER, yet bindValues stores the text from toDateTimeString.
		// SQLite keeps text that does not look like a number as text in such a column, and
		// readEntity reads it back with getString.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'S_ID' INTEGER," + // 1: sId
				"'STATION_NAME' TEXT," + // 2: stationName
				"'PINYIN' TEXT," + // 3: pinyin
				"'FOCUS' INTEGER," + // 4: focus
				"'DELETED' INTEGER," + // 5: deleted
				"'UPDATE_TIME' INTEGER);"); // 6: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, TrainStation entity) {
		// Clears the previous entity's values so that null fields end up NULL. Each bind index is
		// the ordinal plus one; for example, updateTime, ordinal 6, binds at 7.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getSId() != null) stmt.bindLong(2, entity.getSId());
		if (entity.getStationName() != null) stmt.bindString(3, entity.getStationName());
		if (entity.getPinyin() != null) stmt.bindString(4, entity.getPinyin());
		// The Integer focus widens to long for binding and is read back with getInt.
		if (entity.getFocus() != null) stmt.bindLong(5, entity.getFocus());
		// deleted is stored as 1 for true and 0 for false; reading treats any nonzero value as
		// true.
		if (entity.getDeleted() != null) stmt.bindLong(6, entity.getDeleted() ? 1L : 0L);
		if (entity.getUpdateTime() != null) stmt.bindString(7, toDateTimeString(entity.getUpdateTime()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public TrainStation readEntity(Cursor cursor, int offset) {
		// Reads seven columns starting at offset. A NULL column gives null, so a null deleted
		// stays distinct from false, and a null updateTime never reaches parseDateTimeString.
		TrainStation entity = new TrainStation( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stationName
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pinyin
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // focus
				cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // deleted
				cursor.isNull(offset + 6) ? null : parseDateTimeString(cursor.getString(offset + 6)) // updateTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, TrainStation entity, int offset) {
		// Refreshes an existing entity in place, using the same conversions as the constructor
		// form.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setSId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setStationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setFocus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setDeleted(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
		entity.setUpdateTime(cursor.isNull(offset + 6) ? null : parseDateTimeString(cursor.getString(offset + 6)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(TrainStation entity, long rowId) {
		// Copies the row id SQLite assigned on insert into the entity's key.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(TrainStation entity) {
		// A null entity or a null id gives a null key.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returns true for every TrainStation, telling the base DAO that its entities can be
		// changed in place.
		return true;
	}

}
