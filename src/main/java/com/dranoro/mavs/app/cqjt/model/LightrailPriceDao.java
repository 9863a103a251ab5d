/*
 * Maps LightrailPrice objects to rows of the seven-column LIGHTRAIL_PRICE table. createTable, the
 * Properties ordinals, the bind indexes in bindValues and the offsets in both readEntity methods
 * share one column order, so any column change must be applied to all four. Inserts go through
 * bindValues and then updateKeyAfterInsert, which copies the SQLite row id into the entity.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** DAO for persistence LIGHTRAIL_PRICE. */
public class LightrailPriceDao extends BaseAbstractDao<LightrailPrice, Long> {

    public static final String TABLENAME = "LIGHTRAIL_PRICE";

    /** Properties of entity LightrailPrice.<br/>
        Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions. id is the only primary key property and maps
         * to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerSideId = new Property(1, Long.class, "serverSideId", false, "SERVER_SIDE_ID");
        public final static Property StartrsId = new Property(2, Long.class, "startrsId", false, "STARTRS_ID");
        public final static Property EndrsId = new Property(3, Long.class, "endrsId", false, "ENDRS_ID");
        public final static Property Price = new Property(4, Double.class, "price", false, "PRICE");
        public final static Property UpdateTime = new Property(5, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Deleted = new Property(6, Boolean.class, "deleted", false, "DELETED");
    };


    public LightrailPriceDao(DaoConfig config) {
        super(config);
    }
    
    public LightrailPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing false makes execSQL fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id, declared INTEGER PRIMARY KEY, is SQLite's rowid, so a null id on insert gets a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "'LIGHTRAIL_PRICE' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SERVER_SIDE_ID' INTEGER," + // 1: serverSideId
                "'STARTRS_ID' INTEGER," + // 2: startrsId
                "'ENDRS_ID' INTEGER," + // 3: endrsId
                "'PRICE' REAL," + // 4: price
                "'UPDATE_TIME' INTEGER," + // 5: updateTime
                "'DELETED' INTEGER);"); // 6: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIGHTRAIL_PRICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LightrailPrice entity) {
        // The statement is reused between entities, so bindings are cleared first. Null fields are
        // then skipped and stay NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long serverSideId = entity.getServerSideId();
        if (serverSideId != null) {
            stmt.bindLong(2, serverSideId);
        }
 
        Long startrsId = entity.getStartrsId();
        if (startrsId != null) {
            stmt.bindLong(3, startrsId);
        }
 
        Long endrsId = entity.getEndrsId();
        if (endrsId != null) {
            stmt.bindLong(4, endrsId);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            // price is bound as a double into the REAL column, and a null price leaves it NULL
            // rather than 0.
            stmt.bindDouble(5, price);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Stored as text from toDateTimeString, so readEntity depends on parseDateTimeString
            // accepting the same format.
            stmt.bindString(6, toDateTimeString(updateTime));
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // Stored as 1 or 0 and read back as true for any non-zero value.
            stmt.bindLong(7, deleted ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column at which this entity's columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LightrailPrice readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first so that missing values come back as null.
        LightrailPrice entity = new LightrailPrice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverSideId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // startrsId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // endrsId
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // price
            cursor.isNull(offset + 5) ? null : parseDateTimeString(cursor.getString(offset + 5)), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // deleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LightrailPrice entity, int offset) {
        // Refills an existing entity in place, setting fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerSideId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStartrsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEndrsId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : parseDateTimeString(cursor.getString(offset + 5)));
        entity.setDeleted(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LightrailPrice entity, long rowId) {
        // Example: an entity with a null id is inserted and SQLite returns row id 12, so id
        // becomes 12 and 12 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LightrailPrice entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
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
