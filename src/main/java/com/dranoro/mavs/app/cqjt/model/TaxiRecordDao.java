/*
 * Maps TaxiRecord objects to the 22-column TAXI_RECORD SQLite table on top of BaseAbstractDao. One
 * column order links everything: Property ordinal n is read from cursor column offset + n and
 * bound at statement parameter n + 1, and createTable declares the columns in that order. Besides
 * plain values, three conversions happen here. The two Date fields go through toDateTimeString and
 * parseDateTimeString, onlineOrder is stored as 1 or 0, and trackPointData goes into a BLOB.
 * Writes use bindValues and then updateKeyAfterInsert; reads use readKey and the readEntity
 * overloads.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TAXI_RECORD.
 */
public class TaxiRecordDao extends BaseAbstractDao<TaxiRecord, Long> {

	/**
	 * Single-quoted in the SQL built by createTable and dropTable.
	 */
	public static final String TABLENAME = "TAXI_RECORD";

	/**
	 * Properties of entity TaxiRecord.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is the only primary key property and maps to the _id column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * Declared as Date, but the stored form is whatever toDateTimeString produces, so
		 * hand-written SQL comparing TIME must use that same form.
		 */
		public final static Property Time = new Property(1, java.util.Date.class, "time", false, "TIME");
		public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
		public final static Property OrderState = new Property(3, String.class, "orderState", false, "ORDER_STATE");
		/**
		 * A Boolean property backed by an INTEGER column that holds 1 or 0.
		 */
		public final static Property OnlineOrder = new Property(4, Boolean.class, "onlineOrder", false, "ONLINE_ORDER");
		public final static Property CustomerName = new Property(5, String.class, "customerName", false, "CUSTOMER_NAME");
		public final static Property CustomerPhone = new Property(6, String.class, "customerPhone", false, "CUSTOMER_PHONE");
		public final static Property PassengerCount = new Property(7, Integer.class, "passengerCount", false, "PASSENGER_COUNT");
		public final static Property TakeTime = new Property(8, java.util.Date.class, "takeTime", false, "TAKE_TIME");
		public final static Property PlateNumber = new Property(9, String.class, "plateNumber", false, "PLATE_NUMBER");
		public final static Property Start = new Property(10, String.class, "start", false, "START");
		public final static Property StartAddress = new Property(11, String.class, "startAddress", false, "START_ADDRESS");
		public final static Property StartLatitude = new Property(12, Double.class, "startLatitude", false, "START_LATITUDE");
		public final static Property StartLongitude = new Property(13, Double.class, "startLongitude", false, "START_LONGITUDE");
		public final static Property End = new Property(14, String.class, "end", false, "END");
		public final static Property EndAddress = new Property(15, String.class, "endAddress", false, "END_ADDRESS");
		public final static Property EndLatitude = new Property(16, Double.class, "endLatitude", false, "END_LATITUDE");
		public final static Property EndLongitude = new Property(17, Double.class, "endLongitude", false, "END_LONGITUDE");
		public final static Property Landmarks = new Property(18, String.class, "landmarks", false, "LANDMARKS");
		public final static Property Neighboring = new Property(19, String.class, "neighboring", false, "NEIGHBORING");
		/**
		 * byte[] maps to the BLOB column, the only one that is not a scalar.
		 */
		public final static Property TrackPointData = new Property(20, byte[].class, "trackPointData", false, "TRACK_POINT_DATA");
		/**
		 * The last ordinal is 21, so a full row spans cursor columns offset through offset + 21.
		 */
		public final static Property TrackPointSize = new Property(21, Integer.class, "trackPointSize", false, "TRACK_POINT_SIZE");
	}

	public TaxiRecordDao(DaoConfig config) {
		super(config);
	}

	public TaxiRecordDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists false, an existing table makes execSQL throw an SQLException.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column n here must stay column n in Properties, bindValues and both readEntity
		// overloads; inserting a column in the middle shifts every later index in all four.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'TIME' INTEGER," + // 1: time
				"'ORDER_ID' TEXT," + // 2: orderId
				"'ORDER_STATE' TEXT," + // 3: orderState
				"'ONLINE_ORDER' INTEGER," + // 4: onlineOrder
				"'CUSTOMER_NAME' TEXT," + // 5: customerName
				"'CUSTOMER_PHONE' TEXT," + // 6: customerPhone
				"'PASSENGER_COUNT' INTEGER," + // 7: passengerCount
				"'TAKE_TIME' INTEGER," + // 8: takeTime
				"'PLATE_NUMBER' TEXT," + // 9: plateNumber
				"'START' TEXT," + // 10: start
				"'START_ADDRESS' TEXT," + // 11: startAddress
				"'START_LATITUDE' REAL," + // 12: startLatitude
				"'START_LONGITUDE' REAL," + // 13: startLongitude
				"'END' TEXT," + // 14: end
				"'END_ADDRESS' TEXT," + // 15: endAddress
				"'END_LATITUDE' REAL," + // 16: endLatitude
				"'END_LONGITUDE' REAL," + // 17: endLongitude
				"'LANDMARKS' TEXT," + // 18: landmarks
				"'NEIGHBORING' TEXT," + // 19: neighboring
				"'TRACK_POINT_DATA' BLOB," + // 20: trackPointData
				"'TRACK_POINT_SIZE' INTEGER);"); // 21: trackPointSize
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// Without IF EXISTS, dropping a missing table makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, TaxiRecord entity) {
		// Without clearing, a reused statement would keep the previous entity's values wherever
		// this entity leaves an index unbound.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		// Dates are bound as strings from toDateTimeString, and readEntity turns them back with
		// parseDateTimeString; changing only one side breaks the round trip.
		if (entity.getTime() != null) stmt.bindString(2, toDateTimeString(entity.getTime()));
		if (entity.getOrderId() != null) stmt.bindString(3, entity.getOrderId());
		if (entity.getOrderState() != null) stmt.bindString(4, entity.getOrderState());
		// Booleans become 1 or 0, so true binds 1L at index 5.
		if (entity.getOnlineOrder() != null) stmt.bindLong(5, entity.getOnlineOrder() ? 1L : 0L);
		if (entity.getCustomerName() != null) stmt.bindString(6, entity.getCustomerName());
		if (entity.getCustomerPhone() != null) stmt.bindString(7, entity.getCustomerPhone());
		// The Integer passengerCount is widened to long for bindLong at index 8.
		if (entity.getPassengerCount() != null) stmt.bindLong(8, entity.getPassengerCount());
		if (entity.getTakeTime() != null) stmt.bindString(9, toDateTimeString(entity.getTakeTime()));
		if (entity.getPlateNumber() != null) stmt.bindString(10, entity.getPlateNumber());
		if (entity.getStart() != null) stmt.bindString(11, entity.getStart());
		if (entity.getStartAddress() != null) stmt.bindString(12, entity.getStartAddress());
		// Coordinates bind as doubles at indexes 13 and 14 for the start and at 17 and 18 for the
		// end.
		if (entity.getStartLatitude() != null) stmt.bindDouble(13, entity.getStartLatitude());
		if (entity.getStartLongitude() != null) stmt.bindDouble(14, entity.getStartLongitude());
		if (entity.getEnd() != null) stmt.bindString(15, entity.getEnd());
		if (entity.getEndAddress() != null) stmt.bindString(16, entity.getEndAddress());
		if (entity.getEndLatitude() != null) stmt.bindDouble(17, entity.getEndLatitude());
		if (entity.getEndLongitude() != null) stmt.bindDouble(18, entity.getEndLongitude());
		if (entity.getLandmarks() != null) stmt.bindString(19, entity.getLandmarks());
		if (entity.getNeighboring() != null) stmt.bindString(20, entity.getNeighboring());
		// The array is bound as a BLOB at index 21; a null array leaves that column NULL.
		if (entity.getTrackPointData() != null) stmt.bindBlob(21, entity.getTrackPointData());
		// The highest parameter is 22, one more than TrackPointSize's ordinal 21.
		if (entity.getTrackPointSize() != null) stmt.bindLong(22, entity.getTrackPointSize());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL _id reads as a null key; offset is where this table's columns begin in the
		// cursor, for example 0 for a plain query on this table.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public TaxiRecord readEntity(Cursor cursor, int offset) {
		// Builds a new entity from columns offset + 0 through offset + 21 in constructor order;
		// with offset 0, endLatitude is column 16 and trackPointSize is column 21.
		TaxiRecord entity = new TaxiRecord( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : parseDateTimeString(cursor.getString(offset + 1)), // time
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderState
				cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // onlineOrder
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerName
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerPhone
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // passengerCount
				cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)), // takeTime
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // plateNumber
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // start
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // startAddress
				cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // startLatitude
				cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // startLongitude
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // end
				cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // endAddress
				cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // endLatitude
				cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // endLongitude
				cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // landmarks
				cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // neighboring
				cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20), // trackPointData
				cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21) // trackPointSize
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, TaxiRecord entity, int offset) {
		// Overwrites every field of the given entity, so a NULL column clears a value that was set
		// before instead of leaving it.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		// Uses the same date parsing as the constructor path; the column is read with getString
		// whatever its declared type.
		entity.setTime(cursor.isNull(offset + 1) ? null : parseDateTimeString(cursor.getString(offset + 1)));
		entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setOrderState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		// Any nonzero stored value reads as true, so both 1 and 2 give true and only 0 gives
		// false.
		entity.setOnlineOrder(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
		entity.setCustomerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setCustomerPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setPassengerCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		entity.setTakeTime(cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)));
		entity.setPlateNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setStart(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setStartAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setStartLatitude(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
		entity.setStartLongitude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
		entity.setEnd(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setEndAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setEndLatitude(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
		entity.setEndLongitude(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
		entity.setLandmarks(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setNeighboring(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		// A NULL column gives a null array, not an empty one.
		entity.setTrackPointData(cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20));
		entity.setTrackPointSize(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(TaxiRecord entity, long rowId) {
		// The row id from the insert becomes the entity id; since _id is INTEGER PRIMARY KEY, that
		// equals the stored _id.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(TaxiRecord entity) {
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
		// Returns true, marking TaxiRecord entities as updatable through the DAO.
		return true;
	}

}
