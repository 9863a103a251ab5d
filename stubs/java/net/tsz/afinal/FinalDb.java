// Stand-in for afinal's FinalDb (net.tsz.afinal, not served on Maven Central): a small ORM on Android's SQLite; a class's fields are the columns, @Table names the table, @Id the key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
	private static final String TAG = "FinalDb";
	private static final Map<String, FinalDb> daoMap = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private FinalDb(Context context, String dbName, boolean isDebug, int dbVersion, final DbUpdateListener dbUpdateListener) {
		this.debug = isDebug;
		this.db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// With no listener an upgrade changes nothing, whereas afinal drops every table.
				if (dbUpdateListener != null) {
					dbUpdateListener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	/** One FinalDb per database name; later calls get the one already open. */
	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener dbUpdateListener) {
		FinalDb dao = daoMap.get(dbName);
		if (dao == null) {
			dao = new FinalDb(context.getApplicationContext(), dbName, isDebug, dbVersion, dbUpdateListener);
			daoMap.put(dbName, dao);
		}
		return dao;
	}

	/** Inserts the entity; a numeric key is left to SQLite's autoincrement. */
	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTableExist(clazz);
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(clazz)) {
				if (isId(f) && isNumber(f.getType())) {
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(column(f));
				} else if (v instanceof Boolean) {
					values.put(column(f), (Boolean) v ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(column(f), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(column(f), ((Number) v).longValue());
				} else {
					values.put(column(f), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		debugSql("insert into " + tableName(clazz) + " " + values);
		db.insert(tableName(clazz), null, values);
	}

	/** All rows of the entity's table, in the given ORDER BY. */
	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		checkTableExist(clazz);
		debugSql("select * from " + tableName(clazz) + " order by " + orderBy);
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(tableName(clazz), null, null, null, null, null, orderBy);
		try {
			List<Field> fields = fields(clazz);
			while (c.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(column(f));
					if (i >= 0 && !c.isNull(i)) {
						f.set(entity, value(c, i, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private void checkTableExist(Class<?> clazz) {
		if (checkedTables.contains(clazz)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
		for (Field f : fields(clazz)) {
			sql.append('"').append(column(f)).append('"');
			if (isId(f)) {
				sql.append(isNumber(f.getType()) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
			}
			sql.append(',');
		}
		sql.setCharAt(sql.length() - 1, ')');
		debugSql(sql.toString());
		db.execSQL(sql.toString());
		checkedTables.add(clazz);
	}

	private static String tableName(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		return t != null && t.name().length() > 0 ? t.name() : clazz.getName().replace('.', '_');
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			// The Java transient modifier decides here; afinal skips fields marked with its own
			// @Transient annotation.
			if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static boolean isId(Field f) {
		// A field named _id is not taken as the key here, unlike afinal.
		return f.isAnnotationPresent(Id.class) || f.getName().equals("id");
	}

	private static String column(Field f) {
		Id id = f.getAnnotation(Id.class);
		return id != null && id.column().length() > 0 ? id.column() : f.getName();
	}

	private static boolean isNumber(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	private static Object value(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) return c.getInt(i);
		if (t == long.class || t == Long.class) return c.getLong(i);
		if (t == float.class || t == Float.class) return c.getFloat(i);
		if (t == double.class || t == Double.class) return c.getDouble(i);
		if (t == boolean.class || t == Boolean.class) return c.getInt(i) == 1;
		return c.getString(i);
	}

	private void debugSql(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}
}
