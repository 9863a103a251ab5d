/*
 * Maps BusRoute objects to rows of a nine-column SQLite table through the base DAO class. The
 * column order is fixed from key to update time. The Properties indices 0 to 8, the CREATE
 * statement, the one-based bind indices 1 to 9 and the cursor offsets offset + 0 to offset + 8
 * must all agree, so adding or moving a column needs the same change in each place. Two fields are
 * converted on the way: the Boolean delete becomes 1 or 0, and the Date update time becomes text
 * through inherited helpers. createTable and dropTable are static and take the database directly,
 * so they can run during schema setup before any DAO exists.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table BUS_ROUTE.
 */
public class BusRouteDao extends BaseAbstractDao<BusRoute, Long> {

	public static final String TABLENAME = "BUS_ROUTE";

	/**
	 * Properties of entity BusRoute.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The fourth argument marks the key; it maps to the "_id" column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ServerSideId = new Property(1, Long.class, "serverSideId", false, "SERVER_SIDE_ID");
		public final static Property Name = new Property(2, String.class, "name", false, "NAME");
		public final static Property Start = new Property(3, String.class, "start", false, "START");
		public final static Property End = new Property(4, String.class, "end", false, "END");
		public final static Property Direction = new Property(5, String.class, "direction", false, "DIRECTION");
		public final static Property StationCount = new Property(6, Integer.class, "stationCount", false, "STATION_COUNT");
		/**
		 * The column name is quoted in the CREATE statement, which lets it be used as a name.
		 */
		public final static Property Delete = new Property(7, Boolean.class, "delete", false, "DELETE");
		public final static Property UpdateTime = new Property(8, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
	}

	public BusRouteDao(DaoConfig config) {
		super(config);
	}

	public BusRouteDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement does nothing on an existing table; with false it
		// fails if the table is there.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Every column name is quoted in single quotes, matching the names in Properties.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'SERVER_SIDE_ID' INTEGER," + // 1: serverSideId
				"'NAME' TEXT," + // 2: name
				"'START' TEXT," + // 3: start
				"'END' TEXT," + // 4: end
				"'DIRECTION' TEXT," + // 5: direction
				"'STATION_COUNT' INTEGER," + // 6: stationCount
				"'DELETE' INTEGER," + // 7: delete
				"'UPDATE_TIME' INTEGER);"); // 8: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false the statement fails when the table is absent.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, BusRoute entity) {
		// The statement is reused, so clearing first keeps a previous route's value from staying
		// bound in a column whose field is now null.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getServerSideId() != null) stmt.bindLong(2, entity.getServerSideId());
		if (entity.getName() != null) stmt.bindString(3, entity.getName());
		if (entity.getStart() != null) stmt.bindString(4, entity.getStart());
		if (entity.getEnd() != null) stmt.bindString(5, entity.getEnd());
		if (entity.getDirection() != null) stmt.bindString(6, entity.getDirection());
		// The Integer is widened to a long for binding and read back with getInt.
		if (entity.getStationCount() != null) stmt.bindLong(7, entity.getStationCount());
		// true is stored as 1 and false as 0.
		if (entity.getDelete() != null) stmt.bindLong(8, entity.getDelete() ? 1L : 0L);
		// The date is written as text from toDateTimeString and read back through
		// parseDateTimeString, so the two must use the same format.
		if (entity.getUpdateTime() != null) stmt.bindString(9, toDateTimeString(entity.getUpdateTime()));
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
	public BusRoute readEntity(Cursor cursor, int offset) {
		// Builds a new route in column order, turning each NULL column into a null field.
		BusRoute entity = new BusRoute( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverSideId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // start
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // end
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // direction
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // stationCount
				cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // delete
				cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)) // updateTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, BusRoute entity, int offset) {
		// Refills an existing route in place from the same columns, overwriting every field.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setServerSideId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setStart(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setEnd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setDirection(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setStationCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		// Any nonzero value reads as true, so a stored 2 also gives true.
		entity.setDelete(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
		entity.setUpdateTime(cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(BusRoute entity, long rowId) {
		// The row id SQLite returns becomes the id, since an INTEGER PRIMARY KEY column holds the
		// rowid.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(BusRoute entity) {
		// A null route gives a null key instead of throwing.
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
