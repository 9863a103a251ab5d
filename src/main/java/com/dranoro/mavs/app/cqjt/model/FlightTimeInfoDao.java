/*
 * Maps FlightTimeInfo objects to the SQLite table FLIGHT_TIME_INFO for greenDAO, with
 * BaseAbstractDao in between. Properties fixes each column's ordinal (0 to 17), Java field name
 * and column name. createTable and dropTable issue the DDL. bindValues writes an entity into a
 * statement at ordinal plus one. readKey and both readEntity methods read a cursor row starting at
 * a caller-given offset. Date fields are converted to and from text by toDateTimeString and
 * parseDateTimeString. After an insert, the new row id is written back into the entity through
 * updateKeyAfterInsert.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranoro.mavs.app.cqjt.basemodel.BaseAbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 航班信息 */
public class FlightTimeInfoDao extends BaseAbstractDao<FlightTimeInfo, Long> {

    /**
     * The same table name is also written literally into the SQL strings of createTable and
     * dropTable, so a rename has to change all three.
     */
    public static final String TABLENAME = "FLIGHT_TIME_INFO";

    /**
     * Properties of entity FlightTimeInfo.<br/>
     * 航班信息
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * Id is the only property flagged as primary key, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Airline = new Property(1, String.class, "airline", false, "AIRLINE");
        public final static Property Airline_en = new Property(2, String.class, "airline_en", false, "AIRLINE_EN");
        public final static Property FlightNumber = new Property(3, String.class, "flightNumber", false, "FLIGHT_NUMBER");
        public final static Property DeparturePlace = new Property(4, String.class, "departurePlace", false, "DEPARTURE_PLACE");
        public final static Property ArrivedPlace = new Property(5, String.class, "arrivedPlace", false, "ARRIVED_PLACE");
        /**
         * Declared as java.util.Date here, so query conditions built on this property take Date
         * values. The row itself holds whatever string toDateTimeString produced.
         */
        public final static Property DepartureDate = new Property(6, java.util.Date.class, "departureDate", false, "DEPARTURE_DATE");
        public final static Property ArrivedDate = new Property(7, java.util.Date.class, "arrivedDate", false, "ARRIVED_DATE");
        public final static Property ScheduledDepartureTime = new Property(8, java.util.Date.class, "scheduledDepartureTime", false, "SCHEDULED_DEPARTURE_TIME");
        public final static Property ActualDepartureTime = new Property(9, java.util.Date.class, "actualDepartureTime", false, "ACTUAL_DEPARTURE_TIME");
        public final static Property ScheduledArrivedTime = new Property(10, java.util.Date.class, "scheduledArrivedTime", false, "SCHEDULED_ARRIVED_TIME");
        public final static Property ActualArrivedTime = new Property(11, java.util.Date.class, "actualArrivedTime", false, "ACTUAL_ARRIVED_TIME");
        public final static Property ActualBoardingTime = new Property(12, java.util.Date.class, "actualBoardingTime", false, "ACTUAL_BOARDING_TIME");
        public final static Property Gate = new Property(13, String.class, "gate", false, "GATE");
        public final static Property States = new Property(14, String.class, "states", false, "STATES");
        public final static Property Stopover = new Property(15, String.class, "stopover", false, "STOPOVER");
        public final static Property IconUrl = new Property(16, String.class, "iconUrl", false, "ICON_URL");
        public final static Property SmalliconUrl = new Property(17, String.class, "smalliconUrl", false, "SMALLICON_URL");
    }

    /**
     * Builds a DAO from the column and table settings alone.
     */
    public FlightTimeInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the session on to the base DAO.
     */
    public FlightTimeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains "IF NOT EXISTS ", so running it against an
        // existing table does nothing instead of failing with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of the SQLite rowid. An insert
        // that leaves it NULL therefore gets a fresh id, and that id reaches updateKeyAfterInsert.
        // The trailing comments give the Properties ordinal of each column.
        db.execSQL("CREATE TABLE " + constraint + "'FLIGHT_TIME_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'AIRLINE' TEXT," + // 1: airline
                "'AIRLINE_EN' TEXT," + // 2: airline_en
                "'FLIGHT_NUMBER' TEXT," + // 3: flightNumber
                "'DEPARTURE_PLACE' TEXT," + // 4: departurePlace
                "'ARRIVED_PLACE' TEXT," + // 5: arrivedPlace
                "'DEPARTURE_DATE' INTEGER," + // 6: departureDate
                "'ARRIVED_DATE' INTEGER," + // 7: arrivedDate
                "'SCHEDULED_DEPARTURE_TIME' INTEGER," + // 8: scheduledDepartureTime
                "'ACTUAL_DEPARTURE_TIME' INTEGER," + // 9: actualDepartureTime
                "'SCHEDULED_ARRIVED_TIME' INTEGER," + // 10: scheduledArrivedTime
                "'ACTUAL_ARRIVED_TIME' INTEGER," + // 11: actualArrivedTime
                "'ACTUAL_BOARDING_TIME' INTEGER," + // 12: actualBoardingTime
                "'GATE' TEXT," + // 13: gate
                "'STATES' TEXT," + // 14: states
                "'STOPOVER' TEXT," + // 15: stopover
                "'ICON_URL' TEXT," + // 16: iconUrl
                "'SMALLICON_URL' TEXT);"); // 17: smalliconUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FLIGHT_TIME_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FlightTimeInfo entity) {
        // Clearing first resets every parameter to NULL. Null fields below are skipped rather than
        // bound, so without this a reused statement would keep the previous entity's value in
        // those slots.
        stmt.clearBindings();
 
        // Bind positions are 1-based, so each one is the Properties ordinal plus one: id goes to 1
        // and smalliconUrl to 18. A null id stays NULL, which lets SQLite assign _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String airline = entity.getAirline();
        if (airline != null) {
            stmt.bindString(2, airline);
        }
 
        String airline_en = entity.getAirline_en();
        if (airline_en != null) {
            stmt.bindString(3, airline_en);
        }
 
        String flightNumber = entity.getFlightNumber();
        if (flightNumber != null) {
            stmt.bindString(4, flightNumber);
        }
 
        String departurePlace = entity.getDeparturePlace();
        if (departurePlace != null) {
            stmt.bindString(5, departurePlace);
        }
 
        String arrivedPlace = entity.getArrivedPlace();
        if (arrivedPlace != null) {
            stmt.bindString(6, arrivedPlace);
        }
 
        // Dates are bound as text produced by toDateTimeString, never as numbers; readEntity
        // reverses this with parseDateTimeString.
        java.util.Date departureDate = entity.getDepartureDate();
        if (departureDate != null) {
            stmt.bindString(7, toDateTimeString(departureDate));
        }
 
        java.util.Date arrivedDate = entity.getArrivedDate();
        if (arrivedDate != null) {
            stmt.bindString(8, toDateTimeString(arrivedDate));
        }
 
        java.util.Date scheduledDepartureTime = entity.getScheduledDepartureTime();
        if (scheduledDepartureTime != null) {
            stmt.bindString(9, toDateTimeString(scheduledDepartureTime));
        }
 
        java.util.Date actualDepartureTime = entity.getActualDepartureTime();
        if (actualDepartureTime != null) {
            stmt.bindString(10, toDateTimeString(actualDepartureTime));
        }
 
        java.util.Date scheduledArrivedTime = entity.getScheduledArrivedTime();
        if (scheduledArrivedTime != null) {
            stmt.bindString(11, toDateTimeString(scheduledArrivedTime));
        }
 
        java.util.Date actualArrivedTime = entity.getActualArrivedTime();
        if (actualArrivedTime != null) {
            stmt.bindString(12, toDateTimeString(actualArrivedTime));
        }
 
        java.util.Date actualBoardingTime = entity.getActualBoardingTime();
        if (actualBoardingTime != null) {
            stmt.bindString(13, toDateTimeString(actualBoardingTime));
        }
 
        String gate = entity.getGate();
        if (gate != null) {
            stmt.bindString(14, gate);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(15, states);
        }
 
        String stopover = entity.getStopover();
        if (stopover != null) {
            stmt.bindString(16, stopover);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(17, iconUrl);
        }
 
        String smalliconUrl = entity.getSmalliconUrl();
        if (smalliconUrl != null) {
            // The last position, 18, matches ordinal 17, the final column in createTable.
            stmt.bindString(18, smalliconUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of the entity's range. The isNull check makes a NULL
        // _id come back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public FlightTimeInfo readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset plus i. With offset 3, for example, id comes
        // from cursor column 3 and smalliconUrl from column 20. The values go positionally into
        // the full constructor, so its parameter order must match these ordinals.
        FlightTimeInfo entity = new FlightTimeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // airline
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // airline_en
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // flightNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // departurePlace
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // arrivedPlace
            cursor.isNull(offset + 6) ? null : parseDateTimeString(cursor.getString(offset + 6)), // departureDate
            cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)), // arrivedDate
            cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)), // scheduledDepartureTime
            cursor.isNull(offset + 9) ? null : parseDateTimeString(cursor.getString(offset + 9)), // actualDepartureTime
            cursor.isNull(offset + 10) ? null : parseDateTimeString(cursor.getString(offset + 10)), // scheduledArrivedTime
            cursor.isNull(offset + 11) ? null : parseDateTimeString(cursor.getString(offset + 11)), // actualArrivedTime
            cursor.isNull(offset + 12) ? null : parseDateTimeString(cursor.getString(offset + 12)), // actualBoardingTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // states
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // stopover
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // iconUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // smalliconUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlightTimeInfo entity, int offset) {
        // Fills an existing instance instead of creating one. Every field is overwritten, and a
        // NULL column sets its field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAirline(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAirline_en(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFlightNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeparturePlace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArrivedPlace(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Date columns are read as strings and parsed, which mirrors the toDateTimeString
        // conversion in bindValues.
        entity.setDepartureDate(cursor.isNull(offset + 6) ? null : parseDateTimeString(cursor.getString(offset + 6)));
        entity.setArrivedDate(cursor.isNull(offset + 7) ? null : parseDateTimeString(cursor.getString(offset + 7)));
        entity.setScheduledDepartureTime(cursor.isNull(offset + 8) ? null : parseDateTimeString(cursor.getString(offset + 8)));
        entity.setActualDepartureTime(cursor.isNull(offset + 9) ? null : parseDateTimeString(cursor.getString(offset + 9)));
        entity.setScheduledArrivedTime(cursor.isNull(offset + 10) ? null : parseDateTimeString(cursor.getString(offset + 10)));
        entity.setActualArrivedTime(cursor.isNull(offset + 11) ? null : parseDateTimeString(cursor.getString(offset + 11)));
        entity.setActualBoardingTime(cursor.isNull(offset + 12) ? null : parseDateTimeString(cursor.getString(offset + 12)));
        entity.setGate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStates(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStopover(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIconUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSmalliconUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FlightTimeInfo entity, long rowId) {
        // rowId is the SQLite rowid, which equals _id because of the INTEGER PRIMARY KEY
        // declaration. Storing it in the entity gives later update or delete calls the key of the
        // row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FlightTimeInfo entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO that entity objects may be modified, for example by
        // having their key set after an insert.
        return true;
    }
    

}
