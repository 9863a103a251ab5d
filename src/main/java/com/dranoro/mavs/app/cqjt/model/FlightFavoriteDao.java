/*
 * Maps FlightFavorite entities to the FLIGHT_FAVORITE SQLite table for greenDAO through
 * BaseAbstractDao. Properties fixes each field's ordinal 0 to 19 and its column name. bindValues
 * writes an entity into a prepared statement at ordinal plus one, and both readEntity overloads
 * read a cursor at offset plus ordinal, so the three must stay aligned. Dates cross the boundary
 * as strings made by toDateTimeString and turned back by parseDateTimeString from the base class.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity, and getKey and
 * readKey hand that id to the framework.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FLIGHT_FAVORITE.
 */
public class FlightFavoriteDao extends BaseAbstractDao<FlightFavorite, Long> {

    /**
     * Single name used by createTable and dropTable, each of which wraps it in single quotes in
     * the SQL.
     */
    public static final String TABLENAME = "FLIGHT_FAVORITE";

    /**
     * Properties of entity FlightFavorite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    @SuppressWarnings("javadoc")
	public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the cursor position readEntity reads and one less than the
         * bind position in bindValues. Example: Gate has ordinal 15, so it is read from offset +
         * 15 and bound at 16. Only Id is flagged as the key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubscribeTime = new Property(1, java.util.Date.class, "subscribeTime", false, "SUBSCRIBE_TIME");
        public final static Property FlightInfoType = new Property(2, String.class, "flightInfoType", false, "FLIGHT_INFO_TYPE");
        public final static Property Airline = new Property(3, String.class, "airline", false, "AIRLINE");
        public final static Property Airline_en = new Property(4, String.class, "airline_en", false, "AIRLINE_EN");
        public final static Property FlightNumber = new Property(5, String.class, "flightNumber", false, "FLIGHT_NUMBER");
        public final static Property DeparturePlace = new Property(6, String.class, "departurePlace", false, "DEPARTURE_PLACE");
        public final static Property ArrivedPlace = new Property(7, String.class, "arrivedPlace", false, "ARRIVED_PLACE");
        public final static Property DepartureDate = new Property(8, java.util.Date.class, "departureDate", false, "DEPARTURE_DATE");
        public final static Property ArrivedDate = new Property(9, java.util.Date.class, "arrivedDate", false, "ARRIVED_DATE");
        public final static Property ScheduledDepartureTime = new Property(10, java.util.Date.class, "scheduledDepartureTime", false, "SCHEDULED_DEPARTURE_TIME");
        public final static Property ActualDepartureTime = new Property(11, java.util.Date.class, "actualDepartureTime", false, "ACTUAL_DEPARTURE_TIME");
        public final static Property ScheduledArrivedTime = new Property(12, java.util.Date.class, "scheduledArrivedTime", false, "SCHEDULED_ARRIVED_TIME");
        public final static Property ActualArrivedTime = new Property(13, java.util.Date.class, "actualArrivedTime", false, "ACTUAL_ARRIVED_TIME");
        public final static Property ActualBoardingTime = new Property(14, java.util.Date.class, "actualBoardingTime", false, "ACTUAL_BOARDING_TIME");
        public final static Property Gate = new Property(15, String.class, "gate", false, "GATE");
        public final static Property States = new Property(16, String.class, "states", false, "STATES");
        public final static Property Stopover = new Property(17, String.class, "stopover", false, "STOPOVER");
        public final static Property IconUrl = new Property(18, String.class, "iconUrl", false, "ICON_URL");
        public final static Property SmalliconUrl = new Property(19, String.class, "smalliconUrl", false, "SMALLICON_URL");
    }

    /**
     * Creates the underlying database table.
     */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when the table already exists; with false,
        // SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so it aliases the SQLite row id, and an insert that
        // leaves it NULL gets a fresh id. Every other column accepts NULL, which is what
        // bindValues leaves for null fields.
        db.execSQL("CREATE TABLE " + constraint + "'"+TABLENAME+"' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SUBSCRIBE_TIME' INTEGER," + // 1: subscribeTime
                "'FLIGHT_INFO_TYPE' TEXT," + // 2: flightInfoType
                "'AIRLINE' TEXT," + // 3: airline
                "'AIRLINE_EN' TEXT," + // 4: airline_en
                "'FLIGHT_NUMBER' TEXT," + // 5: flightNumber
                "'DEPARTURE_PLACE' TEXT," + // 6: departurePlace
                "'ARRIVED_PLACE' TEXT," + // 7: arrivedPlace
                "'DEPARTURE_DATE' INTEGER," + // 8: departureDate
                "'ARRIVED_DATE' INTEGER," + // 9: arrivedDate
                "'SCHEDULED_DEPARTURE_TIME' INTEGER," + // 10: scheduledDepartureTime
                "'ACTUAL_DEPARTURE_TIME' INTEGER," + // 11: actualDepartureTime
                "'SCHEDULED_ARRIVED_TIME' INTEGER," + // 12: scheduledArrivedTime
                "'ACTUAL_ARRIVED_TIME' INTEGER," + // 13: actualArrivedTime
                "'ACTUAL_BOARDING_TIME' INTEGER," + // 14: actualBoardingTime
                "'GATE' TEXT," + // 15: gate
                "'STATES' TEXT," + // 16: states
                "'STOPOVER' TEXT," + // 17: stopover
                "'ICON_URL' TEXT," + // 18: iconUrl
                "'SMALLICON_URL' TEXT);"); // 19: smalliconUrl
    }

    /**
     * Drops the underlying database table.
     */
	public static void dropTable(SQLiteDatabase db, boolean ifExists ) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; in either
        // case every row of the table is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"+TABLENAME+"'";
        db.execSQL(sql);
    }

	public FlightFavoriteDao(DaoConfig config) {
        super(config);
    }
    
	/**
	 * Passes daoSession on to the base class; nothing else in this DAO uses it directly.
	 */
	public FlightFavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FlightFavorite entity) {
        // A prepared statement can be reused across entities. Without clearing, a field that is
        // null now and skipped below would keep the value bound for the previous entity; after
        // clearing, each skipped parameter binds as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so that SQLite assigns the key; a set id is written as
        // given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Dates are bound as text rather than numbers, and readEntity reverses them with
        // parseDateTimeString, so the two base-class helpers must agree on one format or dates
        // will not round-trip.
        java.util.Date subscribeTime = entity.getSubscribeTime();
        if (subscribeTime != null) {
            stmt.bindString(2, toDateTimeString(subscribeTime));
        }
 
        String flightInfoType = entity.getFlightInfoType();
        if (flightInfoType != null) {
            stmt.bindString(3, flightInfoType);
        }
 
        String airline = entity.getAirline();
        if (airline != null) {
            stmt.bindString(4, airline);
        }
 
        String airline_en = entity.getAirline_en();
        if (airline_en != null) {
            stmt.bindString(5, airline_en);
        }
 
        String flightNumber = entity.getFlightNumber();
        if (flightNumber != null) {
            stmt.bindString(6, flightNumber);
        }
 
        String departurePlace = entity.getDeparturePlace();
        if (departurePlace != null) {
            stmt.bindString(7, departurePlace);
        }
 
        String arrivedPlace = entity.getArrivedPlace();
        if (arrivedPlace != null) {
            stmt.bindString(8, arrivedPlace);
        }
 
        java.util.Date departureDate = entity.getDepartureDate();
        if (departureDate != null) {
            stmt.bindString(9, toDateTimeString(departureDate));
        }
 
        java.util.Date arrivedDate = entity.getArrivedDate();
        if (arrivedDate != null) {
            stmt.bindString(10, toDateTimeString(arrivedDate));
        }
 
        java.util.Date scheduledDepartureTime = entity.getScheduledDepartureTime();
        if (scheduledDepartureTime != null) {
            stmt.bindString(11, toDateTimeString(scheduledDepartureTime));
        }
 
        java.util.Date actualDepartureTime = entity.getActualDepartureTime();
        if (actualDepartureTime != null) {
            stmt.bindString(12, toDateTimeString(actualDepartureTime));
        }
 
        java.util.Date scheduledArrivedTime = entity.getScheduledArrivedTime();
        if (scheduledArrivedTime != null) {
            stmt.bindString(13,toDateTimeString(scheduledArrivedTime));
        }
 
        java.util.Date actualArrivedTime = entity.getActualArrivedTime();
        if (actualArrivedTime != null) {
            stmt.bindString(14, toDateTimeString(actualArrivedTime));
        }
 
        java.util.Date actualBoardingTime = entity.getActualBoardingTime();
        if (actualBoardingTime != null) {
            stmt.bindString(15, toDateTimeString(actualBoardingTime));
        }
 
        String gate = entity.getGate();
        if (gate != null) {
            stmt.bindString(16, gate);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(17, states);
        }
 
        String stopover = entity.getStopover();
        if (stopover != null) {
            stmt.bindString(18, stopover);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(19, iconUrl);
        }
 
        String smalliconUrl = entity.getSmalliconUrl();
        if (smalliconUrl != null) {
            stmt.bindString(20, smalliconUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns in the cursor. With offset 0 it is column
        // 0; with offset 3, when three earlier columns belong to other data, it is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FlightFavorite readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, each read from offset + ordinal. Each column
        // is null-checked first, so a NULL column becomes a Java null, and parseDateTimeString is
        // only called for date columns that hold a value.
        FlightFavorite entity = new FlightFavorite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null :  parseDateTimeString(cursor.getString(offset + 1)), // subscribeTime
            cursor.isNull(offset + 2) ? null  : cursor.getString(offset + 2), // flightInfoType
            cursor.isNull(offset + 3) ? null  : cursor.getString(offset + 3), // airline
            cursor.isNull(offset + 4) ? null  : cursor.getString(offset + 4), // airline_en
            cursor.isNull(offset + 5) ? null  : cursor.getString(offset + 5), // flightNumber
            cursor.isNull(offset + 6) ? null  :  cursor.getString(offset + 6), // departurePlace
            cursor.isNull(offset + 7) ? null  : cursor.getString(offset + 7), // arrivedPlace
            cursor.isNull(offset + 8) ? null :  parseDateTimeString(cursor.getString(offset + 8)), // departureDate
            cursor.isNull(offset + 9) ? null  :  parseDateTimeString(cursor.getString(offset + 9)), // arrivedDate
            cursor.isNull(offset + 10) ? null  : parseDateTimeString(cursor.getString(offset + 10)), // scheduledDepartureTime
            cursor.isNull(offset + 11) ? null  : parseDateTimeString(cursor.getString(offset + 11)), // actualDepartureTime
            cursor.isNull(offset + 12) ? null  : parseDateTimeString(cursor.getString(offset + 12)), // scheduledArrivedTime
            cursor.isNull(offset + 13) ? null  : parseDateTimeString(cursor.getString(offset + 13)), // actualArrivedTime
            cursor.isNull(offset + 14) ? null  :parseDateTimeString(cursor.getString(offset + 14)), // actualBoardingTime
            cursor.isNull(offset + 15) ? null  : cursor.getString(offset + 15), // gate
            cursor.isNull(offset + 16) ? null  : cursor.getString(offset + 16), // states
            cursor.isNull(offset + 17) ? null  : cursor.getString(offset + 17), // stopover
            cursor.isNull(offset + 18) ? null  : cursor.getString(offset + 18), // iconUrl
            cursor.isNull(offset + 19) ? null  : cursor.getString(offset + 19) // smalliconUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlightFavorite entity, int offset) {
        // Overwrites every field of an existing instance in place, id included, using the same
        // offset and null rules as the constructor path. This reloads an entity that is already in
        // use without allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubscribeTime(cursor.isNull(offset + 1) ? null : parseDateTimeString(cursor.getString(offset + 1)));
        entity.setFlightInfoType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAirline(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAirline_en(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlightNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeparturePlace(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArrivedPlace(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDepartureDate(cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)) );
        entity.setArrivedDate(cursor.isNull(offset + 9) ? null : parseDateTimeString(cursor.getString(offset + 9)) );
        entity.setScheduledDepartureTime(cursor.isNull(offset + 10) ? null : parseDateTimeString(cursor.getString(offset + 10)));
        entity.setActualDepartureTime(cursor.isNull(offset + 11) ? null :parseDateTimeString(cursor.getString(offset + 11)));
        entity.setScheduledArrivedTime(cursor.isNull(offset + 12) ? null : parseDateTimeString(cursor.getString(offset + 12)));
        entity.setActualArrivedTime(cursor.isNull(offset + 13) ? null : parseDateTimeString(cursor.getString(offset + 13)));
        entity.setActualBoardingTime(cursor.isNull(offset + 14) ? null : parseDateTimeString(cursor.getString(offset + 14)));
        entity.setGate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStates(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStopover(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIconUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSmalliconUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FlightFavorite entity, long rowId) {
        // Called after an insert with the new SQLite row id; storing it gives the entity its key,
        // so later updates and deletes can find the row. Example: inserting with id null into an
        // empty table yields row id 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FlightFavorite entity) {
        // Returns null both for a null entity and for one whose id was never set, so the result
        // alone cannot tell the two apart.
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
