/*
 * Sets up the SQLite schema for the app's stored data and hands out greenDAO sessions over it. The
 * same DAO classes appear in the same order in three lists: createAllTables, dropAllTables and the
 * constructor's registrations, so a new entity DAO must be added to all three. OpenHelper creates
 * the tables when Android first opens the file, and DevOpenHelper rebuilds them on a version
 * change. A DaoMaster built on the open database gives out DaoSession objects that share its
 * per-DAO configuration.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to SQLiteOpenHelper and to the base class; raising it makes Android call onUpgrade on
     * databases stored with a lower version, for example from 4 to 5.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * ifNotExists chooses whether each CREATE TABLE tolerates a table that already exists; with
     * false, an existing table makes the call fail.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ICStationDao.createTable(db, ifNotExists);
        LightrailTimetableDao.createTable(db, ifNotExists);
        HighwayRoadDao.createTable(db, ifNotExists);
        HighwayStationDao.createTable(db, ifNotExists);
        HighwayShaftDao.createTable(db, ifNotExists);
        ApiVersionDao.createTable(db, ifNotExists);
        BusStationDao.createTable(db, ifNotExists);
        BusRouteDao.createTable(db, ifNotExists);
        BusStopsRelationDao.createTable(db, ifNotExists);
        LightrailRouteDao.createTable(db, ifNotExists);
        LightrailStationDao.createTable(db, ifNotExists);
        LightrailPriceDao.createTable(db, ifNotExists);
        LightrailDirectPathDao.createTable(db, ifNotExists);
        NewsDao.createTable(db, ifNotExists);
        LostObjectDao.createTable(db, ifNotExists);
        IllegalInfoDao.createTable(db, ifNotExists);
        IntercityStartStationDao.createTable(db, ifNotExists);
        IntercityEndStationDao.createTable(db, ifNotExists);
        TrainStationDao.createTable(db, ifNotExists);
        TrainScheduleDao.createTable(db, ifNotExists);
        TrainRemainTicketsDao.createTable(db, ifNotExists);
        TaxiRecordDao.createTable(db, ifNotExists);
        TaxiInfoDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        FlightCompanyDao.createTable(db, ifNotExists);
        FlightTimeInfoDao.createTable(db, ifNotExists);
        FlightFavoriteDao.createTable(db, ifNotExists);
        Service96096CaseDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, a missing table is skipped; with false, dropping a table that is absent
     * fails.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ICStationDao.dropTable(db, ifExists);
        LightrailTimetableDao.dropTable(db, ifExists);
        HighwayRoadDao.dropTable(db, ifExists);
        HighwayStationDao.dropTable(db, ifExists);
        HighwayShaftDao.dropTable(db, ifExists);
        ApiVersionDao.dropTable(db, ifExists);
        BusStationDao.dropTable(db, ifExists);
        BusRouteDao.dropTable(db, ifExists);
        BusStopsRelationDao.dropTable(db, ifExists);
        LightrailRouteDao.dropTable(db, ifExists);
        LightrailStationDao.dropTable(db, ifExists);
        LightrailPriceDao.dropTable(db, ifExists);
        LightrailDirectPathDao.dropTable(db, ifExists);
        NewsDao.dropTable(db, ifExists);
        LostObjectDao.dropTable(db, ifExists);
        IllegalInfoDao.dropTable(db, ifExists);
        IntercityStartStationDao.dropTable(db, ifExists);
        IntercityEndStationDao.dropTable(db, ifExists);
        TrainStationDao.dropTable(db, ifExists);
        TrainScheduleDao.dropTable(db, ifExists);
        TrainRemainTicketsDao.dropTable(db, ifExists);
        TaxiRecordDao.dropTable(db, ifExists);
        TaxiInfoDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        FlightCompanyDao.dropTable(db, ifExists);
        FlightTimeInfoDao.dropTable(db, ifExists);
        FlightFavoriteDao.dropTable(db, ifExists);
        Service96096CaseDao.dropTable(db, ifExists);
    }
    
    /**
     * Does not implement onUpgrade, so each concrete helper must decide what a version change
     * does.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops every table with IF EXISTS, then recreates them through onCreate, so all stored
         * rows are lost on any upgrade.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * db must already be open. Each registerDaoClass call builds that DAO's configuration into
     * daoConfigMap, which every session created later reads.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ICStationDao.class);
        registerDaoClass(LightrailTimetableDao.class);
        registerDaoClass(HighwayRoadDao.class);
        registerDaoClass(HighwayStationDao.class);
        registerDaoClass(HighwayShaftDao.class);
        registerDaoClass(ApiVersionDao.class);
        registerDaoClass(BusStationDao.class);
        registerDaoClass(BusRouteDao.class);
        registerDaoClass(BusStopsRelationDao.class);
        registerDaoClass(LightrailRouteDao.class);
        registerDaoClass(LightrailStationDao.class);
        registerDaoClass(LightrailPriceDao.class);
        registerDaoClass(LightrailDirectPathDao.class);
        registerDaoClass(NewsDao.class);
        registerDaoClass(LostObjectDao.class);
        registerDaoClass(IllegalInfoDao.class);
        registerDaoClass(IntercityStartStationDao.class);
        registerDaoClass(IntercityEndStationDao.class);
        registerDaoClass(TrainStationDao.class);
        registerDaoClass(TrainScheduleDao.class);
        registerDaoClass(TrainRemainTicketsDao.class);
        registerDaoClass(TaxiRecordDao.class);
        registerDaoClass(TaxiInfoDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(FlightCompanyDao.class);
        registerDaoClass(FlightTimeInfoDao.class);
        registerDaoClass(FlightFavoriteDao.class);
        registerDaoClass(Service96096CaseDao.class);
    }
    
    /**
     * Uses the Session identity scope, so within one session, loading the same row twice returns
     * the same cached entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller pick the identity scope, for example IdentityScopeType.None to skip caching
     * of loaded entities.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
