/*
 * Runs on a background thread to apply server update batches to the local SQLite database. It
 * first drops and recreates entity tables, every table in debug mode or only the requested classes
 * otherwise. Then it upserts each batch in its own transaction, matching rows on the entity's
 * server primary key. Afterwards it runs an extra step for classes that need it. The first
 * exception stops the remaining batches and is handed to DBHelper.handleException on the main
 * thread.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.dranoro.mavs.app.cqjt.basemodel.BaseEntity;
import com.dranoro.mavs.app.cqjt.basemodel.PropertyValue;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Date;
import java.util.List;

class UpdateDatabaseAsyncTask extends AsyncTask<Object, Object, Object> {

	protected Context context;
	protected DBHelper dbHelper;

	public UpdateDatabaseAsyncTask(Context ctx, DBHelper dbHelper) {
		context = ctx;
		this.dbHelper = dbHelper;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result != null) {
			DBHelper.handleException((Exception) result);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		log("----- UpdateDatabaseAsyncTask -----");
		long t0 = System.currentTimeMillis();
		Exception ex = doUpdateDatebase();
		long tt = System.currentTimeMillis() - t0;
		log("----- end UpdateDatabaseAsyncTask " + tt + " ms  -----");
		return ex;
	}
	
	/**
	 * A null class filter renews every table in the list.
	 */
	private void doRenewTable(List<ServerSideUpdateData.EntityUpdateData<BaseEntity>> list){
		doRenewTable(list,null);
	}

	/**
	 * With a class array, only tables whose entity class is in it are renewed; an empty array
	 * renews none. Each renewed table is emptied before any batch is written.
	 */
	private void doRenewTable(List<ServerSideUpdateData.EntityUpdateData<BaseEntity>> list, Class<?> [] particularEntityClassList){
		SQLiteDatabase db = dbHelper.getSQLiteDatabase();	
		for (ServerSideUpdateData.EntityUpdateData<?> data: list) {
			boolean doRenew = true;
			if(particularEntityClassList != null ){
				doRenew = false;
			}
			if(particularEntityClassList != null ){
				Class<?> cls = data.getEntityClass();
				for(Class<?> requestedCls: particularEntityClassList){
					if(cls.equals(requestedCls)){
						doRenew = true;
						break;
					}
				}
			}
			if(doRenew){
				data.dropTable(db);
				data.createTable(db);
			}
		}
	}
	
	/**
	 * Every table renewal happens before any batch is written. Batches committed before a failure
	 * stay committed, because each one runs in its own transaction.
	 */
	private Exception doUpdateDatebase() {
		Exception ex = null;
		try {
			List<ServerSideUpdateData.EntityUpdateData<BaseEntity>> updateEntityList = 
					ServerSideUpdateData.getEntityUpdateDataList();
			
			if(DBHelper.DEBUG_UpdateDatabaseAsyncTask_RENEW_ALL_ENTITY_TABLE){
				doRenewTable(updateEntityList);
			}else{
				doRenewTable(updateEntityList, DBHelper.particularEntityTableToRenew);
			}
			 
			for (ServerSideUpdateData.EntityUpdateData<BaseEntity> updateData : updateEntityList) {
				List<BaseEntity> list = updateData.getUpdateDataList();
				printUpdateInfo(updateData.getEntityClass(), 
						updateData.getLastUpdateTime(), 
						list.size());					
				insertOrUpdate(list);
				if(ServerSideUpdateData.needSpecialProcess(updateData.getEntityClass())){
					ServerSideUpdateData.specialProcess(dbHelper, updateData.getEntityClass(),list);
				}
			}
		} catch (Exception e) {
			ex = e;
			e.printStackTrace();
		}
		return ex;
	}

	/**
	 * The whole batch runs in one greenDAO transaction, so an exception from any entity rolls back
	 * the whole batch and propagates to doUpdateDatebase.
	 */
	private  <T> void insertOrUpdate(final List<? extends BaseEntity> list) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				insertOrUpdateImpl(list,DBHelper.DEBUG_UpdateDatabaseAsyncTask_INSERT_ALL);
			}
		};
		dbHelper.getDaoSession().runInTx(runnable);
	}
	
	/**
	 * In insert-all mode, lookups are skipped and every entity is inserted as a new row.
	 */
	private  <T> void insertOrUpdateImpl(List<? extends BaseEntity> list,boolean debug_insert_all) {
		long t0 = System.currentTimeMillis();
		AbstractDaoSession ds = dbHelper.getDaoSession();
		int insertCount = 0;
		int updateCount = 0;
		for (BaseEntity e : list) {
			if (debug_insert_all) {
				ds.insert(e);
				insertCount++;
			}else{				
				// unique() returns null when no row matches and throws when more than one row
				// matches the server key.
				BaseEntity o = (BaseEntity) prepareQueryBuilder(e).unique();
				if (o == null) {
					o = e;
					ds.insert(o);
					insertCount++;
				} else {
					// The incoming entity takes the stored row's local key; its properties are
					// then copied onto the stored object, which is written back.
					e.setPrimaryKey(o.getPrimaryKey());
					o.copyProperty(e);
					ds.update(o);
					updateCount++;
				}
			}
		}
		long tt = System.currentTimeMillis() - t0;
		log("      insert: " + insertCount + " update: " + updateCount + "  cost time :  " + tt + " ms");
		log("");
	}

	/**
	 * The equality conditions are ANDed by where, so a row matches only if every server key
	 * property is equal.
	 */
	private QueryBuilder<?> prepareQueryBuilder(BaseEntity e) {
		PropertyValue[] keys = e.getServerPrimaryKey();
		AbstractDao<?, ?> dao = dbHelper.getAbstractDao(e.getClass());
		Object[] arr = prepareEqualsCondition(keys);
		WhereCondition firstCondition = (WhereCondition) arr[0];
		WhereCondition[] othersCondition = (WhereCondition[]) arr[1];
		QueryBuilder<?> builder = dao.queryBuilder();
		if (othersCondition == null) {
			builder.where(firstCondition);
		} else {
			builder.where(firstCondition, othersCondition);
		}
		return builder;
	}

	/**
	 * Returns {first, rest}: with keys a, b, c it gives a and [b, c]; with one key, rest is null;
	 * with none, both are null.
	 */
	private Object[] prepareEqualsCondition(PropertyValue[] keys) {
		WhereCondition firstCondition = null;
		WhereCondition[] othersCondition = null;
		if (keys.length > 0) {
			firstCondition = keys[0].getWhereCondition_eq();
			if (keys.length > 1) {
				othersCondition = new WhereCondition[keys.length - 1];
				for (int i = 1; i < keys.length; i++) {
					othersCondition[i - 1] = keys[i].getWhereCondition_eq();
				}
			}
		}
		return new Object[] { firstCondition, othersCondition };
	}

	/**
	 * Only a Date is formatted; any other or null value logs an empty time.
	 */
	private void printUpdateInfo(Class<? extends BaseEntity> cls, Object date,int size) {
		String szDate = "";
		if (date != null) {
			if (date instanceof Date) {
				szDate = DateUtil.toDateTimeString((Date) date);
			}
		}
		log(new StringBuilder(cls.getSimpleName())
				.append("  size: ")
				.append(size)
				.append("   LastUpdateTime : ")
				.append(szDate)
				.append("   ")
				.append(cls.getName()).toString());
	}
	
	private void log(String msg) {
		DBHelper.log(msg);
	}	
	
}
