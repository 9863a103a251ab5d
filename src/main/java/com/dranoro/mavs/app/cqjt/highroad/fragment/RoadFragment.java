/*
 * Lists road-condition news near the point held in HighSpeedMainActivity.mSelectPoint. Each
 * onStart with a point set launches a GetRoadNewsAsyncTask. Its background step calls
 * getGZXXByBuffer, which fetches JSON over HTTP through GetJsonByUrl, reads the data array,
 * projects each entry's longitude and latitude with MercatorLonlat, and keeps the entries closer
 * than the given distance as Feature objects. On completion, isRun is set, a toast covers an empty
 * result, and a non-null list is copied into mList, which backs the ListView adapter.
 */
package com.dranoro.mavs.app.cqjt.highroad.fragment;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.highroad.HighSpeedMainActivity;
import com.dranoro.mavs.app.cqjt.highroad.adapter.HighRoadNearyApater;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;
import com.jalranix.util.Feature;
import com.jalranix.util.MercatorLonlat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RoadFragment extends Fragment {
    private ListView mListView;
    private String url;
    private HighRoadNearyApater mApater;
    private TextView mTextView;
    /**
     * Created once with the fragment and always refilled in place, so the adapter built on it
     * stays valid across repeated fetches.
     */
    public List<Feature> mList = new ArrayList<Feature>();
    public boolean isRun = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.road_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTextView = (TextView) view.findViewById(R.id.tv_title);
        mTextView.setVisibility(View.GONE);
        mTextView.setText("路况");
        mListView = (ListView) view.findViewById(R.id.nearby_listview);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, so every return to it fetches again; nothing
        // is fetched while mSelectPoint is null.
        if (HighSpeedMainActivity.mSelectPoint != null) {
            GetRoadNewsAsyncTask gerRoadNewsAsyncTask = new GetRoadNewsAsyncTask(getActivity()) {

                @Override
                protected void onServiceInfoUpdate(List<Feature> result) {
                    // A null result, which comes from a null geometry, a failed fetch or a parse
                    // error, leaves the rows from the previous fetch on screen.
                    if (result != null) {
                        mList.clear();
                        mList.addAll(result);
                        // Once the adapter exists, later results refill mList and notify it.
                        if (mApater == null) {
                            mApater = new HighRoadNearyApater(getActivity(), mList);
                            mListView.setAdapter(mApater);
                        } else {
                            mApater.notifyDataSetChanged();
                        }
                    }
                }
            };
            gerRoadNewsAsyncTask.execute(getActivity(), null, new Object[0]);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("", "RoadFragment");
    }

    /**
     * Returns the Features within distance of mGeometry from the JSON at url. It returns null when
     * the geometry is null, when the fetch fails, or when parsing throws, and an empty list when
     * no entry is close enough.
     */
    public List<com.jalranix.util.Feature> getGZXXByBuffer(Geometry mGeometry, String url,
            double distance) {
        List<com.jalranix.util.Feature> features = new ArrayList<Feature>();
        JSONObject object = null;
        // The request is made before the null check on mGeometry, so a null geometry still costs
        // one HTTP call.
        object = GetJsonByUrl(url);
        if (mGeometry == null || object == null) {
            return features = null;
        }
        try {
            JSONArray array = object.getJSONArray("data");
            int arraylenth = array.length();
            // Any entry missing one of the keys read below makes getString or getDouble throw
            // JSONException; the catch then discards every feature collected so far and returns
            // null.
            for (int temp = 0; temp < arraylenth; temp++) {
                JSONObject demo = array.getJSONObject(temp);
                // Skips entries whose latitude is blank or contains the text null anywhere, such
                // as the string "null".
                if (isEmpty(demo.getString("latitude"))
                        || demo.getString("latitude").contains("null")) {
                    continue;
                }
                if (isEmpty(demo.getString("longitude"))
                        || demo.getString("longitude").contains("null")) {
                    continue;
                }
                Double y = 0.0d;
                if (isEmpty(demo.getString("latitude"))
                        || demo.getString("latitude").contains("null")) {

                } else {
                    // y takes the latitude and x the longitude, e.g. latitude "29.5" and longitude
                    // "106.5" give Point(106.5, 29.5) before projection; non-numeric text throws
                    // NumberFormatException, which the catch turns into a null result.
                    y = Double.valueOf(demo.getString("latitude"));
                }
                Double x = 0.0d;
                if (isEmpty(demo.getString("longitude"))
                        || demo.getString("longitude").contains("null")) {

                } else {
                    x = Double.valueOf(demo.getString("longitude"));
                }

                Point p1 = new Point(x, y);
                // The Feature's geometry is this projected point, while its attributes keep the
                // raw longitude and latitude strings.
                p1 = MercatorLonlat.Lonlat2Mercator(p1);
                // Strict less-than, so a point exactly at distance is dropped; no spatial
                // reference is passed, so the result is in the coordinate units of the two
                // geometries.
                if (GeometryEngine.distance(mGeometry, p1, null) < distance) {
                    Feature mFeature = new Feature();
                    Map<String, Object> attributes = new HashMap<String, Object>();
                    // id is stored as a Double; every other attribute is the raw string from the
                    // JSON entry.
                    attributes.put("id", demo.getDouble("id"));
                    attributes.put("subject", demo.getString("subject"));
                    attributes.put("content", demo.getString("content"));
                    attributes.put("location", demo.getString("location"));
                    attributes.put("created_time", demo.getString("created_time"));
                    attributes.put("type", demo.getString("type"));
                    attributes.put("pileScope", demo.getString("pileScope"));
                    attributes.put("betweenNode", demo.getString("betweenNode"));
                    attributes.put("expectEndTime", demo.getString("expectEndTime"));
                    attributes.put("eventType", demo.getString("eventType"));
                    attributes.put("longitude", demo.getString("longitude"));
                    attributes.put("latitude", demo.getString("latitude"));
                    attributes.put("measures", demo.getString("measures"));
                    attributes.put("gbDirection", demo.getString("gbDirection"));
                    mFeature.setAttributes(attributes);
                    mFeature.setGeometry(p1);
                    features.add(mFeature);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            features = null;
        }
        return features;
    }

    /**
     * Null, a String blank after trim, or an empty List or Map count as empty; every other object,
     * e.g. a Double, counts as filled.
     */
    public boolean isEmpty(Object o) {
        boolean flag = true;
        if (o == null)
            return true;
        if (o instanceof String) {
            if (String.valueOf(o).trim().length() != 0)
                flag = false;
        } else if (o instanceof List) {
            if (!(((List) o)).isEmpty())
                flag = false;
        } else if (o instanceof Map) {
            if (!(((Map) o)).isEmpty())
                flag = false;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the parsed body only for a 200 response. Any other status, an I/O error, or a body
     * that is not a JSON object all yield null. Each call builds a new DefaultHttpClient.
     */
    public JSONObject GetJsonByUrl(String url) {
        JSONObject object = null;
        try {
            // 构造HttpGet请求
            HttpGet httpGet = new HttpGet(url);
            // 取得HttpResponse
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
            // 状态码200表示连接成功
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                // 取得返回的字符串
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                object = new JSONObject(strResult);
            }
        } catch (Exception e) {
            object = null;
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Loads TrafficInfo items from WebService2.getRoadNews with type "6", 10 and the Chongqing
     * province code, then passes them to onTrafficInfoUpdate with no empty check or isRun update.
     */
    abstract class GetTrafficAsyncTask extends
            SimpleAsyncTask<Void, List<TrafficInfo>> {

        public GetTrafficAsyncTask() {
            showProgressDialog = true;
        }

        @Override
        protected List<TrafficInfo> doTaskInBackground(Object... params) {
            String trafficType = "6";
            List<TrafficInfo> list = WebService2.getInstance().getRoadNews("", trafficType, 10,
                    TrafficInfo.Province.Chongqing.getCode(), null);
            return list;
        }

        @Override
        protected void onTaskPostExecute(List<TrafficInfo> result) {
            onTrafficInfoUpdate(result);
        }

        protected abstract void onTrafficInfoUpdate(List<TrafficInfo> result);
    }

    abstract class GetRoadNewsAsyncTask extends
            SimpleAsyncTask<Void, List<Feature>> {
        Context mContext;

        public GetRoadNewsAsyncTask(Context context) {
            // Inherited SimpleAsyncTask flag, set when the task is built so it applies to the
            // execute call in onStart.
            showProgressDialog = true;
            mContext = context;
        }

        @Override
        protected List<Feature> doTaskInBackground(Object... params) {
            // 5000 is the buffer handed to getGZXXByBuffer; the type 6, limit 10 and location
            // 500000 parameters are appended to the address AppConfig.serverUrl returns.
            final double distance = 5000;
            String infoType = "6";
            String limit = "10";

            // Reads the static mSelectPoint on the background thread, so it uses whatever point is
            // set when the task runs; if that has become null, the result is null.
            List<Feature> feature = getGZXXByBuffer(HighSpeedMainActivity.mSelectPoint,
                    AppConfig.serverUrl("http://203.0.113.51/cqjt/getRoadNewsV2") + "?type=" + infoType + "&limit="
                            + limit
                            + "&location=500000"
                            , distance);
            return feature;
        }

        @Override
        protected void onTaskPostExecute(List<Feature> result) {
            // isRun turns true and the toast shows for both a null and an empty list; the callback
            // then receives the result unchanged and itself ignores null.
            isRun = true;
            if (result == null || result.size() == 0) {
                Toast.makeText(getActivity(), "暂未获取到相关数据", Toast.LENGTH_SHORT).show();
            }
            onServiceInfoUpdate(result);
        }

        protected abstract void onServiceInfoUpdate(List<Feature> result);
    }
}
