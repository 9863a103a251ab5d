/*
 * Persists LightrailRoute objects in the LIGHTRAIL_ROUTE table through BaseAbstractDao. bindValues
 * turns an entity into statement bindings, and readKey and the two readEntity methods turn a
 * cursor row back into a key or entity. The eight columns keep one order, positions 0 to 7, across
 * Properties, createTable, the 1-based bind indexes and the cursor offsets, so a change to one
 * must be repeated in all.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table LIGHTRAIL_ROUTE.
 */
public class LightrailRouteDao extends BaseAbstractDao<LightrailRoute, Long> {

	public static final String TABLENAME = "LIGHTRAIL_ROUTE";

	/**
	 * Properties of entity LightrailRoute.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property P_id = new Property(1, Long.class, "p_id", false, "P_ID");
		public final static Property Name = new Property(2, String.class, "name", false, "NAME");
		public final static Property Start = new Property(3, String.class, "start", false, "START");
		public final static Property End = new Property(4, String.class, "end", false, "END");
		public final static Property Direction = new Property(5, Integer.class, "direction", false, "DIRECTION");
		public final static Property Update_time = new Property(6, java.util.Date.class, "update_time", false, "UPDATE_TIME");
		/**
		 * Deleted is a Boolean property held in an INTEGER column as 0 or 1.
		 */
		public final static Property Deleted = new Property(7, Boolean.class, "deleted", false, "DELETED");
	}

	public LightrailRouteDao(DaoConfig config) {
		super(config);
	}

	public LightrailRouteDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// With ifNotExists false, execSQL throws when the table already exists.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'P_ID' INTEGER," + // 1: p_id
				"'NAME' TEXT," + // 2: name
				"'START' TEXT," + // 3: start
				"'END' TEXT," + // 4: end
				"'DIRECTION' INTEGER," + // 5: direction
				"'UPDATE_TIME' INTEGER," + // 6: update_time
				"'DELETED' INTEGER);"); // 7: deleted
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, LightrailRoute entity) {
		// Clearing is required because nulls are skipped below; a skipped index must be empty, not
		// holding the previous entity's value.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getP_id() != null) stmt.bindLong(2, entity.getP_id());
		if (entity.getName() != null) stmt.bindString(3, entity.getName());
		if (entity.getStart() != null) stmt.bindString(4, entity.getStart());
		if (entity.getEnd() != null) stmt.bindString(5, entity.getEnd());
		if (entity.getDirection() != null) stmt.bindLong(6, entity.getDirection());
		// update_time is written as toDateTimeString text and read back with parseDateTimeString,
		// so those two helpers must agree on format.
		if (entity.getUpdate_time() != null) stmt.bindString(7, toDateTimeString(entity.getUpdate_time()));
		// true binds 1 and false binds 0; null leaves DELETED as NULL.
		if (entity.getDeleted() != null) stmt.bindLong(8, entity.getDeleted() ? 1L : 0L);
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// NULL in the id column gives a null key rather than 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public LightrailRoute readEntity(Cursor cursor, int offset) {
		// deleted is read with getShort and compared with 0, so any nonzero value, not only 1,
		// loads as true; for example, a stored 2 gives true and 0 gives false.
		LightrailRoute entity = new LightrailRoute( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // p_id
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // start
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // end
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // direction
				cursor.isNull(offset + 6) ? null : parseDateTimeString(cursor.getString(offset + 6)), // update_time
				cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // deleted
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, LightrailRoute entity, int offset) {
		// Overwrites each field of the given instance from the row, id included.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setP_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setStart(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setEnd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setDirection(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
		entity.setUpdate_time(cursor.isNull(offset + 6) ? null : parseDateTimeString(cursor.getString(offset + 6)));
		// Uses the same nonzero test as above; a NULL keeps deleted null instead of false.
		entity.setDeleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(LightrailRoute entity, long rowId) {
		// '_id' is an INTEGER PRIMARY KEY and therefore the rowid, so the id SQLite assigned on
		// insert is stored into the entity and returned.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(LightrailRoute entity) {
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
