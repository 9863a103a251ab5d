/*
 * Maps Service96096Case entities to the SERVICE96096_CASE table through BaseAbstractDao. The 42
 * columns form fixed groups: _id at 0, then myid through blsj at 1–13, att1–att9 at 14–22, opts at
 * 23, att1_type–att9_type at 24–32 and att1_verify–att9_verify at 33–41. The Properties ordinals,
 * the createTable column order, the bind slots (ordinal plus one) and the cursor positions (offset
 * plus ordinal) all depend on this layout. Inserting a column anywhere shifts every later position
 * in all four places at once. callTime is the only field that is not a plain Long or String.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SERVICE96096_CASE.
 */
public class Service96096CaseDao extends BaseAbstractDao<Service96096Case, Long> {

	public static final String TABLENAME = "SERVICE96096_CASE";

	/**
	 * Properties of entity Service96096Case.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is the only Long and the only key; its column _id is SQLite's row id.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * Myid is a separate text column from the numeric key; the schema gives it no uniqueness
		 * or index.
		 */
		public final static Property Myid = new Property(1, String.class, "myid", false, "MYID");
		/**
		 * CallTime, at ordinal 2, is the one Date in this entity.
		 */
		public final static Property CallTime = new Property(2, java.util.Date.class, "callTime", false, "CALL_TIME");
		public final static Property OwnerName = new Property(3, String.class, "ownerName", false, "OWNER_NAME");
		public final static Property MainPhone = new Property(4, String.class, "mainPhone", false, "MAIN_PHONE");
		public final static Property CallReason = new Property(5, String.class, "callReason", false, "CALL_REASON");
		public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
		public final static Property DealResult = new Property(7, String.class, "dealResult", false, "DEAL_RESULT");
		public final static Property AcceptUnit = new Property(8, String.class, "acceptUnit", false, "ACCEPT_UNIT");
		public final static Property DealContent = new Property(9, String.class, "dealContent", false, "DEAL_CONTENT");
		public final static Property Pfz = new Property(10, String.class, "pfz", false, "PFZ");
		public final static Property Plnr = new Property(11, String.class, "plnr", false, "PLNR");
		public final static Property Blnr = new Property(12, String.class, "blnr", false, "BLNR");
		public final static Property Blsj = new Property(13, String.class, "blsj", false, "BLSJ");
		/**
		 * The att group starts at 14, so attN sits at ordinal 13 plus N; for example, Att5 is 18.
		 */
		public final static Property Att1 = new Property(14, String.class, "att1", false, "ATT1");
		public final static Property Att2 = new Property(15, String.class, "att2", false, "ATT2");
		public final static Property Att3 = new Property(16, String.class, "att3", false, "ATT3");
		public final static Property Att4 = new Property(17, String.class, "att4", false, "ATT4");
		public final static Property Att5 = new Property(18, String.class, "att5", false, "ATT5");
		public final static Property Att6 = new Property(19, String.class, "att6", false, "ATT6");
		public final static Property Att7 = new Property(20, String.class, "att7", false, "ATT7");
		public final static Property Att8 = new Property(21, String.class, "att8", false, "ATT8");
		public final static Property Att9 = new Property(22, String.class, "att9", false, "ATT9");
		/**
		 * Opts, at ordinal 23, lies between the att group and the type group, so moving it would
		 * renumber all 18 properties after it.
		 */
		public final static Property Opts = new Property(23, String.class, "opts", false, "OPTS");
		/**
		 * The type group follows opts, so attN_type sits at ordinal 23 plus N; for example,
		 * Att5_type is 28.
		 */
		public final static Property Att1_type = new Property(24, String.class, "att1_type", false, "ATT1_TYPE");
		public final static Property Att2_type = new Property(25, String.class, "att2_type", false, "ATT2_TYPE");
		public final static Property Att3_type = new Property(26, String.class, "att3_type", false, "ATT3_TYPE");
		public final static Property Att4_type = new Property(27, String.class, "att4_type", false, "ATT4_TYPE");
		public final static Property Att5_type = new Property(28, String.class, "att5_type", false, "ATT5_TYPE");
		public final static Property Att6_type = new Property(29, String.class, "att6_type", false, "ATT6_TYPE");
		public final static Property Att7_type = new Property(30, String.class, "att7_type", false, "ATT7_TYPE");
		public final static Property Att8_type = new Property(31, String.class, "att8_type", false, "ATT8_TYPE");
		public final static Property Att9_type = new Property(32, String.class, "att9_type", false, "ATT9_TYPE");
		/**
		 * The verify group sits at ordinal 32 plus N; for example, Att5_verify is 37, and
		 * Att9_verify at 41 is the last column.
		 */
		public final static Property Att1_verify = new Property(33, String.class, "att1_verify", false, "ATT1_VERIFY");
		public final static Property Att2_verify = new Property(34, String.class, "att2_verify", false, "ATT2_VERIFY");
		public final static Property Att3_verify = new Property(35, String.class, "att3_verify", false, "ATT3_VERIFY");
		public final static Property Att4_verify = new Property(36, String.class, "att4_verify", false, "ATT4_VERIFY");
		public final static Property Att5_verify = new Property(37, String.class, "att5_verify", false, "ATT5_VERIFY");
		public final static Property Att6_verify = new Property(38, String.class, "att6_verify", false, "ATT6_VERIFY");
		public final static Property Att7_verify = new Property(39, String.class, "att7_verify", false, "ATT7_VERIFY");
		public final static Property Att8_verify = new Property(40, String.class, "att8_verify", false, "ATT8_VERIFY");
		public final static Property Att9_verify = new Property(41, String.class, "att9_verify", false, "ATT9_VERIFY");
	}

	public Service96096CaseDao(DaoConfig config) {
		super(config);
	}

	public Service96096CaseDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// The IF NOT EXISTS prefix lets this run against a database that already has the table
		// without execSQL throwing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The columns are listed in ordinal order, and none but _id has a constraint, so any of
		// the 41 other fields may be NULL.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'MYID' TEXT," + // 1: myid
				"'CALL_TIME' INTEGER," + // 2: callTime
				"'OWNER_NAME' TEXT," + // 3: ownerName
				"'MAIN_PHONE' TEXT," + // 4: mainPhone
				"'CALL_REASON' TEXT," + // 5: callReason
				"'CONTENT' TEXT," + // 6: content
				"'DEAL_RESULT' TEXT," + // 7: dealResult
				"'ACCEPT_UNIT' TEXT," + // 8: acceptUnit
				"'DEAL_CONTENT' TEXT," + // 9: dealContent
				"'PFZ' TEXT," + // 10: pfz
				"'PLNR' TEXT," + // 11: plnr
				"'BLNR' TEXT," + // 12: blnr
				"'BLSJ' TEXT," + // 13: blsj
				"'ATT1' TEXT," + // 14: att1
				"'ATT2' TEXT," + // 15: att2
				"'ATT3' TEXT," + // 16: att3
				"'ATT4' TEXT," + // 17: att4
				"'ATT5' TEXT," + // 18: att5
				"'ATT6' TEXT," + // 19: att6
				"'ATT7' TEXT," + // 20: att7
				"'ATT8' TEXT," + // 21: att8
				"'ATT9' TEXT," + // 22: att9
				"'OPTS' TEXT," + // 23: opts
				"'ATT1_TYPE' TEXT," + // 24: att1_type
				"'ATT2_TYPE' TEXT," + // 25: att2_type
				"'ATT3_TYPE' TEXT," + // 26: att3_type
				"'ATT4_TYPE' TEXT," + // 27: att4_type
				"'ATT5_TYPE' TEXT," + // 28: att5_type
				"'ATT6_TYPE' TEXT," + // 29: att6_type
				"'ATT7_TYPE' TEXT," + // 30: att7_type
				"'ATT8_TYPE' TEXT," + // 31: att8_type
				"'ATT9_TYPE' TEXT," + // 32: att9_type
				"'ATT1_VERIFY' TEXT," + // 33: att1_verify
				"'ATT2_VERIFY' TEXT," + // 34: att2_verify
				"'ATT3_VERIFY' TEXT," + // 35: att3_verify
				"'ATT4_VERIFY' TEXT," + // 36: att4_verify
				"'ATT5_VERIFY' TEXT," + // 37: att5_verify
				"'ATT6_VERIFY' TEXT," + // 38: att6_verify
				"'ATT7_VERIFY' TEXT," + // 39: att7_verify
				"'ATT8_VERIFY' TEXT," + // 40: att8_verify
				"'ATT9_VERIFY' TEXT);"); // 41: att9_verify
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, execSQL throws when the table is absent.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Service96096Case entity) {
		// Clearing is needed because most of the 42 slots are bound conditionally; a skipped slot
		// must read NULL, not a value left from a previous entity.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		// Myid binds at slot 2 as text, while the numeric id has just gone to slot 1 as a long.
		if (entity.getMyid() != null) stmt.bindString(2, entity.getMyid());
		// The date is bound as text from the inherited toDateTimeString; readEntity reverses it
		// with parseDateTimeString at cursor position offset plus 2.
		if (entity.getCallTime() != null) stmt.bindString(3, toDateTimeString(entity.getCallTime()));
		if (entity.getOwnerName() != null) stmt.bindString(4, entity.getOwnerName());
		if (entity.getMainPhone() != null) stmt.bindString(5, entity.getMainPhone());
		if (entity.getCallReason() != null) stmt.bindString(6, entity.getCallReason());
		if (entity.getContent() != null) stmt.bindString(7, entity.getContent());
		if (entity.getDealResult() != null) stmt.bindString(8, entity.getDealResult());
		if (entity.getAcceptUnit() != null) stmt.bindString(9, entity.getAcceptUnit());
		if (entity.getDealContent() != null) stmt.bindString(10, entity.getDealContent());
		if (entity.getPfz() != null) stmt.bindString(11, entity.getPfz());
		if (entity.getPlnr() != null) stmt.bindString(12, entity.getPlnr());
		if (entity.getBlnr() != null) stmt.bindString(13, entity.getBlnr());
		if (entity.getBlsj() != null) stmt.bindString(14, entity.getBlsj());
		// Att values bind at slot 14 plus N, one above their ordinal; for example, att1 goes to
		// slot 15 and att9 to slot 23.
		if (entity.getAtt1() != null) stmt.bindString(15, entity.getAtt1());
		if (entity.getAtt2() != null) stmt.bindString(16, entity.getAtt2());
		if (entity.getAtt3() != null) stmt.bindString(17, entity.getAtt3());
		if (entity.getAtt4() != null) stmt.bindString(18, entity.getAtt4());
		if (entity.getAtt5() != null) stmt.bindString(19, entity.getAtt5());
		if (entity.getAtt6() != null) stmt.bindString(20, entity.getAtt6());
		if (entity.getAtt7() != null) stmt.bindString(21, entity.getAtt7());
		if (entity.getAtt8() != null) stmt.bindString(22, entity.getAtt8());
		if (entity.getAtt9() != null) stmt.bindString(23, entity.getAtt9());
		// Opts takes slot 24, so it is easy to misplace when editing the groups around it.
		if (entity.getOpts() != null) stmt.bindString(24, entity.getOpts());
		// Type values bind at slot 24 plus N; for example, att1_type goes to slot 25 and att9_type
		// to slot 33.
		if (entity.getAtt1_type() != null) stmt.bindString(25, entity.getAtt1_type());
		if (entity.getAtt2_type() != null) stmt.bindString(26, entity.getAtt2_type());
		if (entity.getAtt3_type() != null) stmt.bindString(27, entity.getAtt3_type());
		if (entity.getAtt4_type() != null) stmt.bindString(28, entity.getAtt4_type());
		if (entity.getAtt5_type() != null) stmt.bindString(29, entity.getAtt5_type());
		if (entity.getAtt6_type() != null) stmt.bindString(30, entity.getAtt6_type());
		if (entity.getAtt7_type() != null) stmt.bindString(31, entity.getAtt7_type());
		if (entity.getAtt8_type() != null) stmt.bindString(32, entity.getAtt8_type());
		if (entity.getAtt9_type() != null) stmt.bindString(33, entity.getAtt9_type());
		// Verify values bind at slot 33 plus N; for example, att1_verify goes to slot 34.
		if (entity.getAtt1_verify() != null) stmt.bindString(34, entity.getAtt1_verify());
		if (entity.getAtt2_verify() != null) stmt.bindString(35, entity.getAtt2_verify());
		if (entity.getAtt3_verify() != null) stmt.bindString(36, entity.getAtt3_verify());
		if (entity.getAtt4_verify() != null) stmt.bindString(37, entity.getAtt4_verify());
		if (entity.getAtt5_verify() != null) stmt.bindString(38, entity.getAtt5_verify());
		if (entity.getAtt6_verify() != null) stmt.bindString(39, entity.getAtt6_verify());
		if (entity.getAtt7_verify() != null) stmt.bindString(40, entity.getAtt7_verify());
		if (entity.getAtt8_verify() != null) stmt.bindString(41, entity.getAtt8_verify());
		// Slot 42 is the last one, which matches the 42 columns named in createTable.
		if (entity.getAtt9_verify() != null) stmt.bindString(42, entity.getAtt9_verify());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Only the first of this entity's columns is read, at offset plus 0, which is enough to
		// get the key without building the entity.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Service96096Case readEntity(Cursor cursor, int offset) {
		// All 42 values are passed positionally, each read at offset plus its ordinal. callTime,
		// at offset plus 2, is parsed from text, and every NULL column becomes null.
		Service96096Case entity = new Service96096Case( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myid
				cursor.isNull(offset + 2) ? null : parseDateTimeString(cursor.getString(offset + 2)), // callTime
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownerName
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mainPhone
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // callReason
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dealResult
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // acceptUnit
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dealContent
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pfz
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // plnr
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // blnr
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // blsj
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // att1
				cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // att2
				cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // att3
				cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // att4
				cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // att5
				cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // att6
				cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // att7
				cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // att8
				cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // att9
				cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // opts
				cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // att1_type
				cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // att2_type
				cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // att3_type
				cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // att4_type
				cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // att5_type
				cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // att6_type
				cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // att7_type
				cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // att8_type
				cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // att9_type
				cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // att1_verify
				cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // att2_verify
				cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // att3_verify
				cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // att4_verify
				cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // att5_verify
				cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // att6_verify
				cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // att7_verify
				cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // att8_verify
				cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // att9_verify
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Service96096Case entity, int offset) {
		// Refilling in place overwrites each field, nulls included, so the object ends up matching
		// the row exactly.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setMyid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		// A NULL call time stays null and is never passed to parseDateTimeString.
		entity.setCallTime(cursor.isNull(offset + 2) ? null : parseDateTimeString(cursor.getString(offset + 2)));
		entity.setOwnerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setMainPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setCallReason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setDealResult(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setAcceptUnit(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setDealContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setPfz(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setPlnr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setBlnr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setBlsj(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		// Att columns are read back at offset plus 13 plus N; for example, att1 is at offset plus
		// 14.
		entity.setAtt1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setAtt2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setAtt3(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setAtt4(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setAtt5(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setAtt6(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setAtt7(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
		entity.setAtt8(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
		entity.setAtt9(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
		entity.setOpts(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
		// Type columns are at offset plus 23 plus N; for example, att1_type is at offset plus 24.
		entity.setAtt1_type(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
		entity.setAtt2_type(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
		entity.setAtt3_type(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
		entity.setAtt4_type(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
		entity.setAtt5_type(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
		entity.setAtt6_type(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
		entity.setAtt7_type(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
		entity.setAtt8_type(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
		entity.setAtt9_type(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
		// Verify columns are at offset plus 32 plus N; for example, att1_verify is at offset plus
		// 33.
		entity.setAtt1_verify(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
		entity.setAtt2_verify(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
		entity.setAtt3_verify(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
		entity.setAtt4_verify(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
		entity.setAtt5_verify(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
		entity.setAtt6_verify(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
		entity.setAtt7_verify(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
		entity.setAtt8_verify(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
		// The final read is at offset plus 41, so the cursor row must hold at least offset plus 42
		// columns.
		entity.setAtt9_verify(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Service96096Case entity, long rowId) {
		// Because _id aliases the row id, the insert's rowId is the key. When the entity had a
		// null id, SQLite picked the row id, and it is copied back here.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Service96096Case entity) {
		// A null entity returns a null key instead of raising an error.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true tells the base DAO that Service96096Case has setters, so
		// updateKeyAfterInsert may change it.
		return true;
	}

}
