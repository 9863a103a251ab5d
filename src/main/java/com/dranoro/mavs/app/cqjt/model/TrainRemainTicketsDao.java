/*
 * Maps TrainRemainTickets objects to the 31-column TRAIN_REMAIN_TICKETS SQLite table on top of
 * BaseAbstractDao. Apart from the integer key, every column is TEXT and every value is a String,
 * so nothing is converted in either direction and any numbers or times are kept exactly as the
 * strings given. One column order links Properties, createTable, bindValues and both readEntity
 * overloads: ordinal n is cursor column offset + n and statement parameter n + 1. Writes go
 * through bindValues and then updateKeyAfterInsert, and reads go through readKey and readEntity.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TRAIN_REMAIN_TICKETS.
 */
public class TrainRemainTicketsDao extends BaseAbstractDao<TrainRemainTickets, Long> {

	/**
	 * Single-quoted in the SQL built by createTable and dropTable.
	 */
	public static final String TABLENAME = "TRAIN_REMAIN_TICKETS";

	/**
	 * Properties of entity TrainRemainTickets.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is the only primary key and lives in the _id column; ordinal 0 means it is read at
		 * offset + 0 and bound at index 1.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * The property name keeps its mixed capitalization as written, while the column name is
		 * upper-cased, here OTResponse to OTRESPONSE.
		 */
		public final static Property OTResponse = new Property(1, String.class, "OTResponse", false, "OTRESPONSE");
		public final static Property Sdate = new Property(2, String.class, "Sdate", false, "SDATE");
		public final static Property SType = new Property(3, String.class, "SType", false, "STYPE");
		public final static Property Code = new Property(4, String.class, "Code", false, "CODE");
		public final static Property ErrInfo = new Property(5, String.class, "ErrInfo", false, "ERR_INFO");
		/**
		 * The property name is iCount with a lower-case i, while the constant and the getter use
		 * ICount and the column is I_COUNT; code that looks up a property by its name string must
		 * use iCount.
		 */
		public final static Property ICount = new Property(6, String.class, "iCount", false, "I_COUNT");
		public final static Property Data = new Property(7, String.class, "Data", false, "DATA");
		public final static Property TrainCode = new Property(8, String.class, "TrainCode", false, "TRAIN_CODE");
		public final static Property TrainType = new Property(9, String.class, "TrainType", false, "TRAIN_TYPE");
		/**
		 * SFZ and ZDZ use the same spelling for the constant, the property name and the column.
		 */
		public final static Property SFZ = new Property(10, String.class, "SFZ", false, "SFZ");
		public final static Property ZDZ = new Property(11, String.class, "ZDZ", false, "ZDZ");
		public final static Property StartCity = new Property(12, String.class, "StartCity", false, "START_CITY");
		public final static Property StartTime = new Property(13, String.class, "StartTime", false, "START_TIME");
		public final static Property EndCity = new Property(14, String.class, "EndCity", false, "END_CITY");
		public final static Property EndTime = new Property(15, String.class, "EndTime", false, "END_TIME");
		public final static Property Distance = new Property(16, String.class, "Distance", false, "DISTANCE");
		public final static Property CostTime = new Property(17, String.class, "CostTime", false, "COST_TIME");
		public final static Property OverNight = new Property(18, String.class, "OverNight", false, "OVER_NIGHT");
		public final static Property PriceCode = new Property(19, String.class, "PriceCode", false, "PRICE_CODE");
		public final static Property SeatCode = new Property(20, String.class, "SeatCode", false, "SEAT_CODE");
		/**
		 * From ordinal 21 to 30, the ten _YP properties keep their names unchanged as column
		 * names, each holding a String.
		 */
		public final static Property YZ_YP = new Property(21, String.class, "YZ_YP", false, "YZ_YP");
		public final static Property RZ_YP = new Property(22, String.class, "RZ_YP", false, "RZ_YP");
		public final static Property RZ2_YP = new Property(23, String.class, "RZ2_YP", false, "RZ2_YP");
		public final static Property RZ1_YP = new Property(24, String.class, "RZ1_YP", false, "RZ1_YP");
		public final static Property YW_YP = new Property(25, String.class, "YW_YP", false, "YW_YP");
		public final static Property RW_YP = new Property(26, String.class, "RW_YP", false, "RW_YP");
		public final static Property GW_YP = new Property(27, String.class, "GW_YP", false, "GW_YP");
		public final static Property WZ_YP = new Property(28, String.class, "WZ_YP", false, "WZ_YP");
		public final static Property TDZ_YP = new Property(29, String.class, "TDZ_YP", false, "TDZ_YP");
		/**
		 * The last ordinal is 30, so a row spans cursor columns offset through offset + 30 and
		 * statement parameters 1 through 31.
		 */
		public final static Property SWZ_YP = new Property(30, String.class, "SWZ_YP", false, "SWZ_YP");
	}

	public TrainRemainTicketsDao(DaoConfig config) {
		super(config);
	}

	public TrainRemainTicketsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists false, an existing table makes execSQL throw an SQLException.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Columns must stay in Properties ordinal order, because bindValues and both readEntity
		// overloads rely on each position; adding a column in the middle shifts every later index
		// in all three.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'OTRESPONSE' TEXT," + // 1: OTResponse
				"'SDATE' TEXT," + // 2: Sdate
				"'STYPE' TEXT," + // 3: SType
				"'CODE' TEXT," + // 4: Code
				"'ERR_INFO' TEXT," + // 5: ErrInfo
				"'I_COUNT' TEXT," + // 6: iCount
				"'DATA' TEXT," + // 7: Data
				"'TRAIN_CODE' TEXT," + // 8: TrainCode
				"'TRAIN_TYPE' TEXT," + // 9: TrainType
				"'SFZ' TEXT," + // 10: SFZ
				"'ZDZ' TEXT," + // 11: ZDZ
				"'START_CITY' TEXT," + // 12: StartCity
				"'START_TIME' TEXT," + // 13: StartTime
				"'END_CITY' TEXT," + // 14: EndCity
				"'END_TIME' TEXT," + // 15: EndTime
				"'DISTANCE' TEXT," + // 16: Distance
				"'COST_TIME' TEXT," + // 17: CostTime
				"'OVER_NIGHT' TEXT," + // 18: OverNight
				"'PRICE_CODE' TEXT," + // 19: PriceCode
				"'SEAT_CODE' TEXT," + // 20: SeatCode
				"'YZ_YP' TEXT," + // 21: YZ_YP
				"'RZ_YP' TEXT," + // 22: RZ_YP
				"'RZ2_YP' TEXT," + // 23: RZ2_YP
				"'RZ1_YP' TEXT," + // 24: RZ1_YP
				"'YW_YP' TEXT," + // 25: YW_YP
				"'RW_YP' TEXT," + // 26: RW_YP
				"'GW_YP' TEXT," + // 27: GW_YP
				"'WZ_YP' TEXT," + // 28: WZ_YP
				"'TDZ_YP' TEXT," + // 29: TDZ_YP
				"'SWZ_YP' TEXT);"); // 30: SWZ_YP
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// Without IF EXISTS, dropping a missing table makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, TrainRemainTickets entity) {
		// Without clearing, a reused statement would keep the previous entity's strings at indexes
		// this entity leaves unbound.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		// Every non-key value is bound with bindString at its ordinal + 1, so OTResponse goes to
		// index 2.
		if (entity.getOTResponse() != null) stmt.bindString(2, entity.getOTResponse());
		if (entity.getSdate() != null) stmt.bindString(3, entity.getSdate());
		if (entity.getSType() != null) stmt.bindString(4, entity.getSType());
		// Code binds at index 5 and ErrInfo at 6, following ordinals 4 and 5.
		if (entity.getCode() != null) stmt.bindString(5, entity.getCode());
		if (entity.getErrInfo() != null) stmt.bindString(6, entity.getErrInfo());
		// The getter is getICount although the property name is iCount; the value binds at index
		// 7.
		if (entity.getICount() != null) stmt.bindString(7, entity.getICount());
		if (entity.getData() != null) stmt.bindString(8, entity.getData());
		if (entity.getTrainCode() != null) stmt.bindString(9, entity.getTrainCode());
		if (entity.getTrainType() != null) stmt.bindString(10, entity.getTrainType());
		// SFZ and ZDZ bind at 11 and 12, just before the StartCity, StartTime, EndCity and EndTime
		// values at 13 through 16.
		if (entity.getSFZ() != null) stmt.bindString(11, entity.getSFZ());
		if (entity.getZDZ() != null) stmt.bindString(12, entity.getZDZ());
		if (entity.getStartCity() != null) stmt.bindString(13, entity.getStartCity());
		if (entity.getStartTime() != null) stmt.bindString(14, entity.getStartTime());
		if (entity.getEndCity() != null) stmt.bindString(15, entity.getEndCity());
		if (entity.getEndTime() != null) stmt.bindString(16, entity.getEndTime());
		// Distance and CostTime are bound as text, so an empty string stays empty and does not
		// become NULL or zero.
		if (entity.getDistance() != null) stmt.bindString(17, entity.getDistance());
		if (entity.getCostTime() != null) stmt.bindString(18, entity.getCostTime());
		if (entity.getOverNight() != null) stmt.bindString(19, entity.getOverNight());
		if (entity.getPriceCode() != null) stmt.bindString(20, entity.getPriceCode());
		if (entity.getSeatCode() != null) stmt.bindString(21, entity.getSeatCode());
		// The ten _YP values fill indexes 22 through 31 in the same order as their ordinals 21
		// through 30.
		if (entity.getYZ_YP() != null) stmt.bindString(22, entity.getYZ_YP());
		if (entity.getRZ_YP() != null) stmt.bindString(23, entity.getRZ_YP());
		if (entity.getRZ2_YP() != null) stmt.bindString(24, entity.getRZ2_YP());
		if (entity.getRZ1_YP() != null) stmt.bindString(25, entity.getRZ1_YP());
		if (entity.getYW_YP() != null) stmt.bindString(26, entity.getYW_YP());
		if (entity.getRW_YP() != null) stmt.bindString(27, entity.getRW_YP());
		if (entity.getGW_YP() != null) stmt.bindString(28, entity.getGW_YP());
		if (entity.getWZ_YP() != null) stmt.bindString(29, entity.getWZ_YP());
		if (entity.getTDZ_YP() != null) stmt.bindString(30, entity.getTDZ_YP());
		// 31 is the last parameter; an entity whose fields are all null writes a row of NULLs, and
		// SQLite then assigns the _id.
		if (entity.getSWZ_YP() != null) stmt.bindString(31, entity.getSWZ_YP());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL _id reads as a null key; offset shifts every read when this table's columns do
		// not start at cursor column 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public TrainRemainTickets readEntity(Cursor cursor, int offset) {
		// Passes 31 cursor values by position to the TrainRemainTickets constructor, so parameter
		// n must match column offset + n; with offset 0, TrainCode comes from column 8 and SWZ_YP
		// from column 30.
		TrainRemainTickets entity = new TrainRemainTickets( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OTResponse
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Sdate
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SType
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Code
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ErrInfo
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iCount
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Data
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TrainCode
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // TrainType
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // SFZ
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ZDZ
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // StartCity
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // StartTime
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // EndCity
				cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // EndTime
				cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Distance
				cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CostTime
				cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // OverNight
				cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // PriceCode
				cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // SeatCode
				cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // YZ_YP
				cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // RZ_YP
				cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // RZ2_YP
				cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // RZ1_YP
				cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // YW_YP
				cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // RW_YP
				cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // GW_YP
				cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // WZ_YP
				cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // TDZ_YP
				cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // SWZ_YP
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, TrainRemainTickets entity, int offset) {
		// Fills an existing entity with the same mapping as the constructor path, overwriting
		// every field, so a NULL column clears the old value.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		// The isNull check keeps SQL NULL as Java null, whatever getString would return for it.
		entity.setOTResponse(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setSdate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setErrInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		// The setter, like the getter, is spelled with ICount.
		entity.setICount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setTrainCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setTrainType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setSFZ(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setZDZ(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setStartCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setStartTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setEndCity(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setEndTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setDistance(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setCostTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setOverNight(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setPriceCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setSeatCode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
		// Offsets 21 through 30 feed the ten _YP setters in ordinal order; with offset 5, YZ_YP
		// would come from cursor column 26.
		entity.setYZ_YP(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
		entity.setRZ_YP(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
		entity.setRZ2_YP(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
		entity.setRZ1_YP(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
		entity.setYW_YP(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
		entity.setRW_YP(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
		entity.setGW_YP(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
		entity.setWZ_YP(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
		entity.setTDZ_YP(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
		// SWZ_YP is the last column, at offset + 30.
		entity.setSWZ_YP(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(TrainRemainTickets entity, long rowId) {
		// The row id from the insert becomes the entity id; because _id is INTEGER PRIMARY KEY,
		// this equals the stored _id.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(TrainRemainTickets entity) {
		// A null entity gives a null key instead of an exception.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returns true, marking TrainRemainTickets entities as updatable through the DAO.
		return true;
	}

}
