/*
 * Builds and holds one data-access object for each stored entity type over a single SQLite
 * database, on top of greenDAO's session base class. The constructor works in three passes that
 * must stay in this order. First it copies each table's shared DaoConfig out of the map and gives
 * the copy an identity scope of the requested type. Then it builds each DAO from its copy and this
 * session, and finally it registers each DAO under its entity class so the base class's generic
 * calls can route by class. The per-table configs are the shared state: each DAO works through its
 * config, and clear() empties the caches those same configs hold.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库会话类
 */
public class DaoSession extends AbstractDaoSession{

    /**
     * Session-private copies of each table's configuration. Each carries the identity scope
     * (entity cache) that the matching DAO works with and that clear() empties, which is why the
     * copies are kept as fields after the DAOs are built.
     */
    private final DaoConfig iCStationDaoConfig;
    private final DaoConfig lightrailTimetableDaoConfig;
    private final DaoConfig highwayRoadDaoConfig;
    private final DaoConfig highwayStationDaoConfig;
    private final DaoConfig highwayShaftDaoConfig;
    private final DaoConfig apiVersionDaoConfig;
    private final DaoConfig busStationDaoConfig;
    private final DaoConfig busRouteDaoConfig;
    private final DaoConfig busStopsRelationDaoConfig;
    private final DaoConfig lightrailRouteDaoConfig;
    private final DaoConfig lightrailStationDaoConfig;
    private final DaoConfig lightrailPriceDaoConfig;
    private final DaoConfig lightrailDirectPathDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig lostObjectDaoConfig;
    private final DaoConfig illegalInfoDaoConfig;
    private final DaoConfig intercityStartStationDaoConfig;
    private final DaoConfig intercityEndStationDaoConfig;
    private final DaoConfig trainStationDaoConfig;
    private final DaoConfig trainScheduleDaoConfig;
    private final DaoConfig trainRemainTicketsDaoConfig;
    private final DaoConfig taxiRecordDaoConfig;
    private final DaoConfig taxiInfoDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig flightCompanyDaoConfig;
    private final DaoConfig flightTimeInfoDaoConfig;
    private final DaoConfig flightFavoriteDaoConfig;
    private final DaoConfig service96096CaseDaoConfig;

    /**
     * One DAO for each entity type, built once in the constructor and returned unchanged by the
     * getters, so every caller of this session shares the same DAO instance.
     */
    private final ICStationDao iCStationDao;
    private final LightrailTimetableDao lightrailTimetableDao;
    private final HighwayRoadDao highwayRoadDao;
    private final HighwayStationDao highwayStationDao;
    private final HighwayShaftDao highwayShaftDao;
    private final ApiVersionDao apiVersionDao;
    private final BusStationDao busStationDao;
    private final BusRouteDao busRouteDao;
    private final BusStopsRelationDao busStopsRelationDao;
    private final LightrailRouteDao lightrailRouteDao;
    private final LightrailStationDao lightrailStationDao;
    private final LightrailPriceDao lightrailPriceDao;
    private final LightrailDirectPathDao lightrailDirectPathDao;
    private final NewsDao newsDao;
    private final LostObjectDao lostObjectDao;
    private final IllegalInfoDao illegalInfoDao;
    private final IntercityStartStationDao intercityStartStationDao;
    private final IntercityEndStationDao intercityEndStationDao;
    private final TrainStationDao trainStationDao;
    private final TrainScheduleDao trainScheduleDao;
    private final TrainRemainTicketsDao trainRemainTicketsDao;
    private final TaxiRecordDao taxiRecordDao;
    private final TaxiInfoDao taxiInfoDao;
    private final CityDao cityDao;
    private final FlightCompanyDao flightCompanyDao;
    private final FlightTimeInfoDao flightTimeInfoDao;
    private final FlightFavoriteDao flightFavoriteDao;
    private final Service96096CaseDao service96096CaseDao;

    /**
     * The map must hold an entry for every DAO class used below; a missing key makes get() return
     * null, and the following clone() then throws NullPointerException. Adding an entity therefore
     * means adding it to the map as well as to the three passes here. The single type argument
     * sets the caching mode for every table of this session alike.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to greenDAO's base session, which the DAOs and the session's generic
        // insert, load and delete calls run their SQL against.
        super(db);

        // Cloning leaves the map's config untouched, so the same map can open further sessions,
        // and each session gets its own identity scope instead of sharing cached entities with
        // another one.
        iCStationDaoConfig = daoConfigMap.get(ICStationDao.class).clone();
        // Must run before the DAO is built from this config, because the DAO takes its entity
        // cache from the config it is given; the same clone-then-init pair repeats for every table
        // below.
        iCStationDaoConfig.initIdentityScope(type);

        lightrailTimetableDaoConfig = daoConfigMap.get(LightrailTimetableDao.class).clone();
        lightrailTimetableDaoConfig.initIdentityScope(type);

        highwayRoadDaoConfig = daoConfigMap.get(HighwayRoadDao.class).clone();
        highwayRoadDaoConfig.initIdentityScope(type);

        highwayStationDaoConfig = daoConfigMap.get(HighwayStationDao.class).clone();
        highwayStationDaoConfig.initIdentityScope(type);

        highwayShaftDaoConfig = daoConfigMap.get(HighwayShaftDao.class).clone();
        highwayShaftDaoConfig.initIdentityScope(type);

        apiVersionDaoConfig = daoConfigMap.get(ApiVersionDao.class).clone();
        apiVersionDaoConfig.initIdentityScope(type);

        busStationDaoConfig = daoConfigMap.get(BusStationDao.class).clone();
        busStationDaoConfig.initIdentityScope(type);

        busRouteDaoConfig = daoConfigMap.get(BusRouteDao.class).clone();
        busRouteDaoConfig.initIdentityScope(type);

        busStopsRelationDaoConfig = daoConfigMap.get(BusStopsRelationDao.class).clone();
        busStopsRelationDaoConfig.initIdentityScope(type);

        lightrailRouteDaoConfig = daoConfigMap.get(LightrailRouteDao.class).clone();
        lightrailRouteDaoConfig.initIdentityScope(type);

        lightrailStationDaoConfig = daoConfigMap.get(LightrailStationDao.class).clone();
        lightrailStationDaoConfig.initIdentityScope(type);

        lightrailPriceDaoConfig = daoConfigMap.get(LightrailPriceDao.class).clone();
        lightrailPriceDaoConfig.initIdentityScope(type);

        lightrailDirectPathDaoConfig = daoConfigMap.get(LightrailDirectPathDao.class).clone();
        lightrailDirectPathDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        lostObjectDaoConfig = daoConfigMap.get(LostObjectDao.class).clone();
        lostObjectDaoConfig.initIdentityScope(type);

        illegalInfoDaoConfig = daoConfigMap.get(IllegalInfoDao.class).clone();
        illegalInfoDaoConfig.initIdentityScope(type);

        intercityStartStationDaoConfig = daoConfigMap.get(IntercityStartStationDao.class).clone();
        intercityStartStationDaoConfig.initIdentityScope(type);

        intercityEndStationDaoConfig = daoConfigMap.get(IntercityEndStationDao.class).clone();
        intercityEndStationDaoConfig.initIdentityScope(type);

        trainStationDaoConfig = daoConfigMap.get(TrainStationDao.class).clone();
        trainStationDaoConfig.initIdentityScope(type);

        trainScheduleDaoConfig = daoConfigMap.get(TrainScheduleDao.class).clone();
        trainScheduleDaoConfig.initIdentityScope(type);

        trainRemainTicketsDaoConfig = daoConfigMap.get(TrainRemainTicketsDao.class).clone();
        trainRemainTicketsDaoConfig.initIdentityScope(type);

        taxiRecordDaoConfig = daoConfigMap.get(TaxiRecordDao.class).clone();
        taxiRecordDaoConfig.initIdentityScope(type);

        taxiInfoDaoConfig = daoConfigMap.get(TaxiInfoDao.class).clone();
        taxiInfoDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        flightCompanyDaoConfig = daoConfigMap.get(FlightCompanyDao.class).clone();
        flightCompanyDaoConfig.initIdentityScope(type);

        flightTimeInfoDaoConfig = daoConfigMap.get(FlightTimeInfoDao.class).clone();
        flightTimeInfoDaoConfig.initIdentityScope(type);

        flightFavoriteDaoConfig = daoConfigMap.get(FlightFavoriteDao.class).clone();
        flightFavoriteDaoConfig.initIdentityScope(type);

        service96096CaseDaoConfig = daoConfigMap.get(Service96096CaseDao.class).clone();
        service96096CaseDaoConfig.initIdentityScope(type);

        // Each DAO is built from its initialised config and a reference to this session, so all
        // configs must be ready before this block. The session is handed out while the constructor
        // is still running: when the first DAO here is constructed, the later DAO fields are still
        // null, so a DAO constructor must not reach other DAOs through the session.
        iCStationDao = new ICStationDao(iCStationDaoConfig, this);
        lightrailTimetableDao = new LightrailTimetableDao(lightrailTimetableDaoConfig, this);
        highwayRoadDao = new HighwayRoadDao(highwayRoadDaoConfig, this);
        highwayStationDao = new HighwayStationDao(highwayStationDaoConfig, this);
        highwayShaftDao = new HighwayShaftDao(highwayShaftDaoConfig, this);
        apiVersionDao = new ApiVersionDao(apiVersionDaoConfig, this);
        busStationDao = new BusStationDao(busStationDaoConfig, this);
        busRouteDao = new BusRouteDao(busRouteDaoConfig, this);
        busStopsRelationDao = new BusStopsRelationDao(busStopsRelationDaoConfig, this);
        lightrailRouteDao = new LightrailRouteDao(lightrailRouteDaoConfig, this);
        lightrailStationDao = new LightrailStationDao(lightrailStationDaoConfig, this);
        lightrailPriceDao = new LightrailPriceDao(lightrailPriceDaoConfig, this);
        lightrailDirectPathDao = new LightrailDirectPathDao(lightrailDirectPathDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        lostObjectDao = new LostObjectDao(lostObjectDaoConfig, this);
        illegalInfoDao = new IllegalInfoDao(illegalInfoDaoConfig, this);
        intercityStartStationDao = new IntercityStartStationDao(intercityStartStationDaoConfig, this);
        intercityEndStationDao = new IntercityEndStationDao(intercityEndStationDaoConfig, this);
        trainStationDao = new TrainStationDao(trainStationDaoConfig, this);
        trainScheduleDao = new TrainScheduleDao(trainScheduleDaoConfig, this);
        trainRemainTicketsDao = new TrainRemainTicketsDao(trainRemainTicketsDaoConfig, this);
        taxiRecordDao = new TaxiRecordDao(taxiRecordDaoConfig, this);
        taxiInfoDao = new TaxiInfoDao(taxiInfoDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        flightCompanyDao = new FlightCompanyDao(flightCompanyDaoConfig, this);
        flightTimeInfoDao = new FlightTimeInfoDao(flightTimeInfoDaoConfig, this);
        flightFavoriteDao = new FlightFavoriteDao(flightFavoriteDaoConfig, this);
        service96096CaseDao = new Service96096CaseDao(service96096CaseDaoConfig, this);

        // Maps each entity class to its DAO in the base session. Generic calls such as
        // insert(entity) or load(Class, key) on the session then find the right DAO by the
        // entity's class. An entity type left out of this list cannot be reached through those
        // calls, even though its DAO still works through its getter.
        registerDao(ICStation.class, iCStationDao);
        registerDao(LightrailTimetable.class, lightrailTimetableDao);
        registerDao(HighwayRoad.class, highwayRoadDao);
        registerDao(HighwayStation.class, highwayStationDao);
        registerDao(HighwayShaft.class, highwayShaftDao);
        registerDao(ApiVersion.class, apiVersionDao);
        registerDao(BusStation.class, busStationDao);
        registerDao(BusRoute.class, busRouteDao);
        registerDao(BusStopsRelation.class, busStopsRelationDao);
        registerDao(LightrailRoute.class, lightrailRouteDao);
        registerDao(LightrailStation.class, lightrailStationDao);
        registerDao(LightrailPrice.class, lightrailPriceDao);
        registerDao(LightrailDirectPath.class, lightrailDirectPathDao);
        registerDao(News.class, newsDao);
        registerDao(LostObject.class, lostObjectDao);
        registerDao(IllegalInfo.class, illegalInfoDao);
        registerDao(IntercityStartStation.class, intercityStartStationDao);
        registerDao(IntercityEndStation.class, intercityEndStationDao);
        registerDao(TrainStation.class, trainStationDao);
        registerDao(TrainSchedule.class, trainScheduleDao);
        registerDao(TrainRemainTickets.class, trainRemainTicketsDao);
        registerDao(TaxiRecord.class, taxiRecordDao);
        registerDao(TaxiInfo.class, taxiInfoDao);
        registerDao(City.class, cityDao);
        registerDao(FlightCompany.class, flightCompanyDao);
        registerDao(FlightTimeInfo.class, flightTimeInfoDao);
        registerDao(FlightFavorite.class, flightFavoriteDao);
        registerDao(Service96096Case.class, service96096CaseDao);
    }

    /**
     * Empties the entity cache of every table in this session, so later loads build fresh objects
     * from the database instead of returning instances kept from earlier reads. Rows in the
     * database are not touched. This is needed when the database has been changed without going
     * through these DAOs, since the caches would otherwise keep returning the old objects. The
     * scopes are independent, so the order of these calls does not matter.
     */
    public void clear() {
        iCStationDaoConfig.getIdentityScope().clear();
        lightrailTimetableDaoConfig.getIdentityScope().clear();
        highwayRoadDaoConfig.getIdentityScope().clear();
        highwayStationDaoConfig.getIdentityScope().clear();
        highwayShaftDaoConfig.getIdentityScope().clear();
        apiVersionDaoConfig.getIdentityScope().clear();
        busStationDaoConfig.getIdentityScope().clear();
        busRouteDaoConfig.getIdentityScope().clear();
        busStopsRelationDaoConfig.getIdentityScope().clear();
        lightrailRouteDaoConfig.getIdentityScope().clear();
        lightrailStationDaoConfig.getIdentityScope().clear();
        lightrailPriceDaoConfig.getIdentityScope().clear();
        lightrailDirectPathDaoConfig.getIdentityScope().clear();
        newsDaoConfig.getIdentityScope().clear();
        lostObjectDaoConfig.getIdentityScope().clear();
        illegalInfoDaoConfig.getIdentityScope().clear();
        intercityStartStationDaoConfig.getIdentityScope().clear();
        intercityEndStationDaoConfig.getIdentityScope().clear();
        trainStationDaoConfig.getIdentityScope().clear();
        trainScheduleDaoConfig.getIdentityScope().clear();
        trainRemainTicketsDaoConfig.getIdentityScope().clear();
        taxiRecordDaoConfig.getIdentityScope().clear();
        taxiInfoDaoConfig.getIdentityScope().clear();
        cityDaoConfig.getIdentityScope().clear();
        flightCompanyDaoConfig.getIdentityScope().clear();
        flightTimeInfoDaoConfig.getIdentityScope().clear();
        flightFavoriteDaoConfig.getIdentityScope().clear();
        service96096CaseDaoConfig.getIdentityScope().clear();
    }

    /**
     * Every getter returns the instance built in the constructor; none creates a new DAO, and none
     * returns null once construction has finished.
     */
    public ICStationDao getICStationDao() {
        return iCStationDao;
    }

    public LightrailTimetableDao getLightrailTimetableDao() {
        return lightrailTimetableDao;
    }

    public HighwayRoadDao getHighwayRoadDao() {
        return highwayRoadDao;
    }

    public HighwayStationDao getHighwayStationDao() {
        return highwayStationDao;
    }

    public HighwayShaftDao getHighwayShaftDao() {
        return highwayShaftDao;
    }

    public ApiVersionDao getApiVersionDao() {
        return apiVersionDao;
    }

    public BusStationDao getBusStationDao() {
        return busStationDao;
    }

    public BusRouteDao getBusRouteDao() {
        return busRouteDao;
    }

    public BusStopsRelationDao getBusStopsRelationDao() {
        return busStopsRelationDao;
    }

    public LightrailRouteDao getLightrailRouteDao() {
        return lightrailRouteDao;
    }

    public LightrailStationDao getLightrailStationDao() {
        return lightrailStationDao;
    }

    public LightrailPriceDao getLightrailPriceDao() {
        return lightrailPriceDao;
    }

    public LightrailDirectPathDao getLightrailDirectPathDao() {
        return lightrailDirectPathDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public LostObjectDao getLostObjectDao() {
        return lostObjectDao;
    }

    public IllegalInfoDao getIllegalInfoDao() {
        return illegalInfoDao;
    }

    public IntercityStartStationDao getIntercityStartStationDao() {
        return intercityStartStationDao;
    }

    public IntercityEndStationDao getIntercityEndStationDao() {
        return intercityEndStationDao;
    }

    public TrainStationDao getTrainStationDao() {
        return trainStationDao;
    }

    public TrainScheduleDao getTrainScheduleDao() {
        return trainScheduleDao;
    }

    public TrainRemainTicketsDao getTrainRemainTicketsDao() {
        return trainRemainTicketsDao;
    }

    public TaxiRecordDao getTaxiRecordDao() {
        return taxiRecordDao;
    }

    public TaxiInfoDao getTaxiInfoDao() {
        return taxiInfoDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public FlightCompanyDao getFlightCompanyDao() {
        return flightCompanyDao;
    }

    public FlightTimeInfoDao getFlightTimeInfoDao() {
        return flightTimeInfoDao;
    }

    public FlightFavoriteDao getFlightFavoriteDao() {
        return flightFavoriteDao;
    }

    public Service96096CaseDao getService96096CaseDao() {
        return service96096CaseDao;
    }

}
