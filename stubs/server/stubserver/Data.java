// Part of the replacement of the app's servers (not of a library): the data set it answers from.
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's data set: tables of JSON rows, each loaded on first use from stubs/data/<table>.json
 * (a JSON array; a missing file is an empty table). It matches the app's asset database (same
 * routes, stations, ...). What the app posts is added here and kept for the life of the JVM.
 * Every handler reads and writes through these methods.
 */
public final class Data {
	static final File DIR = new File("stubs/data");
	private static final Map<String, List<JSONObject>> tables = new HashMap<>();

	private Data() {
	}

	/** Copy of the rows of a table. */
	public static synchronized List<JSONObject> table(String name) {
		return new ArrayList<>(rows(name));
	}

	/** Rows whose value at key reads as value (compared as text). */
	public static synchronized List<JSONObject> where(String table, String key, Object value) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject row : rows(table)) {
			if (String.valueOf(value).equals(row.optString(key, null))) list.add(row);
		}
		return list;
	}

	/** First row whose value at key reads as value, or null. */
	public static synchronized JSONObject first(String table, String key, Object value) {
		List<JSONObject> list = where(table, key, value);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Adds a row; the row object stays live, so later changes to it are kept. */
	public static synchronized JSONObject add(String table, JSONObject row) {
		rows(table).add(row);
		return row;
	}

	public static synchronized boolean remove(String table, JSONObject row) {
		return rows(table).remove(row);
	}

	/** One more than the largest number at key in the table (1 for an empty table). */
	public static synchronized long nextId(String table, String key) {
		long max = 0;
		for (JSONObject row : rows(table)) {
			max = Math.max(max, row.optLong(key));
		}
		return max + 1;
	}

	private static List<JSONObject> rows(String name) {
		List<JSONObject> list = tables.get(name);
		if (list == null) {
			list = new ArrayList<>();
			File f = new File(DIR, name + ".json");
			try {
				if (f.exists()) {
					JSONArray arr = new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
					for (int i = 0; i < arr.length(); i++) {
						list.add(arr.getJSONObject(i));
					}
				}
			} catch (Exception e) {
				throw new RuntimeException("cannot read " + f, e);
			}
			tables.put(name, list);
		}
		return list;
	}
}
