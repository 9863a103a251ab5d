/*
 * Keeps local greenDAO tables in step with the server by fetching only records changed since a
 * stored timestamp. getEntityUpdateDataList builds one updater per public nested class by
 * reflection. Each updater names its entity's update-time property and reads that time from the
 * entity DBHelper returns. It then asks WebService2 for rows newer than that time and offers
 * createTable and dropTable so callers can rebuild its table. Bus routes need extra work:
 * specialProcess fetches each route's stop relations from the server, then writes station counts
 * and relations in one transaction.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.basemodel.BaseEntity;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusRouteDao;
import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.BusStationDao;
import com.dranoro.mavs.app.cqjt.model.BusStopsRelation;
import com.dranoro.mavs.app.cqjt.model.BusStopsRelationDao;
import com.dranoro.mavs.app.cqjt.model.City;
import com.dranoro.mavs.app.cqjt.model.CityDao;
import com.dranoro.mavs.app.cqjt.model.FlightCompany;
import com.dranoro.mavs.app.cqjt.model.FlightCompanyDao;
import com.dranoro.mavs.app.cqjt.model.IntercityEndStation;
import com.dranoro.mavs.app.cqjt.model.IntercityEndStationDao;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStation;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStationDao;
import com.dranoro.mavs.app.cqjt.model.LightrailDirectPath;
import com.dranoro.mavs.app.cqjt.model.LightrailDirectPathDao;
import com.dranoro.mavs.app.cqjt.model.LightrailPrice;
import com.dranoro.mavs.app.cqjt.model.LightrailPriceDao;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailRouteDao;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;
import com.dranoro.mavs.app.cqjt.model.LightrailStationDao;
import com.dranoro.mavs.app.cqjt.model.TrainStation;
import com.dranoro.mavs.app.cqjt.model.TrainStationDao;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerSideUpdateData {

	/**
	 * Classes that getClasses returns but that must not be instantiated; EntityUpdateData is
	 * abstract, so newInstance on it would throw InstantiationException.
	 */
	static Class<?>[] exceptedClass = new Class<?>[] { EntityUpdateData.class };

	public static List<EntityUpdateData<BaseEntity>> getEntityUpdateDataList()
			throws Exception {
		// getClasses returns only public member classes, so each updater must be declared public
		// to be picked up here.
		Class[] arr = ServerSideUpdateData.class.getClasses();
		List<EntityUpdateData<BaseEntity>> list = new ArrayList<EntityUpdateData<BaseEntity>>();
		for (Class<?> cls : arr) {
			if (!isExceptedClass(cls)) {
				// A new public nested class must extend EntityUpdateData and have a public no-arg
				// constructor, otherwise newInstance or the cast throws and the exception leaves
				// through the throws clause.
				EntityUpdateData euData = (EntityUpdateData) cls.newInstance();
				list.add(euData);
			}
		}
		return list;
	}

	/**
	 * Compares by identity against each entry of exceptedClass; returns false when nothing
	 * matches.
	 */
	private static boolean isExceptedClass(Class<?> cls) {
		boolean r = false;
		for (Class<?> c : exceptedClass) {
			if (cls == c) {
				r = true;
				break;
			}
		}

		return r;
	}

	/**
	 * Template for one entity type: getUpdateDataList runs the three hooks in order (property,
	 * timestamp from entity, server fetch), and subclasses only supply those hooks plus table
	 * creation and dropping.
	 */
	public static abstract class EntityUpdateData<T extends BaseEntity> {

		Class<T> entityClass;
		/**
		 * Set only by getUpdateDataList, so getLastUpdateTime() returns null until that method has
		 * run.
		 */
		Date lastUpdateTime;

		public EntityUpdateData(Class<T> entityClass) {
			this.entityClass = entityClass;
		}

		public Class<T> getEntityClass() {
			return entityClass;
		}

		public List<T> getUpdateDataList() {
			T entity = (T) DBHelper.getInstance().getLastUpdateTimeEntity(
					getEntityClass(), getUpdateTimeProperty());
			// With no stored entity the epoch (time 0) is used, so the server is asked for
			// everything changed since 1970, i.e. a full load; an entity whose update time is null
			// passes null on instead.
			lastUpdateTime = entity == null ? new Date(0)
					: getLastUpdateTime(entity);
			return getServerUpdateList(lastUpdateTime);
		}

		public Date getLastUpdateTime() {
			return lastUpdateTime;
		}

		protected abstract Property getUpdateTimeProperty();

		protected abstract Date getLastUpdateTime(T entity);

		public abstract List<T> getServerUpdateList(Date lastUpdateTime);

		public abstract void createTable(SQLiteDatabase db);

		public abstract void dropTable(SQLiteDatabase db);
	}

	public static class AirportCityUpdateData extends
			EntityUpdateData<City> {

		public AirportCityUpdateData() {
			super(City.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return CityDao.Properties.UpdateTime;
		}

		@Override
		protected Date getLastUpdateTime(City entity) {
			return entity.getUpdateTime();
		}

		@Override
		public List<City> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getAirportCityList(lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			// greenDAO's createTable(db, false) issues a plain CREATE TABLE, so it fails if the
			// table already exists; the same false flag is passed by every updater below.
			CityDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// dropTable(db, true) adds IF EXISTS, so dropping a missing table does not fail; every
			// updater uses this flag.
			CityDao.dropTable(db, true);
		}
	}	

	public static class BusStationUpdateData extends
			EntityUpdateData<BusStation> {

		public BusStationUpdateData() {
			super(BusStation.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return BusStationDao.Properties.Update_time;
		}

		@Override
		protected Date getLastUpdateTime(BusStation entity) {
			return entity.getUpdate_time();
		}

		@Override
		public List<BusStation> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getBusStationList(lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			BusStationDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			BusStationDao.dropTable(db, true);
		}
	}

	/**
	 * Unlike the other updaters, its two hooks are public; the base class still calls them the
	 * same way.
	 */
	public static class BusRouteUpdateData extends EntityUpdateData<BusRoute> {

		public BusRouteUpdateData() {
			super(BusRoute.class);
		}

		@Override
		public Property getUpdateTimeProperty() {
			return BusRouteDao.Properties.UpdateTime;
		}

		@Override
		public Date getLastUpdateTime(BusRoute entity) {
			return entity.getUpdateTime();
		}

		@Override
		public List<BusRoute> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getBusRouteList(lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			BusRouteDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			BusRouteDao.dropTable(db, true);
		}
	}

	/**
	 * Throttles its own fetch to at most once an hour instead of always calling the server.
	 */
	public static class FlightCompanyUpdateData extends
			EntityUpdateData<FlightCompany> {

		public FlightCompanyUpdateData() {
			super(FlightCompany.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return FlightCompanyDao.Properties.UpdateTime;
		}

		@Override
		protected Date getLastUpdateTime(FlightCompany entity) {
			return entity.getUpdateTime();
		}

		@Override
		public List<FlightCompany> getServerUpdateList(Date lastUpdateTime) {
			boolean requireUpdate;
			// One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
			long updateTimeInterval = 60 * 60 * 1000;
			// Null forces a fetch. Otherwise, if the last update was 30 minutes ago the difference
			// 1,800,000 is at most 3,600,000, so no fetch. At 2 hours, 7,200,000 exceeds it and a
			// fetch runs; the epoch default from an empty table always fetches.
			if (lastUpdateTime == null) {
				requireUpdate = true;
			} else if (System.currentTimeMillis()
					- lastUpdateTime.getTime() <= updateTimeInterval) {
				requireUpdate = false;
			} else {
				requireUpdate = true;
			}
			List<FlightCompany> list;
			if (!requireUpdate) {
				// An empty list means nothing is applied locally for this round.
				list = new ArrayList<FlightCompany>();
			} else {
				list = WebService2.getInstance().getFlightCompanyList(
						lastUpdateTime);
				// Every returned row is stamped with the device's current time, replacing the
				// server's value. Once these rows are stored, the next lastUpdateTime read from
				// them marks this fetch and the one-hour window starts from now.
				Date newUpdateTime = new Date();
				for (FlightCompany e : list) {
					e.setUpdateTime(newUpdateTime);
				}
			}
			return list;
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			FlightCompanyDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			FlightCompanyDao.dropTable(db, true);
		}
	}

	public static class LightrailDirectPathUpdateData extends
			EntityUpdateData<LightrailDirectPath> {

		public LightrailDirectPathUpdateData() {
			super(LightrailDirectPath.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return LightrailDirectPathDao.Properties.UpdateTime;
		}

		@Override
		protected Date getLastUpdateTime(LightrailDirectPath entity) {
			return entity.getUpdateTime();
		}

		@Override
		public List<LightrailDirectPath> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getLightrailDirectPathList(
					lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			LightrailDirectPathDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			LightrailDirectPathDao.dropTable(db, true);
		}
	}

	public static class LightrailPriceUpdateData extends
			EntityUpdateData<LightrailPrice> {

		public LightrailPriceUpdateData() {
			super(LightrailPrice.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return LightrailPriceDao.Properties.UpdateTime;
		}

		@Override
		protected Date getLastUpdateTime(LightrailPrice entity) {
			return entity.getUpdateTime();
		}

		@Override
		public List<LightrailPrice> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getLightrailPriceList(
					lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			LightrailPriceDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			LightrailPriceDao.dropTable(db, true);
		}
	}

	public static class LightrailRouteUpdateData extends
			EntityUpdateData<LightrailRoute> {

		public LightrailRouteUpdateData() {
			super(LightrailRoute.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return LightrailRouteDao.Properties.Update_time;
		}

		@Override
		protected Date getLastUpdateTime(LightrailRoute entity) {
			return entity.getUpdate_time();
		}

		@Override
		public List<LightrailRoute> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getLightrailRouteList(
					lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			LightrailRouteDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			LightrailRouteDao.dropTable(db, true);
		}
	}

	public static class LightrailStationUpdateData extends
			EntityUpdateData<LightrailStation> {

		public LightrailStationUpdateData() {
			super(LightrailStation.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return LightrailStationDao.Properties.Update_time;
		}

		@Override
		protected Date getLastUpdateTime(LightrailStation entity) {
			return entity.getUpdate_time();
		}

		@Override
		public List<LightrailStation> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getLightrailStationList(
					lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			LightrailStationDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			LightrailStationDao.dropTable(db, true);
		}
	}

	/**
	 * Picked up by reflection like the others even though its name lacks "Update"; only being a
	 * public nested class matters.
	 */
	public static class IntercityEndStationData extends
			EntityUpdateData<IntercityEndStation> {

		public IntercityEndStationData() {
			super(IntercityEndStation.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return IntercityEndStationDao.Properties.UpdateTime;
		}

		@Override
		protected Date getLastUpdateTime(IntercityEndStation entity) {
			return entity.getUpdateTime();
		}

		@Override
		public List<IntercityEndStation> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getIntercityEndStationList(
					lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			IntercityEndStationDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			IntercityEndStationDao.dropTable(db, true);
		}
	}

	public static class IntercityStartStationData extends
			EntityUpdateData<IntercityStartStation> {

		public IntercityStartStationData() {
			super(IntercityStartStation.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return IntercityStartStationDao.Properties.UpdateTime;
		}

		@Override
		protected Date getLastUpdateTime(IntercityStartStation entity) {
			return entity.getUpdateTime();
		}

		@Override
		public List<IntercityStartStation> getServerUpdateList(
				Date lastUpdateTime) {
			return WebService2.getInstance().getIntercityStartStationList(
					lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			IntercityStartStationDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			IntercityStartStationDao.dropTable(db, true);
		}
	}

	public static class TrainStationUpdateData extends
			EntityUpdateData<TrainStation> {

		public TrainStationUpdateData() {
			super(TrainStation.class);
		}

		@Override
		protected Property getUpdateTimeProperty() {
			return TrainStationDao.Properties.UpdateTime;
		}

		@Override
		protected Date getLastUpdateTime(TrainStation entity) {
			return entity.getUpdateTime();
		}

		@Override
		public List<TrainStation> getServerUpdateList(Date lastUpdateTime) {
			return WebService2.getInstance().getTrainStationList(lastUpdateTime);
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			TrainStationDao.createTable(db, false);
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			TrainStationDao.dropTable(db, true);
		}
	}

	/**
	 * Only bus routes need the extra pass; callers check this before calling specialProcess.
	 */
	public static boolean needSpecialProcess(Class<?> entityClass) {
		return entityClass == BusRoute.class;
	}

	/**
	 * Logs the list size, then dispatches by class and logs the elapsed milliseconds. Any other
	 * class is only logged.
	 */
	public static void specialProcess(final DBHelper dbHelper,
			Class<?> entityClass, List<BaseEntity> list) {
		DBHelper.log("-- specialProcess -- " + entityClass + " list size : "
				+ list.size());

		if (entityClass == BusRoute.class) {
			long t0 = System.currentTimeMillis();
			specialProcessForBusRoute(dbHelper, entityClass, list);
			long t1 = System.currentTimeMillis() - t0;
			DBHelper.log(" cost time : " + t1 + " ms");
		}
	}

	/**
	 * Works in two phases. First, outside any transaction, it makes one network call per distinct
	 * route id and collects the relations. Then it runs every database change in a single
	 * transaction, keeping slow network calls out of the transaction.
	 */
	private static void specialProcessForBusRoute(final DBHelper dbHelper,
			Class<?> entityClass, List<BaseEntity> list) {
		// Relations for all routes, gathered first and inserted in one call at the end.
		final List<BusStopsRelation> rList = new ArrayList<BusStopsRelation>();
		// Maps route server id to the number of stop relations fetched for it. The keys also drive
		// the duplicate check and both IN queries.
		final Map<Long, Integer> idSet = new HashMap<Long, Integer>();
		StringBuilder sz = new StringBuilder();
		int size = list.size();
		int count = 0;
		for (BaseEntity e : list) {
			// The builder is reused for each route, so it is cleared before each log line.
			sz.setLength(0);
			count++;
			sz.append(" > " + count + "/" + size);
			BusRoute r = (BusRoute) e;
			Long routeId = r.getServerSideId();
			
			// Routes without a server id are skipped entirely: no fetch, no log line, and no entry
			// in idSet.
			if(routeId != null){
				Log.e("joeBusRoute", r.getName().trim() + "--ss--" + r.getServerSideId() + "********") ;
				// For ids 5, 7, 5 the third entry is only logged as ignored, so relations for
				// route 5 are fetched and inserted once.
				if (idSet.containsKey(routeId)) {
					sz.append(" ignore duplicate id : [" + r.getName() + "] id:"
							+ r.getServerSideId() + " ");
					
				}else {
					sz.append(" getBusStopsRelationList : [" + r.getName() + "] id:"
							+ r.getServerSideId() + " ");
					List<BusStopsRelation> tempList = WebService2.getInstance()
							.getBusStopsRelationList(routeId, 0L);
					
					rList.addAll(tempList);
					// The stored count is the number of relations returned, later written as the
					// route's station count.
					idSet.put(routeId, tempList.size());
					sz.append("  size : " + tempList.size() + "\n");
				}
				DBHelper.log(sz.toString());
			}
		}
		// size counts all routes, including ones without an id, so the transaction still runs when
		// idSet is empty.
		if (size > 0) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					// Reloads routes from the local table by server id, so only routes already
					// stored there receive a station count.
					List<BusRoute> list = dbHelper
							.getQueryBuilder(BusRoute.class)
							.where(BusRouteDao.Properties.ServerSideId.in(idSet
									.keySet())).list();
					for (BusRoute r : list) {
						// Every reloaded route's id is a key of idSet because the query filtered
						// on those keys, so count is non-null here.
						Integer count = idSet.get(r.getServerSideId());
						r.setStationCount(count);
					}
					BusRouteDao dao = (BusRouteDao) dbHelper
							.getDao(BusRoute.class);
					dao.updateInTx(list.toArray(new BusRoute[0]));

					// Deletes the old relations of these lines before inserting the fresh ones;
					// without it, repeated syncs would pile up duplicate relations. Cached
					// entities in the session are not detached by this delete.
					dbHelper.getQueryBuilder(BusStopsRelation.class)
							.where(BusStopsRelationDao.Properties.LineId
									.in(idSet.keySet())).buildDelete()
							.executeDeleteWithoutDetachingEntities();

					BusStopsRelationDao dao2 = (BusStopsRelationDao) dbHelper
							.getDao(BusStopsRelation.class);
					dao2.insert(rList);
				}
			};
			// runInTx commits the count updates, deletions and insertions together or rolls all of
			// them back if the Runnable throws.
			dbHelper.getDaoSession().runInTx(r);
		}
	}
}
