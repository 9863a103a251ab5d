/*
 * Keeps one shared greenDAO session over a single SQLite database and merges lists of transit,
 * city, airline and API-version entities into it. getInstance builds the one instance on first
 * use. The constructor picks an open helper from USE_LOCAL_DATABASE, opens a writable database,
 * wraps it in a DaoMaster and a DaoSession, and then ensures the tables exist. Every merge method
 * works the same way: for each incoming object it looks up a stored row by one key field, or
 * starts a fresh entity if that lookup throws. It then copies the incoming fields over and calls
 * insertOrReplace.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.model.ApiVersion;
import com.dranoro.mavs.app.cqjt.model.ApiVersionDao;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusRouteDao;
import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.BusStationDao;
import com.dranoro.mavs.app.cqjt.model.City;
import com.dranoro.mavs.app.cqjt.model.CityDao;
import com.dranoro.mavs.app.cqjt.model.DaoMaster;
import com.dranoro.mavs.app.cqjt.model.DaoSession;
import com.dranoro.mavs.app.cqjt.model.FlightCompany;
import com.dranoro.mavs.app.cqjt.model.FlightCompanyDao;
import com.dranoro.mavs.app.cqjt.model.HighwayRoad;
import com.dranoro.mavs.app.cqjt.model.HighwayRoadDao;
import com.dranoro.mavs.app.cqjt.model.HighwayShaft;
import com.dranoro.mavs.app.cqjt.model.HighwayShaftDao;
import com.dranoro.mavs.app.cqjt.model.HighwayStation;
import com.dranoro.mavs.app.cqjt.model.HighwayStationDao;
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
import com.dranoro.mavs.debug.Debug;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

/*
 * 数据库模型辅助类
 */
@SuppressWarnings("deprecation")
public class ModelHelper {
	/**
	 * It is read only inside the constructor, by createSQLiteOpenHelper and postInitDatabase, so
	 * it must be set before the first getInstance call to have any effect.
	 */
	public static boolean USE_LOCAL_DATABASE = true; // 使用本地数据库

	private final static String TAG = "ModelHelper";
	/**
	 * It is created lazily by getInstance and then reused for the rest of the process, so the
	 * session, helper and database below are shared by all callers.
	 */
	private static ModelHelper instance = null;

	private DaoMaster daoMaster;
	private DaoSession daoSession;

	SQLiteOpenHelper helper;
	SQLiteDatabase db;

	/**
	 * The order matters: db must be open before the DaoMaster wraps it, and postInitDatabase uses
	 * that same db to create tables.
	 */
	protected ModelHelper(Context context) {
		Debug.d(" ModelHelper.<init> " + Thread.currentThread());
		helper = createSQLiteOpenHelper(context);
		// On Android, opening the writable database is what runs the helper's onCreate or
		// onUpgrade, so schema setup happens here on first construction.
		db = helper.getWritableDatabase();

		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();

		postInitDatabase();
	}

	/**
	 * With the flag off, greenDAO's DevOpenHelper opens "cqjt.db". On a schema version change,
	 * that helper drops and recreates every table, losing stored rows.
	 */
	private synchronized SQLiteOpenHelper createSQLiteOpenHelper(Context context) {
		SQLiteOpenHelper h;
		if (USE_LOCAL_DATABASE)
			h = new LocalDatabaseHelper(context);
		else
			h = new DaoMaster.DevOpenHelper(context, "cqjt.db", null);

		return h;
	}

	private void postInitDatabase() {
		if (USE_LOCAL_DATABASE) {
			// The true argument makes each CREATE use IF NOT EXISTS, so tables that are already
			// there keep their data and only missing ones are added.
			DaoMaster.createAllTables(db, true);
		}
	}

	/**
	 * Because this is synchronized, concurrent first calls still build just one instance. Only the
	 * first caller's context is used, and contexts passed later are ignored.
	 */
	public synchronized static ModelHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ModelHelper(context);
		}
		return instance;
	}

	/**
	 * It returns the session created in the constructor. All merge methods work through this same
	 * session.
	 */
	public DaoSession getDaoSession() {
		return daoSession;
	}

	public synchronized SQLiteOpenHelper getSQLiteOpenHelper() {
		return helper;
	}

	public synchronized SQLiteDatabase getSQLiteDatabase() {
		return db;
	}

	/**
	 * 合并路线信息
	 * 
	 * @param busRoutes
	 */
	public void mergeRouteObjects(List<BusRoute> busRoutes) {
		// A null list only logs a message. An empty list writes nothing but still logs the table's
		// row count. A null element inside the list throws NullPointerException at getId.
		if (busRoutes != null) {
			BusRouteDao busRouteDao = daoSession.getBusRouteDao();
			for (BusRoute busRoute : busRoutes) {
				BusRoute br;
				try {
					// uniqueOrThrow throws DaoException when no row matches, and also when more
					// than one row does. Both cases fall into the catch and start a new BusRoute.
					// For example, an incoming route with id 12 and no stored row gets a new
					// entity with id 12, which is then inserted.
					br = busRouteDao.queryBuilder().where(BusRouteDao.Properties.Id.eq(busRoute.getId())).uniqueOrThrow();
				} catch (DaoException e) {
					br = new BusRoute();
				}
				// Only the fields set below are overwritten. Any other column of an existing row
				// keeps its stored value.
				br.setId(busRoute.getId());
				br.setName(busRoute.getName());
				br.setDirection(busRoute.getDirection());
				br.setEnd(busRoute.getEnd());
				br.setStart(busRoute.getStart());
				br.setUpdateTime(busRoute.getUpdateTime());
				// insertOrReplace matches on the primary key, so a found row is overwritten in
				// place. No transaction wraps the loop, so an exception partway leaves the earlier
				// items written.
				busRouteDao.insertOrReplace(br);
			}
			// count() is the total number of rows now in the table, not how many came from this
			// call.
			Log.d(TAG, "Merged " + busRouteDao.count() + " route objects");
		} else {
			Log.d(TAG, "mergeRouteObjects: NULL busRoutes!");
		}
	}

	/**
	 * 合并站点信息
	 * 
	 * @param busStations
	 */
	public void mergeStationObjects(List<BusStation> busStations) {
		// This follows the same null, empty and lookup rules as mergeRouteObjects, keyed on Id.
		if (busStations != null) {
			BusStationDao busStationDao = daoSession.getBusStationDao();
			for (BusStation busStation : busStations) {
				BusStation bs;
				try {
					// A missing Id row or a duplicate match both produce a new BusStation, filled
					// from the incoming object.
					bs = busStationDao.queryBuilder().where(BusStationDao.Properties.Id.eq(busStation.getId())).uniqueOrThrow();
				} catch (DaoException e) {
					bs = new BusStation();
				}
				bs.setId(busStation.getId());
				bs.setName(busStation.getName());
				bs.setLatitude(busStation.getLatitude());
				bs.setLongitude(busStation.getLongitude());
				bs.setUpdate_time(busStation.getUpdate_time());
				busStationDao.insertOrReplace(bs);
			}
			Log.d(TAG, "Merged " + busStationDao.count() + " station objects");
		} else {
			Log.d(TAG, "mergeStationObjects: NULL busStations!");
		}
	}

	/**
	 * 合并路线信息
	 * 
	 * @param lightrailRoutes
	 */
	public void mergeLightrailRouteObjects(ArrayList<LightrailRoute> lightrailRoutes) {
		// Here the key is P_id rather than Id, and the same null and empty rules apply.
		if (lightrailRoutes != null) {
			LightrailRouteDao lightrailRouteDao = daoSession.getLightrailRouteDao();
			for (LightrailRoute lightrailRoute : lightrailRoutes) {
				LightrailRoute br;
				try {
					// Rows are matched by P_id. If none is found, a new LightrailRoute gets the
					// incoming P_id and the other copied fields.
					br = lightrailRouteDao.queryBuilder().where(LightrailRouteDao.Properties.P_id.eq(lightrailRoute.getP_id()))
							.uniqueOrThrow();
				} catch (DaoException e) {
					br = new LightrailRoute();
				}
				br.setP_id(lightrailRoute.getP_id());
				br.setName(lightrailRoute.getName());
				br.setDirection(lightrailRoute.getDirection());
				br.setEnd(lightrailRoute.getEnd());
				br.setStart(lightrailRoute.getStart());
				br.setUpdate_time(lightrailRoute.getUpdate_time());
				lightrailRouteDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + lightrailRouteDao.count() + " lightrailRoute objects");
		} else {
			Log.d(TAG, "mergeRouteObjects: NULL lightrailRoutes!");
		}
	}

	/**
	 * 合并站点信息
	 * 
	 * @param lightrailStations
	 */
	public void mergeLightrailStationObjects(ArrayList<LightrailStation> lightrailStations) {
		if (lightrailStations != null) {
			LightrailStationDao lightrailStationDao = daoSession.getLightrailStationDao();
			for (LightrailStation lightrailStation : lightrailStations) {
				LightrailStation br;
				try {
					// It matches on P_id, then copies all twelve fields listed below, including
					// the workday and weekday start and end times.
					br = lightrailStationDao.queryBuilder().where(LightrailStationDao.Properties.P_id.eq(lightrailStation.getP_id()))
							.uniqueOrThrow();
				} catch (DaoException e) {
					br = new LightrailStation();
				}
				br.setP_id(lightrailStation.getP_id());
				br.setName(lightrailStation.getName());
				br.setOrder_no(lightrailStation.getOrder_no());
				br.setRoute_id(lightrailStation.getRoute_id());
				br.setDirection(lightrailStation.getDirection());
				br.setUpdate_time(lightrailStation.getUpdate_time());
				br.setRide(lightrailStation.getRide());
				br.setIs_opened(lightrailStation.getIs_opened());
				br.setWorkday_end_time(lightrailStation.getWorkday_end_time());
				br.setWorkday_start_time(lightrailStation.getWorkday_start_time());
				br.setWeekday_end_time(lightrailStation.getWeekday_end_time());
				br.setWeekday_start_time(lightrailStation.getWeekday_start_time());
				lightrailStationDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + lightrailStationDao.count() + " lightrailStation objects");
		} else {
			Log.d(TAG, "mergeStationObjects: NULL lightrailStations!");
		}
	}

	/**
	 * 合并轨道直达线路信息
	 * 
	 * @param lightrailDirectPaths
	 */
	public void mergeLightrailDirectPathObjects(ArrayList<LightrailDirectPath> lightrailDirectPaths) {
		if (lightrailDirectPaths != null) {
			LightrailDirectPathDao lightrailDirectPathDao = daoSession.getLightrailDirectPathDao();
			for (LightrailDirectPath lightrailDirectPath : lightrailDirectPaths) {
				LightrailDirectPath br;
				try {
					// Rows are matched by ServerSideId. If no row or more than one row matches, a
					// new LightrailDirectPath is built and inserted as a separate row.
					br = lightrailDirectPathDao.queryBuilder()
							.where(LightrailDirectPathDao.Properties.ServerSideId.eq(lightrailDirectPath.getServerSideId())).uniqueOrThrow();
				} catch (DaoException e) {
					br = new LightrailDirectPath();
				}
				br.setServerSideId(lightrailDirectPath.getServerSideId());
				br.setBeRouteId(lightrailDirectPath.getBeRouteId());
				br.setBeStationId(lightrailDirectPath.getBeStationId());
				br.setEnRouteId(lightrailDirectPath.getEnRouteId());
				br.setEnStationId(lightrailDirectPath.getEnStationId());
				br.setCount(lightrailDirectPath.getCount());
				br.setUpdateTime(lightrailDirectPath.getUpdateTime());

				lightrailDirectPathDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + lightrailDirectPathDao.count() + " lightrailDirectPath objects");
		} else {
			Log.d(TAG, "mergeLightrailDirectPathObjects: NULL lightrailDirectPaths!");
		}
	}

	/**
	 * 合并轨道票价
	 * 
	 * @param lightrailPrices
	 */
	public void mergeLightrailPriceObjects(ArrayList<LightrailPrice> lightrailPrices) {
		if (lightrailPrices != null) {
			LightrailPriceDao lightrailPriceDao = daoSession.getLightrailPriceDao();
			for (LightrailPrice lightrailPrice : lightrailPrices) {
				LightrailPrice br;
				try {
					// Looks up by ServerSideId and copies it and the other fields, not Id, so a
					// new entity gets its key assigned on insert.
					br = lightrailPriceDao.queryBuilder()
							.where(LightrailPriceDao.Properties.ServerSideId.eq(lightrailPrice.getServerSideId())).uniqueOrThrow();
				} catch (DaoException e) {
					br = new LightrailPrice();
				}
				// For a found row, the fields below replace the stored price and update time. For
				// a new entity, the key is left unset so insertOrReplace can assign it.
				br.setServerSideId(lightrailPrice.getServerSideId());
				br.setStartrsId(lightrailPrice.getStartrsId());
				br.setEndrsId(lightrailPrice.getEndrsId());
				br.setPrice(lightrailPrice.getPrice());
				br.setUpdateTime(lightrailPrice.getUpdateTime());

				lightrailPriceDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + lightrailPriceDao.count() + " lightrailPrice objects");
		} else {
			Log.d(TAG, "mergeLightrailPriceObjects: NULL lightrailPrices!");
		}
	}

	/**
	 * 合并长途客运出发地信息
	 * 
	 * @param startStations
	 */
	public void mergeIntercityStartStationObjects(ArrayList<IntercityStartStation> startStations) {
		if (startStations != null) {
			IntercityStartStationDao startStationDao = daoSession.getIntercityStartStationDao();
			for (IntercityStartStation startStation : startStations) {
				IntercityStartStation br;
				try {
					// It matches on P_id. Six fields are copied, and any stored column outside
					// that set stays as it was on an existing row.
					br = startStationDao.queryBuilder().where(IntercityStartStationDao.Properties.P_id.eq(startStation.getP_id()))
							.uniqueOrThrow();
				} catch (DaoException e) {
					br = new IntercityStartStation();
				}
				br.setP_id(startStation.getP_id());
				br.setDistinction(startStation.getDistinction());
				br.setStartStationName(startStation.getStartStationName());
				br.setStartStationCode(startStation.getStartStationCode());
				br.setPinyin(startStation.getPinyin());
				br.setFocus(startStation.getFocus());
				startStationDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + startStationDao.count() + " IntercityStartStation objects");
		} else {
			Log.d(TAG, "mergeIntercityStartStationObjects: NULL startStations!");
		}
	}

	/**
	 * 合并长途客运目的地信息
	 * 
	 * @param endStations
	 */
	public void mergeIntercityEndStationObjects(ArrayList<IntercityEndStation> endStations) {
		if (endStations != null) {
			IntercityEndStationDao endStationDao = daoSession.getIntercityEndStationDao();
			for (IntercityEndStation endStation : endStations) {
				IntercityEndStation br;
				try {
					// Matching is done on P_id. An existing row gets province, city, code, name,
					// update time and focus replaced.
					br = endStationDao.queryBuilder().where(IntercityEndStationDao.Properties.P_id.eq(endStation.getP_id())).uniqueOrThrow();

				} catch (DaoException e) {
					br = new IntercityEndStation();
				}
				br.setP_id(endStation.getP_id());
				br.setProvince(endStation.getProvince());
				br.setCity(endStation.getCity());
				br.setEndStationCode(endStation.getEndStationCode());
				br.setEndStationName(endStation.getEndStationName());
				br.setUpdateTime(endStation.getUpdateTime());
				br.setFocus(endStation.getFocus());

				endStationDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + endStationDao.count() + " IntercityEndStation objects");
		} else {
			Log.d(TAG, "mergeIntercityEndStationObjects: NULL endStations!");
		}
	}

	/**
	 * 合并高速公路信息
	 * 
	 * @param roads
	 */
	public void mergeHighwayRoadObjects(ArrayList<HighwayRoad> roads) {
		if (roads != null) {
			HighwayRoadDao highwayRoadDao = daoSession.getHighwayRoadDao();
			for (HighwayRoad road : roads) {
				HighwayRoad br;
				try {
					// Roads are matched on RoadCode. Only the code and name are copied.
					br = highwayRoadDao.queryBuilder().where(HighwayRoadDao.Properties.RoadCode.eq(road.getRoadCode())).uniqueOrThrow();

				} catch (DaoException e) {
					br = new HighwayRoad();
				}
				br.setRoadCode(road.getRoadCode());
				br.setRoadName(road.getRoadName());
				highwayRoadDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + highwayRoadDao.count() + " HighwayRoad objects");
		} else {
			Log.d(TAG, "mergeHighwayRoadObjects: NULL roads!");
		}
	}

	/**
	 * 合并高速路站点信息
	 * 
	 * @param stations
	 */
	public void mergeHighwayStationObjects(ArrayList<HighwayStation> stations) {
		if (stations != null) {
			HighwayStationDao highwayStationDao = daoSession.getHighwayStationDao();
			for (HighwayStation station : stations) {
				HighwayStation br;
				try {
					// Highway stations are matched on StationCode, not RoadCode. So a station that
					// moves to a different road code updates its one row rather than adding
					// another.
					br = highwayStationDao.queryBuilder().where(HighwayStationDao.Properties.StationCode.eq(station.getStationCode()))
							.uniqueOrThrow();
				} catch (DaoException e) {
					br = new HighwayStation();
				}
				// RoadCode is copied from the incoming object, so the stored station takes on
				// whatever road the server now reports.
				br.setRoadCode(station.getRoadCode());
				br.setStationCode(station.getStationCode());
				br.setStationName(station.getStationName());
				highwayStationDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + highwayStationDao.count() + " HighwayStation objects");
		} else {
			Log.d(TAG, "mergeHighwayStationObjects: NULL stations!");
		}
	}

	/**
	 * 合并高速区间信息
	 * 
	 * @param shafts
	 */
	public void mergeHighwayShaftObjects(ArrayList<HighwayShaft> shafts) {
		if (shafts != null) {
			HighwayShaftDao highwayShaftDao = daoSession.getHighwayShaftDao();
			for (HighwayShaft shaft : shafts) {
				HighwayShaft br;
				try {
					// The lookup key and the only copied field are the same value, Shaft. So a
					// found row is rewritten with an unchanged value, and a missing one is added.
					br = highwayShaftDao.queryBuilder().where(HighwayShaftDao.Properties.Shaft.eq(shaft.getShaft())).uniqueOrThrow();
				} catch (DaoException e) {
					br = new HighwayShaft();
				}
				br.setShaft(shaft.getShaft());
				highwayShaftDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + highwayShaftDao.count() + " HighwayShaft objects");
		} else {
			Log.d(TAG, "mergeHighwayShaftObjects: NULL shafts!");
		}
	}

	/**
	 * 合并版本信息
	 * 
	 * @param apiVersions
	 */
	public void mergeApiVersionObjects(ArrayList<ApiVersion> apiVersions) {
		if (apiVersions != null) {
			ApiVersionDao apiVersionDao = daoSession.getApiVersionDao();
			for (ApiVersion apiVersion : apiVersions) {
				ApiVersion br;
				try {
					// Rows are matched on ApiCode. The incoming Version replaces the stored one,
					// so only the latest version per code is kept.
					br = apiVersionDao.queryBuilder().where(ApiVersionDao.Properties.ApiCode.eq(apiVersion.getApiCode())).uniqueOrThrow();
				} catch (DaoException e) {
					br = new ApiVersion();
				}
				br.setApiCode(apiVersion.getApiCode());
				br.setVersion(apiVersion.getVersion());
				apiVersionDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + apiVersionDao.count() + " ApiVersion objects");
		} else {
			Log.d(TAG, "mergeApiVersionObjects: NULL apiVersions!");
		}
	}

	/**
	 * 合并城市信息
	 * 
	 * @param citys
	 */
	public void mergeCityObjects(ArrayList<City> citys) {
		if (citys != null) {
			CityDao cityDao = daoSession.getCityDao();
			for (City city : citys) {
				City br;
				try {
					// Cities are matched on Sid, and the nine fields below are copied onto the
					// found or new City.
					br = cityDao.queryBuilder().where(CityDao.Properties.Sid.eq(city.getSid())).uniqueOrThrow();
				} catch (DaoException e) {
					br = new City();
				}
				br.setSid(city.getSid());
				br.setCity_cn(city.getCity_cn());
				br.setCity_en(city.getCity_en());
				br.setCode(city.getCode());
				br.setFirstChar(city.getFirstChar());
				br.setHotCity(city.getHotCity());
				br.setIsForeign(city.getIsForeign());
				br.setPingyin(city.getPingyin());
				br.setUpdateTime(city.getUpdateTime());
				cityDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + cityDao.count() + " City objects");
		} else {
			Log.d(TAG, "mergeCityObjects: NULL citys!");
		}
	}

	/**
	 * 合并航空公司信息
	 * 
	 * @param flightCompanys
	 */
	public void mergeFlightCompanyObjects(ArrayList<FlightCompany> flightCompanys) {
		if (flightCompanys != null) {
			FlightCompanyDao flightCompanyDao = daoSession.getFlightCompanyDao();
			for (FlightCompany flightCompany : flightCompanys) {
				FlightCompany br;
				try {
					// Airlines are matched on ServerSideId. A missing or duplicated match yields a
					// new FlightCompany, filled from the seven fields below.
					br = flightCompanyDao.queryBuilder().where(FlightCompanyDao.Properties.ServerSideId.eq(flightCompany.getServerSideId()))
							.uniqueOrThrow();
				} catch (DaoException e) {
					br = new FlightCompany();
				}
				br.setServerSideId(flightCompany.getServerSideId());
				br.setCode(flightCompany.getCode());
				br.setIconName(flightCompany.getIconName());
				br.setIconUrl(flightCompany.getIconUrl());
				br.setFocus(flightCompany.getFocus());
				br.setName_ch(flightCompany.getName_ch());
				br.setSmalliconUrl(flightCompany.getSmalliconUrl());
				flightCompanyDao.insertOrReplace(br);
			}
			Log.d(TAG, "Merged " + flightCompanyDao.count() + " FlightCompany objects");
		} else {
			Log.d(TAG, "mergeFlightCompanyObjects: NULL flightCompanys!");
		}
	}

}
