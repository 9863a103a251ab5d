/*
 * Maps ApiVersion objects to rows of a three-column SQLite table through the base DAO class. The
 * column order is fixed: key, API code, version. The Properties indices 0 to 2, the CREATE
 * statement, the one-based bind indices 1 to 3 and the cursor offsets offset + 0 to offset + 2
 * must all agree, so changing one needs the same change in the others. createTable and dropTable
 * are static and take the database directly, so they can run during schema setup before any DAO
 * exists.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table API_VERSION.
 */
public class ApiVersionDao extends BaseAbstractDao<ApiVersion, Long> {

	public static final String TABLENAME = "API_VERSION";

	/**
	 * Properties of entity ApiVersion.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The fourth argument marks the key; it maps to the "_id" column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ApiCode = new Property(1, String.class, "apiCode", false, "API_CODE");
		public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
	}

	public ApiVersionDao(DaoConfig config) {
		super(config);
	}

	public ApiVersionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement does nothing on an existing table; with false it
		// fails if the table is there.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'API_CODE' TEXT," + // 1: apiCode
				"'VERSION' TEXT);"); // 2: version
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false the statement fails when the table is absent.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, ApiVersion entity) {
		// The statement is reused, so clearing first keeps a previous entity's value from staying
		// bound in a column whose field is now null.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getApiCode() != null) stmt.bindString(2, entity.getApiCode());
		if (entity.getVersion() != null) stmt.bindString(3, entity.getVersion());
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
	public ApiVersion readEntity(Cursor cursor, int offset) {
		// Builds a new entity in column order, turning each NULL column into a null field.
		ApiVersion entity = new ApiVersion( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // apiCode
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // version
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ApiVersion entity, int offset) {
		// Refills an existing entity in place from the same columns, overwriting every field.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setApiCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(ApiVersion entity, long rowId) {
		// The row id SQLite returns becomes the id, since an INTEGER PRIMARY KEY column holds the
		// rowid.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(ApiVersion entity) {
		// A null entity gives a null key instead of throwing.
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
