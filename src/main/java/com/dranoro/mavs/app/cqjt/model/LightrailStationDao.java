/*
 * Maps LightrailStation objects to rows of the LIGHTRAIL_STATION SQLite table through
 * BaseAbstractDao and the greenDAO types it imports. Each field keeps one position everywhere: its
 * Properties ordinal, its place in createTable, its cursor offset in readEntity, and its bind
 * index in bindValues minus one. Adding or moving a column therefore means changing all four
 * together. Writes go through bindValues, reads go through readKey and the two readEntity methods,
 * and after an insert updateKeyAfterInsert copies the new row id into the entity. Date fields
 * travel as text through the base class helpers toDateTimeString and parseDateTimeString.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class LightrailStationDao extends BaseAbstractDao<LightrailStation, Long> {

	/**
	 * Table name used by createTable and dropTable.
	 */
	public static final String TABLENAME = "LIGHTRAIL_STATION";

	/**
	 * Properties of entity LightrailStation.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0, with the primary-key flag set to true and the column '_id'. The other
		 * properties use ordinals 1 to 15 in the same order as the table columns.
		 */
		public final static Property Id = new Property(0, Long.class,
				"id",	true, "_id");
		public final static Property P_id = new Property(1, Long.class,
				"p_id", false, "P_ID");
		public final static Property Name = new Property(2, String.class,
				"name", false, "NAME");
		public final static Property Namepy = new Property(3, String.class,
				"namepy", false, "NAMEPY");
		public final static Property Order_no = new Property(4, Integer.class,
				"order_no", false, "ORDER_NO");
		public final static Property Route_id = new Property(5, Long.class,
				"route_id", false, "ROUTE_ID");
		public final static Property Direction = new Property(6,
				Integer.class, "direction", false, "DIRECTION");
		public final static Property Update_time = new Property(7,
				java.util.Date.class, "update_time", false, "UPDATE_TIME");
		public final static Property Ride = new Property(8,
				String.class, "ride", false, "RIDE");
		public final static Property Is_opened = new Property(9,
				Integer.class, "is_opened", false, "IS_OPENED");
		public final static Property Workday_end_time = new Property(10,
				java.util.Date.class, "workday_end_time", false,
				"WORKDAY_END_TIME");
		public final static Property Weekday_start_time = new Property(11,
				java.util.Date.class, "weekday_start_time", false,
				"WEEKDAY_START_TIME");
		public final static Property Weekday_end_time = new Property(12,
				java.util.Date.class, "weekday_end_time", false,
				"WEEKDAY_END_TIME");
		public final static Property Workday_start_time = new Property(
				13, java.util.Date.class, "workday_start_time", false,
				"WORKDAY_START_TIME");
		public final static Property Deleted = new Property(14,
				Boolean.class, "deleted", false, "DELETED");
		public final static Property Route_array = new Property(
				15, String.class, "route_array", false, "ROUTE_ARRAY");
	}

	public LightrailStationDao(DaoConfig config) {
		super(config);
	}

	public LightrailStationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
		// 'LIGHTRAIL_STATION' (...). Calling it on a database that already has the table then does
		// nothing instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// '_id' INTEGER PRIMARY KEY makes this column an alias of SQLite's rowid, which is why the
		// row id returned by an insert can serve as the entity key.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
				+ "'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'P_ID' INTEGER," + // 1: p_id
				"'NAME' TEXT," + // 2: name
				"'NAMEPY' TEXT," + // 3: namepy
				"'ORDER_NO' INTEGER," + // 4: order_no
				"'ROUTE_ID' INTEGER," + // 5: route_id
				"'DIRECTION' INTEGER," + // 6: direction
				"'UPDATE_TIME' INTEGER," + // 7: update_time
				"'RIDE' TEXT," + // 8: ride
				"'IS_OPENED' INTEGER," + // 9: is_opened
				"'WORKDAY_END_TIME' INTEGER," + // 10: workday_end_time
				"'WEEKDAY_START_TIME' INTEGER," + // 11: weekday_start_time
				"'WEEKDAY_END_TIME' INTEGER," + // 12: weekday_end_time
				"'WORKDAY_START_TIME' INTEGER," + // 13: workday_start_time
				"'DELETED' INTEGER," + // 14: deleted
				"'ROUTE_ARRAY' TEXT);"); // 15: route_array
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw an
		// SQLException.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, LightrailStation entity) {
		// Clearing first means a statement used before does not keep an earlier entity's values.
		// Any field that is null below is simply not bound, and its parameter stays NULL.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			// Bind indexes start at 1, one above the column ordinal. For example, id at ordinal 0
			// binds to 1, and route_id at ordinal 5 binds to 6 further down.
			stmt.bindLong(1, id);
		}
 
		Long p_id = entity.getP_id();
		if (p_id != null) {
			stmt.bindLong(2, p_id);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(3, name);
		}
 
		String namepy = entity.getNamepy();
		if (namepy != null) {
			stmt.bindString(4, namepy);
		}
 
		Integer order_no = entity.getOrder_no();
		if (order_no != null) {
			// The Integer widens to long for bindLong and is read back with getInt.
			stmt.bindLong(5, order_no);
		}
 
		Long route_id = entity.getRoute_id();
		if (route_id != null) {
			stmt.bindLong(6, route_id);
		}
 
		Integer direction = entity.getDirection();
		if (direction != null) {
			stmt.bindLong(7, direction);
		}
 
		java.util.Date update_time = entity.getUpdate_time();
		if (update_time != null) {
			// Dates are written as the text returned by toDateTimeString, and readEntity reads
			// them with parseDateTimeString. The two helpers must therefore keep the same format,
			// or stored times will not read back.
			stmt.bindString(8, toDateTimeString(update_time));
		}
 
		String ride = entity.getRide();
		if (ride != null) {
			stmt.bindString(9, ride);
		}
 
		Integer is_opened = entity.getIs_opened();
		if (is_opened != null) {
			stmt.bindLong(10, is_opened);
		}
 
		java.util.Date workday_end_time = entity.getWorkday_end_time();
		if (workday_end_time != null) {
			stmt.bindString(11, toDateTimeString(workday_end_time));
		}
 
		java.util.Date weekday_start_time = entity.getWeekday_start_time();
		if (weekday_start_time != null) {
			stmt.bindString(12, toDateTimeString(weekday_start_time));
		}
 
		java.util.Date weekday_end_time = entity.getWeekday_end_time();
		if (weekday_end_time != null) {
			stmt.bindString(13, toDateTimeString(weekday_end_time));
		}
 
		java.util.Date workday_start_time = entity.getWorkday_start_time();
		if (workday_start_time != null) {
			stmt.bindString(14, toDateTimeString(workday_start_time));
		}
 
		Boolean deleted = entity.getDeleted();
		if (deleted != null) {
			// true is stored as 1 and false as 0. A null Boolean skips this bind and leaves the
			// column NULL.
			stmt.bindLong(15, deleted ? 1L : 0L);
		}
 
		String route_array = entity.getRoute_array();
		if (route_array != null) {
			stmt.bindString(16, route_array);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads the key from the first column of this entity's block in the cursor. The offset
		// shifts every position: with offset 3, id is read from cursor column 3 and route_id from
		// column 8.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public LightrailStation readEntity(Cursor cursor, int offset) {
		// Each column is checked with isNull first, because getLong or getInt on a NULL column may
		// return 0 instead of null. Date columns are parsed back from text, and deleted reads as
		// true for any nonzero value.
		LightrailStation entity = new LightrailStation(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // p_id
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // namepy
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // order_no
				cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // route_id
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // direction
				cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor
						.getString(offset + 7)), // update_time
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ride
				cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // is_opened
				cursor.isNull(offset + 10) ? null
						: parseDateTimeString(cursor.getString(offset + 10)), // workday_end_time
				cursor.isNull(offset + 11) ? null
						: parseDateTimeString(cursor.getString(offset + 11)), // weekday_start_time
				cursor.isNull(offset + 12) ? null
						: parseDateTimeString(cursor.getString(offset + 12)), // weekday_end_time
				cursor.isNull(offset + 13) ? null
						: parseDateTimeString(cursor.getString(offset + 13)), // workday_start_time
				cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // deleted
				cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // route_array
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, LightrailStation entity, int offset) {
		// Fills an existing entity in place instead of creating one. All sixteen fields are set,
		// so NULL columns overwrite earlier values with null.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor
				.getLong(offset + 0));
		entity.setP_id(cursor.isNull(offset + 1) ? null : cursor
				.getLong(offset + 1));
		entity.setName(cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2));
		entity.setNamepy(cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3));
		entity.setOrder_no(cursor.isNull(offset + 4) ? null : cursor
				.getInt(offset + 4));
		entity.setRoute_id(cursor.isNull(offset + 5) ? null : cursor
				.getLong(offset + 5));
		entity.setDirection(cursor.isNull(offset + 6) ? null : cursor
				.getInt(offset + 6));
		entity.setUpdate_time(cursor.isNull(offset + 7) ? null
				: parseDateTimeString(cursor.getString(offset + 7)));
		entity.setRide(cursor.isNull(offset + 8) ? null : cursor
				.getString(offset + 8));
		entity.setIs_opened(cursor.isNull(offset + 9) ? null : cursor
				.getInt(offset + 9));
		entity.setWorkday_end_time(cursor.isNull(offset + 10) ? null
				: parseDateTimeString(cursor.getString(offset + 10)));
		entity.setWeekday_start_time(cursor.isNull(offset + 11) ? null
				: parseDateTimeString(cursor.getString(offset + 11)));
		entity.setWeekday_end_time(cursor.isNull(offset + 12) ? null
				: parseDateTimeString(cursor.getString(offset + 12)));
		entity.setWorkday_start_time(cursor.isNull(offset + 13) ? null
				: parseDateTimeString(cursor.getString(offset + 13)));
		// Any nonzero value reads as true, so a stored 2 also gives true. Only 0 gives false.
		entity.setDeleted(cursor.isNull(offset + 14) ? null : cursor
				.getShort(offset + 14) != 0);
		entity.setRoute_array(cursor.isNull(offset + 15) ? null : cursor
				.getString(offset + 15));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(LightrailStation entity, long rowId) {
		// rowId is the new SQLite row id, which equals _id for this table. The entity gets that
		// value as its key, and the same value is returned.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(LightrailStation entity) {
		// A null entity yields a null key instead of throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true tells the base DAO that entities of this type can be updated.
		return true;
	}
}
