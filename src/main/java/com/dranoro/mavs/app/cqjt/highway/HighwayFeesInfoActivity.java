/*
 * Shows the highway toll for one trip, using the start station, end station, vehicle type, weight
 * and axle count passed in the launching Intent. onCreate binds five fixed result rows and hides
 * them, then reloadData runs the web-service query on a background AsyncTask behind a progress
 * dialog. Each element of the returned JSON array becomes one HighwayFeesInfo. On success,
 * showInfo writes the route from the first entry and fills one row per entry, up to five. A null
 * or empty result shows a no-results alert instead.
 */
package com.dranoro.mavs.app.cqjt.highway;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.model.HighwayFeesInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighwayFeesInfoActivity extends BaseSherlockActivity {
	
	private DialogHelper mDialogHelper;
	private ActionBar mActionBar;
	/**
	 * Query parameters copied from the Intent in onCreate and passed unchanged to the toll query;
	 * mType also decides how rows are labelled in getModelName.
	 */
	private String mStartStationCode, mEndStationCode, mType, mWeight, mShaft;
	/**
	 * Five fixed result rows, so a sixth or later result has no row and is not shown.
	 */
	private LinearLayout mLlToll1, mLlToll2, mLlToll3, mLlToll4, mLlToll5;
	/**
	 * Separator n sits between row n and row n+1, so there is one fewer separator than there are
	 * rows.
	 */
	private ImageView mImageLine1, mImageLine2, mImageLine3, mImageLine4;
	private TextView mTxtRoutedtail, mTxtRouteLength;
	private TextView mTxtModel1, mTxtAnnuity1, mTxtNonAnnuity1;
	private TextView mTxtModel2, mTxtAnnuity2, mTxtNonAnnuity2;
	private TextView mTxtModel3, mTxtAnnuity3, mTxtNonAnnuity3;
	private TextView mTxtModel4, mTxtAnnuity4, mTxtNonAnnuity4;
	private TextView mTxtModel5, mTxtAnnuity5, mTxtNonAnnuity5;
	private ArrayList<HighwayFeesInfo> mHighwayFeesInfos = null;
	
	/**
	 * Title and layout are set here so they are already in place when onCreate runs.
	 */
	public HighwayFeesInfoActivity() {
		super();
		
		config.titleTextId = R.string.HighwayFeesInfo;
		config.contentViewId = R.layout.highway_fees_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are read as strings, and a missing key gives null, which is passed on to the
		// query as is.
		mStartStationCode = getIntent().getStringExtra("startStationCode");	    
		mEndStationCode = getIntent().getStringExtra("endStationCode");	
		mType = getIntent().getStringExtra("type");	
		mWeight = getIntent().getStringExtra("weight");	
		mShaft = getIntent().getStringExtra("shaft");
		
		
		mTxtRoutedtail= (TextView) findViewById(R.id.txt_routedtail);
		mTxtRouteLength= (TextView) findViewById(R.id.txt_routeLength);
		
		mLlToll1 = (LinearLayout) findViewById(R.id.ll_toll_1);
		mTxtModel1 = (TextView) findViewById(R.id.txt_model_1);
		mTxtAnnuity1 = (TextView) findViewById(R.id.txt_annuity_1);
		mTxtNonAnnuity1 = (TextView) findViewById(R.id.txt_nonAnnuity_1);
		mImageLine1 = (ImageView) findViewById(R.id.image_line_1);
		
		mLlToll2 = (LinearLayout) findViewById(R.id.ll_toll_2);
		mTxtModel2 = (TextView) findViewById(R.id.txt_model_2);
		mTxtAnnuity2= (TextView) findViewById(R.id.txt_annuity_2);
		mTxtNonAnnuity2 = (TextView) findViewById(R.id.txt_nonAnnuity_2);
		mImageLine2 = (ImageView) findViewById(R.id.image_line_2);
		
		mLlToll3 = (LinearLayout) findViewById(R.id.ll_toll_3);
		mTxtModel3 = (TextView) findViewById(R.id.txt_model_3);
		mTxtAnnuity3= (TextView) findViewById(R.id.txt_annuity_3);
		mTxtNonAnnuity3 = (TextView) findViewById(R.id.txt_nonAnnuity_3);
		mImageLine3 = (ImageView) findViewById(R.id.image_line_3);
		
		mLlToll4 = (LinearLayout) findViewById(R.id.ll_toll_4);
		mTxtModel4 = (TextView) findViewById(R.id.txt_model_4);
		mTxtAnnuity4 = (TextView) findViewById(R.id.txt_annuity_4);
		mTxtNonAnnuity4 = (TextView) findViewById(R.id.txt_nonAnnuity_4);
		mImageLine4 = (ImageView) findViewById(R.id.image_line_4);
		
		mLlToll5 = (LinearLayout) findViewById(R.id.ll_toll_5);
		mTxtModel5 = (TextView) findViewById(R.id.txt_model_5);
		mTxtAnnuity5= (TextView) findViewById(R.id.txt_annuity_5);
		mTxtNonAnnuity5 = (TextView) findViewById(R.id.txt_nonAnnuity_5);
		
		// Every row and separator starts hidden, and showInfo reveals only as many as there are
		// results.
		mLlToll1.setVisibility(View.GONE);
		mImageLine1.setVisibility(View.GONE);
	
		mLlToll2.setVisibility(View.GONE);
		mImageLine2.setVisibility(View.GONE);
		
		mLlToll3.setVisibility(View.GONE);
		mImageLine3.setVisibility(View.GONE);
		
		mLlToll4.setVisibility(View.GONE);
		mImageLine4.setVisibility(View.GONE);
		
		mLlToll5.setVisibility(View.GONE);
		
		mHighwayFeesInfos = new ArrayList<HighwayFeesInfo>();
		
		reloadData();
	}
	
	private void reloadData() {
		mHighwayFeesInfos.clear();
		
		// Fetched once here and shared by onPreExecute and onPostExecute, so the same progress
		// dialog is shown and then stopped.
		mDialogHelper = DialogHelper.getInstance(this);
		
		AsyncTask<Void, Void, ArrayList<HighwayFeesInfo>> task = new AsyncTask<Void, Void, ArrayList<HighwayFeesInfo>>() {
			@Override
			protected void onPreExecute() {
				mDialogHelper.showProgressDialog(R.string.Processing);
			}

			// Runs off the UI thread, so it only builds the list and touches no view. It returns
			// null when the service returns null, an empty list for an empty array, and otherwise
			// one entry per element.
			@Override
			protected ArrayList<HighwayFeesInfo> doInBackground(Void... params) {
				ArrayList<HighwayFeesInfo> infos = null;
			

				WebService webService = new WebService();
				JSONArray jsonArray = webService.highwayQueryToll(mStartStationCode, mEndStationCode, mType, mWeight, mShaft);
				
				if (jsonArray != null) {
					infos = new ArrayList<HighwayFeesInfo>();
					
			        if (jsonArray != null) {
			        	// The catches sit outside the loop, so a missing key stops parsing at that
			        	// element and the entries read before it are still returned; for example,
			        	// a bad third element yields a two-entry list.
			        	try {
			        		if (jsonArray.length() > 0) {
				        		int count = jsonArray.length();
				        		
								for (int i = 0; i < count; i++) {
									JSONObject jsonObj = jsonArray.getJSONObject(i);
				
									HighwayFeesInfo info = new HighwayFeesInfo();
				
									// getString throws JSONException when a key is absent. Values
									// are trimmed so stray spaces do not break the exact code
									// comparisons in getModelName.
									info.routedtail = jsonObj.getString("routedtail").trim();
									info.routeLength = jsonObj.getString("routeLength").trim();
									info.models = jsonObj.getString("models").trim();
									info.annuity = jsonObj.getString("annuity").trim();
									info.nonAnnuity = jsonObj.getString("nonAnnuity").trim();
									
									infos.add(info);
								}		
			        		}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				}
				
				return infos;
			}
			
			@Override
			protected void onCancelled() {

			}

			// Runs on the UI thread. Null and empty results both show the same alert, so showInfo
			// is only ever called with at least one entry.
			@Override
			protected void onPostExecute(ArrayList<HighwayFeesInfo> result) {
				mDialogHelper.stopProgressDialog();
				
				if (result != null) {
					if(result.size() == 0){
						DialogHelper.getInstance(HighwayFeesInfoActivity.this).alert(R.string.NoResults);
					}else{
						showInfo(result);
					}				
				} else {
					DialogHelper.getInstance(HighwayFeesInfoActivity.this).alert(R.string.NoResults);
				}
			}
		};
		
		task.execute();
	}
	
	private void showInfo(ArrayList<HighwayFeesInfo> result) {
		// Route text and length are taken from the first entry only, which the caller guarantees
		// exists.
		mTxtRoutedtail.setText(result.get(0).routedtail);
		mTxtRouteLength.setText(result.get(0).routeLength);
		
		// Index i fills row i+1 and, from the second entry on, also shows the separator above that
		// row. For example, three results show rows 1–3 and separators 1–2. Indexes above 4 match
		// no branch and are skipped.
		for(int i = 0;i < result.size();i++){
			HighwayFeesInfo feesInfo = result.get(i);
			
			if(i == 0){
				mTxtModel1.setText(getModelName(feesInfo.models));
				mTxtAnnuity1.setText(feesInfo.annuity);
				mTxtNonAnnuity1.setText(feesInfo.nonAnnuity);
				mLlToll1.setVisibility(View.VISIBLE);
			}else if(i == 1){
				mTxtModel2.setText(getModelName(feesInfo.models));
				mTxtAnnuity2.setText(feesInfo.annuity);
				mTxtNonAnnuity2.setText(feesInfo.nonAnnuity);
				mLlToll2.setVisibility(View.VISIBLE);
				mImageLine1.setVisibility(View.VISIBLE);
			}else if(i == 2){
				mTxtModel3.setText(getModelName(feesInfo.models));
				mTxtAnnuity3.setText(feesInfo.annuity);
				mTxtNonAnnuity3.setText(feesInfo.nonAnnuity);
				mLlToll3.setVisibility(View.VISIBLE);
				mImageLine2.setVisibility(View.VISIBLE);
			}else if(i == 3){
				mTxtModel4.setText(getModelName(feesInfo.models));
				mTxtAnnuity4.setText(feesInfo.annuity);
				mTxtNonAnnuity4.setText(feesInfo.nonAnnuity);
				mLlToll4.setVisibility(View.VISIBLE);
				mImageLine3.setVisibility(View.VISIBLE);
			}else if(i == 4){
				mTxtModel5.setText(getModelName(feesInfo.models));
				mTxtAnnuity5.setText(feesInfo.annuity);
				mTxtNonAnnuity5.setText(feesInfo.nonAnnuity);
				mLlToll5.setVisibility(View.VISIBLE);
				mImageLine4.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * When the query type is "1", each row is labelled by its own models code "1"–"5". For any
	 * other query type the label depends only on mType, so every row gets the same label; for
	 * example, mType "2" gives HighwayFeesCarType2 on all rows. A code outside "1"–"5" returns the
	 * empty string, and mType must be non-null.
	 */
	private String getModelName(String type){
		String modelName = "";
		if(mType.equals("1")){
			if(type.equals("1")){
				modelName = getString(R.string.HighwayFeesModel1);
			}else if(type.equals("2")){
				modelName = getString(R.string.HighwayFeesModel2);
			}else if(type.equals("3")){
				modelName = getString(R.string.HighwayFeesModel3);
			}else if(type.equals("4")){
				modelName = getString(R.string.HighwayFeesModel4);
			}else if(type.equals("5")){
				modelName = getString(R.string.HighwayFeesModel5);
			}
		}else{
			if(mType.equals("1")){
				modelName = getString(R.string.HighwayFeesCarType1);
			}else if(mType.equals("2")){
				modelName = getString(R.string.HighwayFeesCarType2);
			}else if(mType.equals("3")){
				modelName = getString(R.string.HighwayFeesCarType3);
			}else if(mType.equals("4")){
				modelName = getString(R.string.HighwayFeesCarType4);
			}else if(mType.equals("5")){
				modelName = getString(R.string.HighwayFeesCarType5);
			}
		}

		
		return modelName;
	}
}
