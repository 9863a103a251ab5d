/*
 * Maps LostObject entities to and from the LOST_OBJECT SQLite table on top of BaseAbstractDao. One
 * column layout (id, goodsDescription, vehicleNo, saveAddress, loseTime) is shared by four things:
 * the Properties ordinals, the column order in createTable, the 1-based bind slots in bindValues
 * and the cursor positions in both readEntity methods. A column added or moved must therefore
 * change all four together. An insert runs bindValues and then updateKeyAfterInsert, while a load
 * runs readKey and readEntity.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table LOST_OBJECT.
 */
public class LostObjectDao extends BaseAbstractDao<LostObject, Long> {

	public static final String TABLENAME = "LOST_OBJECT";

	/**
	 * Properties of entity LostObject.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * This is the only primary-key property, and its column _id is declared INTEGER PRIMARY
		 * KEY, which in SQLite makes it an alias of the row id.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property GoodsDescription = new Property(1, String.class, "goodsDescription", false, "GOODS_DESCRIPTION");
		public final static Property VehicleNo = new Property(2, String.class, "vehicleNo", false, "VEHICLE_NO");
		public final static Property SaveAddress = new Property(3, String.class, "saveAddress", false, "SAVE_ADDRESS");
		/**
		 * This is the only Date property. It is written as the text from the inherited
		 * toDateTimeString and read back through parseDateTimeString, so those two conversions
		 * must stay inverse to each other.
		 */
		public final static Property LoseTime = new Property(4, java.util.Date.class, "loseTime", false, "LOSE_TIME");
	}

	public LostObjectDao(DaoConfig config) {
		super(config);
	}

	public LostObjectDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is left untouched; with false, execSQL throws
		// if LOST_OBJECT already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'GOODS_DESCRIPTION' TEXT," + // 1: goodsDescription
				"'VEHICLE_NO' TEXT," + // 2: vehicleNo
				"'SAVE_ADDRESS' TEXT," + // 3: saveAddress
				"'LOSE_TIME' INTEGER);"); // 4: loseTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, LostObject entity) {
		// Bindings are cleared first so that a value left from an earlier use of this statement
		// cannot fill a slot that the current entity leaves null.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getGoodsDescription() != null) stmt.bindString(2, entity.getGoodsDescription());
		if (entity.getVehicleNo() != null) stmt.bindString(3, entity.getVehicleNo());
		if (entity.getSaveAddress() != null) stmt.bindString(4, entity.getSaveAddress());
		// Slot 5 is Properties.LoseTime's ordinal 4 plus one, because statement parameters count
		// from 1 while ordinals count from 0.
		if (entity.getLoseTime() != null) stmt.bindString(5, toDateTimeString(entity.getLoseTime()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row. A NULL _id yields a null
		// key instead of whatever getLong returns for NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public LostObject readEntity(Cursor cursor, int offset) {
		LostObject entity = new LostObject( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goodsDescription
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vehicleNo
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // saveAddress
				cursor.isNull(offset + 4) ? null : parseDateTimeString(cursor.getString(offset + 4)) // loseTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, LostObject entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setGoodsDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setVehicleNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSaveAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setLoseTime(cursor.isNull(offset + 4) ? null : parseDateTimeString(cursor.getString(offset + 4)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(LostObject entity, long rowId) {
		// Because _id is the row id, the rowId from the insert is the key itself. An entity
		// inserted with a null id had that slot left unbound, so SQLite chose the number, and this
		// call writes it back into the entity.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(LostObject entity) {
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
