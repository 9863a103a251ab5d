/*
 * Maps LightrailDirectPath objects to rows of the LIGHTRAIL_DIRECT_PATH SQLite table through the
 * greenDAO-based BaseAbstractDao. Four places follow the same nine-column order: the schema in
 * createTable, the Properties ordinals, the 1-based bind indexes in bindValues and the cursor
 * offsets in both readEntity methods. A column that is added or moved must therefore change in
 * every one of them. Writes go through bindValues and reads through readEntity, and after an
 * insert updateKeyAfterInsert puts the new row id into the entity.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** DAO for persistence LIGHTRAIL_DIRECT_PATH. */
public class LightrailDirectPathDao extends BaseAbstractDao<LightrailDirectPath, Long> {

    public static final String TABLENAME = "LIGHTRAIL_DIRECT_PATH";

    /** Properties of entity LightrailDirectPath.<br/>
        Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The first argument is the column ordinal. The fourth marks id as the primary key, which
         * is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerSideId = new Property(1, Long.class, "serverSideId", false, "SERVER_SIDE_ID");
        public final static Property BeRouteId = new Property(2, Long.class, "beRouteId", false, "BE_ROUTE_ID");
        public final static Property EnRouteId = new Property(3, Long.class, "enRouteId", false, "EN_ROUTE_ID");
        public final static Property BeStationId = new Property(4, Long.class, "beStationId", false, "BE_STATION_ID");
        public final static Property EnStationId = new Property(5, Long.class, "enStationId", false, "EN_STATION_ID");
        public final static Property Count = new Property(6, Integer.class, "count", false, "COUNT");
        public final static Property UpdateTime = new Property(7, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Deleted = new Property(8, Boolean.class, "deleted", false, "DELETED");
    };


    public LightrailDirectPathDao(DaoConfig config) {
        super(config);
    }
    
    public LightrailDirectPathDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds when the table already exists; with false,
        // execSQL fails with an SQLException in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so in SQLite it is the rowid, and inserting with a
        // null id lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "'LIGHTRAIL_DIRECT_PATH' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SERVER_SIDE_ID' INTEGER," + // 1: serverSideId
                "'BE_ROUTE_ID' INTEGER," + // 2: beRouteId
                "'EN_ROUTE_ID' INTEGER," + // 3: enRouteId
                "'BE_STATION_ID' INTEGER," + // 4: beStationId
                "'EN_STATION_ID' INTEGER," + // 5: enStationId
                "'COUNT' INTEGER," + // 6: count
                "'UPDATE_TIME' INTEGER," + // 7: updateTime
                "'DELETED' INTEGER);"); // 8: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIGHTRAIL_DIRECT_PATH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LightrailDirectPath entity) {
        // Clearing first matters because the statement is reused. A field that is null now is
        // skipped below and must read as NULL, not as the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above each Properties ordinal: id, at ordinal 0, binds
            // to index 1.
            stmt.bindLong(1, id);
        }
 
        Long serverSideId = entity.getServerSideId();
        if (serverSideId != null) {
            stmt.bindLong(2, serverSideId);
        }
 
        Long beRouteId = entity.getBeRouteId();
        if (beRouteId != null) {
            stmt.bindLong(3, beRouteId);
        }
 
        Long enRouteId = entity.getEnRouteId();
        if (enRouteId != null) {
            stmt.bindLong(4, enRouteId);
        }
 
        Long beStationId = entity.getBeStationId();
        if (beStationId != null) {
            stmt.bindLong(5, beStationId);
        }
 
        Long enStationId = entity.getEnStationId();
        if (enStationId != null) {
            stmt.bindLong(6, enStationId);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // updateTime is bound as text from toDateTimeString and read back with
            // parseDateTimeString, so those two must use the same format.
            stmt.bindString(8, toDateTimeString(updateTime));
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // true stores 1 and false stores 0, and readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(9, deleted ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LightrailDirectPath readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. Each NULL column yields null rather
        // than 0 or false.
        LightrailDirectPath entity = new LightrailDirectPath(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverSideId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // beRouteId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // enRouteId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // beStationId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // enStationId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // count
            cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)), // updateTime
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // deleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LightrailDirectPath entity, int offset) {
        // Overwrites every field of an existing entity, including those whose column is NULL,
        // which become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerSideId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBeRouteId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEnRouteId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBeStationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnStationId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)));
        entity.setDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LightrailDirectPath entity, long rowId) {
        // Example: an entity whose id is null is inserted and SQLite assigns row id 7, so this
        // sets id to 7 and the entity now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LightrailDirectPath entity) {
        // A null entity gives a null key instead of throwing.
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
