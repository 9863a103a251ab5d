// Part of the replacement of the app's servers (not of a library): the place search that the Baidu map stand-in asks.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * /baidu/place?region=<city>&query=<keyword>: the places of the table "places" in that city whose
 * name holds the keyword (com.baidu.mapapi.search.MKSearch.poiSearchInCity of the stand-in).
 */
final class BaiduPlace {
	private BaiduPlace() {
	}

	static void register() {
		StubServer.pages.put("baidu/place", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject p : Data.where("places", "city", r.get("region"))) {
				// Literal name match only, unpaged, unlike Baidu's ranked, paged search.
				if (p.optString("name").contains(r.get("query"))) list.add(p);
			}
			return list;
		});
	}
}
