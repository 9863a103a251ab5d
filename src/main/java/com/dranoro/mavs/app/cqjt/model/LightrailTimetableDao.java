/*
 * Maps LightrailTimetable objects to rows of the LIGHTRAIL_TIMETABLE SQLite table through
 * BaseAbstractDao. Each of the nine fields keeps one position across its Properties ordinal, its
 * place in createTable, its cursor offset and its bind index minus one, so those must change
 * together. bindValues writes an entity, readKey and the readEntity methods read it back, and
 * updateKeyAfterInsert stores the new row id in the entity. No value is converted: strings and
 * integers go in and come out as they are.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table LIGHTRAIL_TIMETABLE.
 */
public class LightrailTimetableDao extends BaseAbstractDao<LightrailTimetable, Long> {

	public static final String TABLENAME = "LIGHTRAIL_TIMETABLE";

	/**
	 * Properties of entity LightrailTimetable.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Only Id is flagged as the primary key, and it maps to '_id'. Ordinals 1 to 8 follow the
		 * table's column order, so STime at ordinal 5 is column S_TIME.
		 */
		public final static Property Id = new Property(0, Long.class,
				"id", true, "_id");
		public final static Property P_id = new Property(1, Long.class,
				"p_id", false, "P_ID");
		public final static Property LineNumber = new Property(2, String.class,
				"lineNumber", false, "LINE_NUMBER");
		public final static Property Descrition = new Property(3, Integer.class,
				"descrition", false, "DESCRITION");
		public final static Property Weekday = new Property(4, String.class,
				"weekday", false, "WEEKDAY");
		public final static Property STime = new Property(5, String.class,
				"sTime", false, "S_TIME");
		public final static Property ETime = new Property(6, String.class,
				"eTime", false, "E_TIME");
		public final static Property Interval = new Property(7, String.class,
				"interval", false, "INTERVAL");
		public final static Property Update_time = new Property(8, String.class,
				"update_time", false, "UPDATE_TIME");
	};


	public LightrailTimetableDao(DaoConfig config) {
		super(config);
	}
	
	public LightrailTimetableDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
		// call on an existing table does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'P_ID' INTEGER," + // 1: p_id
				"'LINE_NUMBER' TEXT," + // 2: lineNumber
				"'DESCRITION' INTEGER," + // 3: descrition
				"'WEEKDAY' TEXT," + // 4: weekday
				"'S_TIME' TEXT," + // 5: sTime
				"'E_TIME' TEXT," + // 6: eTime
				"'INTERVAL' TEXT," + // 7: interval
				"'UPDATE_TIME' TEXT);"); // 8: update_time
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, LightrailTimetable entity) {
		// Clears earlier bindings. A null field, which is skipped below, then leaves NULL in its
		// column rather than a value left over from a previous entity.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			// The bind index is the ordinal plus one. For example, id goes to 1, and update_time
			// at ordinal 8 goes to 9.
			stmt.bindLong(1, id);
		}
 
		Long p_id = entity.getP_id();
		if (p_id != null) {
			stmt.bindLong(2, p_id);
		}
 
		String lineNumber = entity.getLineNumber();
		if (lineNumber != null) {
			stmt.bindString(3, lineNumber);
		}
 
		Integer descrition = entity.getDescrition();
		if (descrition != null) {
			// The Integer widens to long for bindLong and is read back with getInt.
			stmt.bindLong(4, descrition);
		}
 
		String weekday = entity.getWeekday();
		if (weekday != null) {
			stmt.bindString(5, weekday);
		}
 
		String sTime = entity.getSTime();
		if (sTime != null) {
			stmt.bindString(6, sTime);
		}
 
		String eTime = entity.getETime();
		if (eTime != null) {
			stmt.bindString(7, eTime);
		}
 
		String interval = entity.getInterval();
		if (interval != null) {
			stmt.bindString(8, interval);
		}
 
		String update_time = entity.getUpdate_time();
		if (update_time != null) {
			stmt.bindString(9, update_time);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key sits in the first column of the entity's block. With offset 2, id comes from
		// cursor column 2 and update_time from column 10.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public LightrailTimetable readEntity(Cursor cursor, int offset) {
		// isNull is checked before each getter, so a NULL column becomes null rather than the 0
		// that getLong or getInt may return.
		LightrailTimetable entity = new LightrailTimetable( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // p_id
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lineNumber
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // descrition
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weekday
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sTime
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // eTime
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // interval
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // update_time
		);
		return entity;
	}
	 
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, LightrailTimetable entity, int offset) {
		// Overwrites every field of the given entity, setting null wherever the column is NULL.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setP_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setLineNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDescrition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setWeekday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setSTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setETime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setInterval(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setUpdate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(LightrailTimetable entity, long rowId) {
		// With '_id' declared INTEGER PRIMARY KEY, the row id is the key, so it is written into
		// the entity and also returned.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(LightrailTimetable entity) {
		// A null entity gives a null key instead of an exception.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	protected boolean isEntityUpdateable() {
		// Tells the base DAO that entities of this type can be updated.
		return true;
	}
	
}
