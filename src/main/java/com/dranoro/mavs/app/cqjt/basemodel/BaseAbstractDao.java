/*
 * Base for the app's greenDAO data-access classes: it passes configuration to AbstractDao, gives
 * subclasses static date-text conversions that delegate to DateUtil, and adds a batch insert built
 * on the single-entity insert.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.util.DateUtil;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseAbstractDao<T, K> extends AbstractDao<T, K>
{

	public BaseAbstractDao(DaoConfig config)
	{
		super(config);
	}

	public BaseAbstractDao(DaoConfig config, AbstractDaoSession daoSession)
	{
		super(config, daoSession);
	}

	protected static String toDateTimeString(Date date)
	{
		return DateUtil.toDateTimeString(date);
	}

	protected static Date parseDateTimeString(String date)
	{
		return DateUtil.parseDate(date);
	}

	/**
	 * Inserts the entities one at a time and returns their row ids in list order; an empty list
	 * gives an empty result.
	 */
	public List<Long> insert(List<T> list)
	{
		List<Long> idList = new ArrayList<Long>();
		for (T e : list)
		{
			long id = insert(e);
			idList.add(id);
		}
		return idList;
	}
}
