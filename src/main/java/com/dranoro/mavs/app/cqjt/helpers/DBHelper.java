/*
 * Wraps one process-wide greenDAO session, reached through ModelHelper, with typed queries for the
 * app's transit data (train stations, bus routes and stops, light-rail stations and routes,
 * airport cities, flight favorites) and for taxi records. Callers get the singleton from
 * getInstance, usually the Context overload, which also stores the context that is later handed to
 * ModelHelper. Each data method asks ModelHelper for the session or database again instead of
 * caching it. Bus routes are joined to their stations by hand through BusStopsRelation rows keyed
 * by server-side ids, and many station and route queries skip soft-deleted rows. Batch writes run
 * inside one transaction, and checkDatabaseUpdate passes this helper to an
 * UpdateDatabaseAsyncTask.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusRouteDao;
import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.BusStationDao;
import com.dranoro.mavs.app.cqjt.model.BusStopsRelation;
import com.dranoro.mavs.app.cqjt.model.BusStopsRelationDao;
import com.dranoro.mavs.app.cqjt.model.City;
import com.dranoro.mavs.app.cqjt.model.CityDao;
import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.model.FlightFavoriteDao;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailRouteDao;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;
import com.dranoro.mavs.app.cqjt.model.LightrailStationDao;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.model.TaxiRecordDao;
import com.dranoro.mavs.app.cqjt.model.TrainStation;
import com.dranoro.mavs.app.cqjt.model.TrainStationDao;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.debug.Debug;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库的全局访问类
 *
 */
@SuppressLint("NewApi")
public class DBHelper {
    /**
     * Lazily created singleton; it is read and written only inside the synchronized getInstance
     * methods.
     */
    static DBHelper instance;

    /**
     * 调试 - 强制数据表全量数据插入
     */
    public static boolean DEBUG_UpdateDatabaseAsyncTask_INSERT_ALL = false;
    /**
     * 调试 - 全部数据表强制重建
     */
    public static boolean DEBUG_UpdateDatabaseAsyncTask_RENEW_ALL_ENTITY_TABLE = false;
    /**
     * 调试 - 特殊数据表强制重建
     */
    public static Class<?>[] particularEntityTableToRenew = new Class<?>[]{

    };


    /**
     * Only opens the database through ModelHelper and discards the handle, so whatever ModelHelper
     * does when it opens or creates the database happens here.
     */
    public void tableToRecreate() {
        this.getSQLiteDatabase();
    }

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    /**
     * Replaces the stored context on every call, so the most recent caller's context is the one
     * later passed to ModelHelper.
     */
    public static synchronized DBHelper getInstance(Context context) {
        DBHelper instance = getInstance();
        instance.setContext(context);
        return instance;
    }

    /**
     * Context passed to ModelHelper by getSQLiteDatabase and getDaoSession; it stays null until
     * setContext or getInstance(Context) has run.
     */
    Context context;

    private DBHelper() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected static void showAlert(String message) {
        AlertUtil.getInstance().postShowInfo(R.string.DatabaseUpdateFailed, message);
    }

    protected static void log(String message) {
        Log.d(DBHelper.class.getSimpleName(), message);
    }

    /**
     * Builds a generic user-facing message and appends Debug's exception text only when
     * DevelopeConfig.isDevelopMode is set, then shows it under the DatabaseUpdateFailed title
     * through AlertUtil.
     */
    protected static void handleException(Exception e) {
        String message = "请检查网络是否正常或稍后再试。";
        if (DevelopeConfig.isDevelopMode) {
            message += "\n\n" + Debug.handleExceptionMessage(e);
        }
        e.printStackTrace();
        showAlert(message);
    }

    public synchronized int getDatabaseVersion() {
        return this.getSQLiteDatabase().getVersion();
    }

    public synchronized SQLiteDatabase getSQLiteDatabase() {
        ModelHelper modelHelper = ModelHelper.getInstance(this.context);
        SQLiteDatabase sqLiteDatabase = modelHelper.getSQLiteDatabase();
        return sqLiteDatabase;
    }

    public synchronized AbstractDaoSession getDaoSession() {
        AbstractDaoSession daoSession = ModelHelper.getInstance(this.context).getDaoSession();
        return daoSession;
    }

    public AbstractDao<?, ?> getAbstractDao(Class<?> entityClass) {
        return this.getDaoSession().getDao(entityClass);
    }

    /**
     * Unchecked cast to whatever DAO type the caller assigns to, e.g. TaxiRecordDao; a wrong
     * target type fails with ClassCastException at the assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getDao(Class<?> entityClass) {
        return (T) this.getDaoSession().getDao(entityClass);
    }

    public <T> QueryBuilder<T> getQueryBuilder(Class<T> entityClass) {
        QueryBuilder<T> queryBuilder = this.getDaoSession().queryBuilder(entityClass);
        return queryBuilder;
    }

    /**
     * Copies the live database file, under the same file name, into the app's external files
     * directory in 64 KiB chunks. Any failure is printed and swallowed, so callers get no signal
     * that the copy did not happen.
     */
    public void copyDatabaseToExternalFilesDir() {
        String pathToDB = this.getSQLiteDatabase().getPath();
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File dbFile = new File(pathToDB);
            File dbExternalFile = new File(context.getExternalFilesDir(null), dbFile.getName());
            input = new FileInputStream(dbFile);
            output = new FileOutputStream(dbExternalFile);
            byte[] buffer = new byte[1024 * 64];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } catch (Exception e) {
            // IGNORE
            e.printStackTrace();
        } finally {
            // Input and output are closed in finally so a failed copy does not leave file handles
            // open.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns the single row with the largest value of property (for example the newest update
     * time), or null when property is null or the table is empty. With limit(1), unique() sees at
     * most one row and so does not fail on duplicates.
     */
    protected <E> E getLastUpdateTimeEntity(final Class<E> entityClass, Property property) {
        E e = null;
        if (property != null) {
            QueryBuilder<E> queryBuilder = getQueryBuilder(entityClass)
                    .orderDesc(property)//
                    .limit(1);
            e = queryBuilder.unique();
        }
        return e;
    }

    public void checkDatabaseUpdate() {
        UpdateDatabaseAsyncTask task = new UpdateDatabaseAsyncTask(context, this);
        task.execute();
    }

    public <T> List<T> getEntityList(Class<T> entityClass) {
        QueryBuilder<T> queryBuilder = getQueryBuilder(entityClass);
        List<T> list = queryBuilder.list();
        return list;
    }

    /**
     * Returns at most the 10 most recent taxi records, newest first by Time.
     */
    public List<TaxiRecord> getTaxiRecordList() {
        Class<TaxiRecord> entityClass = TaxiRecord.class;
        QueryBuilder<TaxiRecord> queryBuilder = getQueryBuilder(entityClass)
                .orderDesc(TaxiRecordDao.Properties.Time)//
                .limit(10);
        List<TaxiRecord> list = queryBuilder.list();
        return list;
    }

    public long insert(Object entity) {
        long i = this.getDaoSession().insert(entity);
        return i;
    }

    /**
     * Inserts all entities in one transaction through runInTx; an exception from any insert
     * propagates out of runInTx and the returned list is not reached. Ids are added in the same
     * order as entityList.
     */
    public List<Long> insert(final List<? extends Object> entityList) {
        final List<Long> idList = new ArrayList<Long>();
        Runnable r = new Runnable() {
            // The session is captured when the Runnable is built, so the inserts use the same
            // session that runInTx runs on.
            AbstractDaoSession session = getDaoSession();

            @Override
            public void run() {
                for (Object e : entityList) {
                    long id = session.insert(e);
                    idList.add(id);
                }
            }
        };
        this.getDaoSession().runInTx(r);
        return idList;
    }

    public <T> void deleteAll(Class<T> entityClass) {
        this.getDaoSession().deleteAll(entityClass);
    }

    public void delete(Object entity) {
        this.getDaoSession().delete(entity);
    }

    public void update(Object entity) {
        this.getDaoSession().update(entity);
    }


    /**
     * Same single-transaction pattern as the list insert, but nothing is returned.
     */
    public void update(final List<? extends Object> entityList) {
        Runnable r = new Runnable() {
            AbstractDaoSession session = getDaoSession();

            @Override
            public void run() {
                for (Object e : entityList) {
                    session.update(e);
                }
            }
        };
        this.getDaoSession().runInTx(r);
    }


    @SuppressWarnings("unchecked")
    public <T> List<T> query(Class<T> entityClass) {
        QueryBuilder<T> qb = this.getQueryBuilder(entityClass);
        List<T> recordList = qb.list();
        // Guarantees callers a non-null list even if the query yields null.
        if (recordList == null) {
            recordList = new ArrayList<T>();
        }
        return recordList;
    }

    public long insertTaxiRecord(TaxiRecord TaxiRecord) {

        // Goes through the singleton rather than this; because the constructor is private, both
        // refer to the same DBHelper.
        TaxiRecordDao dao = DBHelper.getInstance().getDao(TaxiRecord.class);
        long id = dao.insert(TaxiRecord);
        return id;
    }

    public void updateTaxiRecord(TaxiRecord taxiRecord) {
        // The entity's setTrackPointListToTrackPointData runs before the write, so whatever it
        // sets on the entity is part of the updated row.
        taxiRecord.setTrackPointListToTrackPointData();
        TaxiRecordDao dao = DBHelper.getInstance().getDao(TaxiRecord.class);
        dao.update(taxiRecord);
    }


    public List<TrainStation> getTrainStationList() {
        List<TrainStation> stationList = getQueryBuilder(TrainStation.class)
                .where(TrainStationDao.Properties.Deleted.eq(0))
                .orderAsc(TrainStationDao.Properties.Pinyin)
                .list();
        return stationList;
    }

    /**
     * Passes -1 as the limit; SQLite treats a negative LIMIT as no limit, so every matching
     * station is returned.
     */
    public List<TrainStation> getTrainStationList(boolean focusStation) {
        return getTrainStationList(focusStation, -1);
    }

    /**
     * Focused stations (Focus not 0) are ordered by their Focus value, others by Pinyin; both
     * branches exclude rows whose Deleted is not 0.
     */
    public List<TrainStation> getTrainStationList(boolean focusStation, int limit) {
        WhereCondition condition = null;
        Property orderProperty = null;
        if (focusStation) {
            condition = TrainStationDao.Properties.Focus.notEq(0);
            orderProperty = TrainStationDao.Properties.Focus;
        } else {
            condition = TrainStationDao.Properties.Focus.eq(0);
            orderProperty = TrainStationDao.Properties.Pinyin;
        }

        List<TrainStation> stationList = getQueryBuilder(TrainStation.class)
                .where(condition, TrainStationDao.Properties.Deleted.eq(0))
                .orderAsc(orderProperty)
                .limit(limit)
                .list();

        return stationList;
    }

    /**
     * No Deleted filter here, so soft-deleted stations with a listed id are returned too.
     */
    public List<TrainStation> getTrainStationList(List<Long> idList) {
        List<TrainStation> stationList = getQueryBuilder(TrainStation.class)
                .where(TrainStationDao.Properties.Id.in(idList))
                .list();
        return stationList;
    }


    /**
     * Domestic cities sort before foreign ones when IsForeign is stored as 0 for domestic, and
     * each group is ordered by English name; no rows are filtered out.
     */
    public List<City> getAirportCityList() {

        List<City> list = getQueryBuilder(City.class)
                .orderAsc(CityDao.Properties.IsForeign, CityDao.Properties.City_en)
                .list();

        return list;
    }


    /**
     * The int is matched against the Direction column; routes flagged deleted or with no stations
     * are left out.
     */
    public List<BusRoute> getBusRouteList(int backWard) {
        QueryBuilder<BusRoute> qb = this.getQueryBuilder(BusRoute.class);
        List<BusRoute> routeList = qb
                .where(BusRouteDao.Properties.Direction.eq(backWard),
                        BusRouteDao.Properties.Delete.notEq(1),
                        BusRouteDao.Properties.StationCount.gt(0))
                .orderAsc(BusRouteDao.Properties.Name).list();

        return routeList;
    }

    /**
     * Three-step join: station name to station server-side ids, ids to stop relations, relations
     * to line ids, then non-deleted routes with those ids sorted by name. A route that stops at
     * several same-named stations appears once, because the ids only feed an IN clause.
     */
    public List<BusRoute> getBusRouteListOverStation(String stationName) {

        List<BusStation> bstationList = getQueryBuilder(BusStation.class)
                .where(BusStationDao.Properties.Name.eq(stationName))
                .list();

        List<Long> busStationIdList = new ArrayList<Long>();
        for (BusStation s : bstationList) {
            busStationIdList.add(s.getServerSideId());
        }

        List<BusStopsRelation> busStopsRelationList = getQueryBuilder(BusStopsRelation.class)
                .where(BusStopsRelationDao.Properties.StationId.in(busStationIdList))
                .list();

        // 关联公交线路的ID
        busStationIdList.clear();

        for (BusStopsRelation r : busStopsRelationList) {
            busStationIdList.add(r.getLineId());
        }

        List<BusRoute> busRouteList = getQueryBuilder(BusRoute.class)
                .where(BusRouteDao.Properties.ServerSideId.in(busStationIdList),
                        BusRouteDao.Properties.Delete.notEq(1))
                .orderAsc(BusRouteDao.Properties.Name)
                .list();
        return busRouteList;
    }

    /**
     * Same join as the name overload but starts directly from one station server-side id.
     */
    public List<BusRoute> getBusRouteListOverStation(long stationId) {
        List<BusStopsRelation> busStopsRelationList = getQueryBuilder(BusStopsRelation.class)
                .where(BusStopsRelationDao.Properties.StationId.eq(stationId))
                .list();

        // 关联公交线路的ID
        List<Long> busStationIdList = new ArrayList<Long>();
        for (BusStopsRelation r : busStopsRelationList) {
            busStationIdList.add(r.getLineId());
        }

        List<BusRoute> busRouteList = getQueryBuilder(BusRoute.class)
                .where(BusRouteDao.Properties.ServerSideId.in(busStationIdList),
                        BusRouteDao.Properties.Delete.notEq(1))
                .orderAsc(BusRouteDao.Properties.Name)
                .list();
        return busRouteList;
    }

    /**
     * Looks up the route by name and direction and clears that route's station list, then hands
     * its server-side id to the id overload, which appends stations with addStation. Returns null
     * when no route matches; unique() throws if several routes share the name and direction.
     */
    public BusRoute getBusRouteWithStation(String routeName, int direction) {

        BusRoute route = getQueryBuilder(BusRoute.class)
                .where(BusRouteDao.Properties.Name.eq(routeName),
                        BusRouteDao.Properties.Direction.eq(direction))
                .unique();

        if (route == null) {
            return null;
        }

        route.getStationList().clear();
        long routeID = route.getServerSideId();

        return this.getBusRouteWithStation(routeID);

    }

    /**
     * 获取公交线路及其站点
     */
    public BusRoute getBusRouteWithStation(long routeID) {
        BusRoute r = getQueryBuilder(BusRoute.class)
                .where(BusRouteDao.Properties.ServerSideId.eq(routeID),
                        BusRouteDao.Properties.Delete.notEq(1))
                .unique();

        if (r == null) {
            return null;
        }

        // Relations are sorted by OrderNo, and that order drives the station order below.
        List<BusStopsRelation> busStopsRelationList = getQueryBuilder(BusStopsRelation.class)
                .where(BusStopsRelationDao.Properties.LineId.eq(routeID))
                .orderAsc(BusStopsRelationDao.Properties.OrderNo)
                .list();

        // 关联公交ID
        List<Long> busStationIdList = new ArrayList<Long>();
        for (BusStopsRelation rr : busStopsRelationList) {
            busStationIdList.add(rr.getStationId());
        }

        // 所有关联的公交站
        List<BusStation> allBusStationList = getQueryBuilder(BusStation.class)
                .where(BusStationDao.Properties.ServerSideId.in(busStationIdList),
                        BusStationDao.Properties.Delete.notEq(1))
                .list();

        // Stations come back from the IN query in no fixed order, so they are indexed by
        // server-side id and then read back in relation order. Example: relations ordered 7, 3, 9
        // give stations 7, 3, 9 even if the query returned 3, 7, 9.
        Map<Long, BusStation> allBusStationMap = new HashMap<Long, BusStation>();
        for (BusStation st : allBusStationList) {
            allBusStationMap.put(st.getServerSideId(), st);
        }

        for (BusStopsRelation rr : busStopsRelationList) {
            BusStation st = allBusStationMap.get(rr.getStationId());
            // A relation whose station is missing or soft-deleted is skipped, so the list can be
            // shorter than the relation list.
            if (st != null) {
                r.addStation(st);
            }
        }

        // 反方向站点
        if ("1".equals(r.getDirection())) {
            Collections.reverse(r.getStationList());
        }
        return r;
    }

    /**
     * Substring match on either name or pinyin via LIKE %keyword%; unlike the no-argument
     * overload, soft-deleted stations are not excluded.
     */
    public List<BusStation> getBusStationList(String name_keyword) {
        String key = "%" + name_keyword + "%";
        List<BusStation> stationList = getQueryBuilder(BusStation.class)
                .whereOr(BusStationDao.Properties.Name.like(key),
                        BusStationDao.Properties.Name_py.like(key))
                .orderAsc(BusStationDao.Properties.Name_py)
                .list();

        return stationList;
    }

    public List<BusStation> getBusStationList() {
        List<BusStation> stationList = getQueryBuilder(BusStation.class)
                .where(BusStationDao.Properties.Delete.notEq(1))
                .orderAsc(BusStationDao.Properties.Name)
                .list();
        return stationList;
    }

    public List<LightrailStation> getLightrailStationList() {
        List<LightrailStation> stationList = getQueryBuilder(LightrailStation.class).
                where(LightrailStationDao.Properties.Deleted.notEq(1))
                .orderAsc(LightrailStationDao.Properties.Name)
                .list();
        return stationList;
    }

    /**
     * Keeps only stations that are not deleted and whose Is_opened is not 0, sorted by name.
     */
    public List<LightrailStation> getLightrailStationList2() {

        QueryBuilder<LightrailStation> qb = getQueryBuilder(LightrailStation.class);
        qb.where(qb.and(LightrailStationDao.Properties.Deleted.notEq(1), LightrailStationDao.Properties.Is_opened.notEq(0)))
                .orderAsc(LightrailStationDao.Properties.Name)
                .list();
        List<LightrailStation> stationList = qb.list();
        return stationList;
    }


    public List<LightrailStation> getLightrailStationList(List<String> stationNameList) {
        List<LightrailStation> stationList = getQueryBuilder(LightrailStation.class).
                where(LightrailStationDao.Properties.Deleted.notEq(1),
                        LightrailStationDao.Properties.Name.in(stationNameList))
                .orderAsc(LightrailStationDao.Properties.Name)
                .list();
        return stationList;
    }

    /**
     * Collects each station's route id and returns the routes whose P_id is among them, sorted by
     * name; duplicate ids collapse inside the IN clause.
     */
    public List<LightrailRoute> getLightrailRouteList(List<LightrailStation> stationList) {
        List<Long> idList = new ArrayList<Long>();

        for (LightrailStation st : stationList) {
            idList.add(st.getRoute_id());
        }

        List<LightrailRoute> routeList = getQueryBuilder(LightrailRoute.class)
                .where(LightrailRouteDao.Properties.P_id.in(idList))
                .orderAsc(LightrailRouteDao.Properties.Name)
                .list();

        return routeList;
    }


    /**
     * The caller's Calendar is passed to DateUtil.toDayBegin before its time is read, and the
     * favorites returned are those whose ArrivedDate is equal to or after that instant (eq OR gt).
     */
    public List<FlightFavorite> getFlightInfoFavoriteList(Calendar today) {
        Calendar.getInstance();
        DateUtil.toDayBegin(today);
        Date t = today.getTime();

        List<FlightFavorite> favoriteList = getQueryBuilder(FlightFavorite.class)
                .whereOr(FlightFavoriteDao.Properties.ArrivedDate.eq(t), FlightFavoriteDao.Properties.ArrivedDate.gt(t))
                .list();
        return favoriteList;
    }

}
