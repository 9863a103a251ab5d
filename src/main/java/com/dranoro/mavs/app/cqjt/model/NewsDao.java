/*
 * Maps News entities to and from the NEWS table through BaseAbstractDao. The eight columns keep a
 * single order, and that order is shared by the Properties ordinals, createTable, the bind slots
 * (ordinal plus one) and the cursor reads (offset plus ordinal). bindValues feeds inserts and
 * updates, updateKeyAfterInsert copies the generated row id back into the entity, and the two
 * readEntity methods either build a new News or refill an existing one from a cursor row.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NEWS.
 */
public class NewsDao extends BaseAbstractDao<News, Long> {

	public static final String TABLENAME = "NEWS";

	/**
	 * Properties of entity News.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id, at ordinal 0 with column _id, is the sole key; every other property has primaryKey
		 * set to false.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
		public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
		public final static Property NewsType = new Property(3, String.class, "newsType", false, "NEWS_TYPE");
		public final static Property PictureUrl = new Property(4, String.class, "pictureUrl", false, "PICTURE_URL");
		public final static Property VideoUrl = new Property(5, String.class, "videoUrl", false, "VIDEO_URL");
		public final static Property Source = new Property(6, String.class, "source", false, "SOURCE");
		/**
		 * UpdateTime is the only non-String field. It goes through toDateTimeString when stored
		 * and parseDateTimeString when loaded, although createTable declares the column INTEGER.
		 */
		public final static Property UpdateTime = new Property(7, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
	}

	public NewsDao(DaoConfig config) {
		super(config);
	}

	public NewsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// No column except _id carries a constraint, so every News field may be stored as NULL.
		// The statement fails if NEWS exists and ifNotExists is false.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
				"'_id' INTEGER PRIMARY KEY," + // 0: id
				"'TITLE' TEXT," + // 1: title
				"'CONTENT' TEXT," + // 2: content
				"'NEWS_TYPE' TEXT," + // 3: newsType
				"'PICTURE_URL' TEXT," + // 4: pictureUrl
				"'VIDEO_URL' TEXT," + // 5: videoUrl
				"'SOURCE' TEXT," + // 6: source
				"'UPDATE_TIME' INTEGER);"); // 7: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, News entity) {
		// Clearing comes before the conditional binds, because a slot skipped for a null field
		// must end up NULL and not keep an earlier value.
		stmt.clearBindings();
		// A null field stays unbound and is stored as NULL.
		if (entity.getId() != null) stmt.bindLong(1, entity.getId());
		if (entity.getTitle() != null) stmt.bindString(2, entity.getTitle());
		if (entity.getContent() != null) stmt.bindString(3, entity.getContent());
		if (entity.getNewsType() != null) stmt.bindString(4, entity.getNewsType());
		if (entity.getPictureUrl() != null) stmt.bindString(5, entity.getPictureUrl());
		if (entity.getVideoUrl() != null) stmt.bindString(6, entity.getVideoUrl());
		if (entity.getSource() != null) stmt.bindString(7, entity.getSource());
		// As a worked example, Properties.UpdateTime has ordinal 7, so it binds at slot 8.
		if (entity.getUpdateTime() != null) stmt.bindString(8, toDateTimeString(entity.getUpdateTime()));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key always sits in the first of this entity's columns, at offset plus 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public News readEntity(Cursor cursor, int offset) {
		// Each value is read at offset plus its ordinal and passed positionally; a NULL column
		// becomes null rather than an empty string or zero.
		News entity = new News( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newsType
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pictureUrl
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoUrl
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // source
				cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)) // updateTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, News entity, int offset) {
		// Every field is overwritten, including those whose column is NULL, so no value from the
		// object's earlier state survives the refill.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setNewsType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPictureUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setVideoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setUpdateTime(cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(News entity, long rowId) {
		// The row id returned by the insert becomes the entity's id, and is also returned as the
		// key.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(News entity) {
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
		// Returning true lets the base DAO write generated keys back into News objects through
		// their setters.
		return true;
	}

}
