/*
 * Maps FlightCompany objects to and from the FLIGHT_COMPANY table on top of BaseAbstractDao. One
 * nine-column order ties Properties, createTable, bindValues and both readEntity methods together.
 * Two fields need conversion. focus is a Boolean stored as 1 or 0. updateTime is a Date written
 * with toDateTimeString and read with parseDateTimeString. updateKeyAfterInsert writes the SQLite
 * row id back into the entity after an insert.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FLIGHT_COMPANY.
 */
public class FlightCompanyDao extends BaseAbstractDao<FlightCompany, Long> {

	public static final String TABLENAME = "FLIGHT_COMPANY";

	/**
	 * Properties of entity FlightCompany.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 8 match the createTable column order and the cursor offsets. Adding one to
		 * an ordinal gives the statement bind index.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ServerSideId = new Property(1, Long.class, "serverSideId", false, "SERVER_SIDE_ID");
		public final static Property Name_ch = new Property(2, String.class, "name_ch", false, "NAME_CH");
		public final static Property Code = new Property(3, String.class, "code", false, "CODE");
		/**
		 * Focus is a Boolean property, but the column is INTEGER. The mapping between them is done
		 * by hand in bindValues and the readers.
		 */
		public final static Property Focus = new Property(4, Boolean.class, "focus", false, "FOCUS");
		public final static Property IconName = new Property(5, String.class, "iconName", false, "ICON_NAME");
		public final static Property IconUrl = new Property(6, String.class, "iconUrl", false, "ICON_URL");
		public final static Property SmalliconUrl = new Property(7, String.class, "smalliconUrl", false, "SMALLICON_URL");
		public final static Property UpdateTime = new Property(8, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
	}

	public FlightCompanyDao(DaoConfig config) {
		super(config);
	}

	public FlightCompanyDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// ifNotExists true skips creation when the table exists. False lets execSQL fail on an
		// existing table.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'SERVER_SIDE_ID' INTEGER," + // 1: serverSideId
				"'NAME_CH' TEXT," + // 2: name_ch
				"'CODE' TEXT," + // 3: code
				"'FOCUS' INTEGER," + // 4: focus
				"'ICON_NAME' TEXT," + // 5: iconName
				"'ICON_URL' TEXT," + // 6: iconUrl
				"'SMALLICON_URL' TEXT," + // 7: smalliconUrl
				"'UPDATE_TIME' INTEGER);"); // 8: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, FlightCompany entity) {
		// Bindings persist on a reused statement, so they are cleared first. Otherwise a null
		// field would carry over the previous company's value.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getServerSideId() != null) stmt.bindLong(2, entity.getServerSideId());
		if (entity.getName_ch() != null) stmt.bindString(3, entity.getName_ch());
		if (entity.getCode() != null) stmt.bindString(4, entity.getCode());
		// true is stored as 1 and false as 0. A null focus leaves the column NULL, so all three
		// states survive a round trip.
		if (entity.getFocus() != null) stmt.bindLong(5, entity.getFocus() ? 1L : 0L);
		if (entity.getIconName() != null) stmt.bindString(6, entity.getIconName());
		if (entity.getIconUrl() != null) stmt.bindString(7, entity.getIconUrl());
		if (entity.getSmalliconUrl() != null) stmt.bindString(8, entity.getSmalliconUrl());
		// The Date is bound as the text from toDateTimeString, which the readers undo with
		// parseDateTimeString.
		if (entity.getUpdateTime() != null) stmt.bindString(9, toDateTimeString(entity.getUpdateTime()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads the key from the _id column at offset. A NULL value gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public FlightCompany readEntity(Cursor cursor, int offset) {
		// The expression getShort(offset + 4) != 0 turns the stored 1 or 0 back into true or
		// false, and any other non-zero value also reads as true. The isNull checks keep NULL
		// columns as null.
		FlightCompany entity = new FlightCompany( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverSideId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_ch
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
				cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // focus
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // iconName
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iconUrl
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // smalliconUrl
				cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)) // updateTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, FlightCompany entity, int offset) {
		// Overwrites an existing instance using the same column mapping and Boolean and Date
		// conversions as the constructor-based reader.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setServerSideId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setName_ch(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setFocus(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
		entity.setIconName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setIconUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setSmalliconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setUpdateTime(cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(FlightCompany entity, long rowId) {
		// Because _id is INTEGER PRIMARY KEY, the insert's row id is the key. An entity inserted
		// with a null id gets it here; for example, rowId 9 sets id to 9.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(FlightCompany entity) {
		// A null entity and an entity that has not been inserted yet both return a null key.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Always true. The in-place readEntity needs a setter for every column.
		return true;
	}

}
