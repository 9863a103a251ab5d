/*
 * Shows a light rail transfer scheme as a fixed diagram of up to four station slots joined by up
 * to three route slots. onCreate reads the scheme from the "scheme" intent extra, binds the views
 * and attaches click handlers to the station slots. It then calls showLineInfo, which picks a
 * layout by the number of legs and looks up route and station names by id through the DAO session.
 * showLineInfo also stores each shown slot's station name and route name in fields. The click
 * handlers read those fields later, when they open LightrailStationInfoMapActivity for that
 * station.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.LightrailHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailRouteDao;
import com.dranoro.mavs.app.cqjt.model.LightrailScheme;
import com.dranoro.mavs.app.cqjt.model.LightrailSchemeLine;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;
import com.dranoro.mavs.app.cqjt.model.LightrailStationDao;

import java.util.List;

public class LightrailSchemeLineActivity extends BaseSherlockActivity {
	private ActionBar mActionBar;
	private LightrailScheme mScheme;
	private List<LightrailSchemeLine> mSchemeLines;

	/**
	 * Colour strip beside route slot N, set from the image id LightrailHelper returns for that
	 * route's name.
	 */
	private ImageView mImageLineRoute1;
	private ImageView mImageLineRoute2;
	private ImageView mImageLineRoute3;

	/**
	 * Strip above station slot N, coloured with the route that arrives at that station; slot 1 has
	 * none because it is always the start.
	 */
	private ImageView mImageLineUp2;
	private ImageView mImageLineUp3;
	private ImageView mImageLineUp4;

	/**
	 * Strip below station slot N, coloured with the route that leaves that station; slot 4 has
	 * none because it is always the end.
	 */
	private ImageView mImageLineDown1;
	private ImageView mImageLineDown2;
	private ImageView mImageLineDown3;

	private LinearLayout mLlStation1;
	private LinearLayout mLlStation2;
	private LinearLayout mLlStation3;
	private LinearLayout mLlStation4;

	private LinearLayout mLlRoute1;
	private LinearLayout mLlRoute2;
	private LinearLayout mLlRoute3;

	private TextView mTxtStationName1;
	private TextView mTxtStationName2;
	private TextView mTxtStationName3;
	private TextView mTxtStationName4;

	private TextView mTxtRoute1;
	private TextView mTxtRoute2;
	private TextView mTxtRoute3;

	/**
	 * Station names of the slots, filled by showLineInfo; a slot hidden for the current leg count
	 * keeps null.
	 */
	private String mStationName1;
	private String mStationName2;
	private String mStationName3;
	private String mStationName4;

	/**
	 * Route for each station slot as sent by its click handler: slot 1 takes the first leg's
	 * route, and every later slot takes the route of the leg that ends there.
	 */
	private String mRouteName1;
	private String mRouteName2;
	private String mRouteName3;
	private String mRouteName4;

	/**
	 * Filled at construction, so the title and layout ids are already set when onCreate calls
	 * super.onCreate.
	 */
	public LightrailSchemeLineActivity() {

		config.titleTextId = R.string.LightrailInquiry;
		config.contentViewId = R.layout.lightrail_scheme_line;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry a LightrailScheme under "scheme". Each entry of
		// schemeLineList is one leg: leg 0's beStationId fills the first slot, and each leg's
		// enStationId fills the slot after it.
		mScheme = (LightrailScheme) getIntent().getSerializableExtra("scheme");
		mSchemeLines = mScheme.schemeLineList;

		mLlStation1 = (LinearLayout) findViewById(R.id.ll_station_1);
		mLlStation2 = (LinearLayout) findViewById(R.id.ll_station_2);
		mLlStation3 = (LinearLayout) findViewById(R.id.ll_station_3);
		mLlStation4 = (LinearLayout) findViewById(R.id.ll_station_4);

		mTxtStationName1 = (TextView) findViewById(R.id.txt_station_name_1);
		mTxtStationName2 = (TextView) findViewById(R.id.txt_station_name_2);
		mTxtStationName3 = (TextView) findViewById(R.id.txt_station_name_3);
		mTxtStationName4 = (TextView) findViewById(R.id.txt_station_name_4);

		mImageLineUp2 = (ImageView) findViewById(R.id.image_line_up_2);
		mImageLineUp3 = (ImageView) findViewById(R.id.image_line_up_3);
		mImageLineUp4 = (ImageView) findViewById(R.id.image_line_up_4);

		mImageLineDown1 = (ImageView) findViewById(R.id.image_line_down_1);
		mImageLineDown2 = (ImageView) findViewById(R.id.image_line_down_2);
		mImageLineDown3 = (ImageView) findViewById(R.id.image_line_down_3);

		mLlRoute1 = (LinearLayout) findViewById(R.id.ll_route_1);
		mLlRoute2 = (LinearLayout) findViewById(R.id.ll_route_2);
		mLlRoute3 = (LinearLayout) findViewById(R.id.ll_route_3);

		mTxtRoute1 = (TextView) findViewById(R.id.txt_route_1);
		mTxtRoute2 = (TextView) findViewById(R.id.txt_route_2);
		mTxtRoute3 = (TextView) findViewById(R.id.txt_route_3);

		mImageLineRoute1 = (ImageView) findViewById(R.id.image_line_route_1);
		mImageLineRoute2 = (ImageView) findViewById(R.id.image_line_route_2);
		mImageLineRoute3 = (ImageView) findViewById(R.id.image_line_route_3);

		// The four handlers differ only in slot number. Each reads its name fields when clicked,
		// not when attached, so it sees the values showLineInfo stores. The route name goes
		// through getRouteFilterDirection before it is sent.
		mLlStation1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.putExtra("stationName", mStationName1);
				intent.putExtra("routeName", LightrailHelper.getInstance(
						LightrailSchemeLineActivity.this)
						.getRouteFilterDirection(mRouteName1));
				switchToActivity(LightrailStationInfoMapActivity.class, intent);

			}
		});
		mLlStation2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.putExtra("stationName", mStationName2);
				intent.putExtra("routeName", LightrailHelper.getInstance(
						LightrailSchemeLineActivity.this)
						.getRouteFilterDirection(mRouteName2));
				switchToActivity(LightrailStationInfoMapActivity.class, intent);

			}
		});
		mLlStation3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.putExtra("stationName", mStationName3);
				intent.putExtra("routeName", LightrailHelper.getInstance(
						LightrailSchemeLineActivity.this)
						.getRouteFilterDirection(mRouteName3));
				switchToActivity(LightrailStationInfoMapActivity.class, intent);

			}
		});
		mLlStation4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.putExtra("stationName", mStationName4);
				intent.putExtra("routeName", LightrailHelper.getInstance(
						LightrailSchemeLineActivity.this)
						.getRouteFilterDirection(mRouteName4));
				switchToActivity(LightrailStationInfoMapActivity.class, intent);

			}
		});
		// Runs after the listeners are attached; until it runs, every name field is null.
		showLineInfo();
	}

	/**
	 * Fills the diagram by leg count: one leg uses slots 1 and 4, two legs use slots 1, 2 and 4,
	 * and any other count uses all four slots with the first three legs. Every lookup takes get(0)
	 * of its query result, so each routeId and station id must match a row.
	 */
	private void showLineInfo() {
		ModelHelper modelHelper = ModelHelper.getInstance(this);
		LightrailRouteDao lightrailRouteDao = modelHelper.getDaoSession()
				.getLightrailRouteDao();

		LightrailStationDao lightrailStationDao = modelHelper.getDaoSession()
				.getLightrailStationDao();

		// One leg: start and end stations only, joined by a single route. Slot 1 gets leg 0's
		// beStationId and slot 4 its enStationId, and both strips take that route's colour.
		if (mSchemeLines.size() == 1) {
			mLlStation1.setVisibility(View.VISIBLE);
			mLlStation2.setVisibility(View.GONE);
			mLlStation3.setVisibility(View.GONE);
			mLlStation4.setVisibility(View.VISIBLE);

			mLlRoute1.setVisibility(View.VISIBLE);
			mLlRoute2.setVisibility(View.GONE);
			mLlRoute3.setVisibility(View.GONE);

			String routeName1 = lightrailRouteDao.queryBuilder()
					.where(LightrailRouteDao.Properties.P_id
							.eq(mSchemeLines.get(0).routeId)).list()
					.get(0).getName();

			mTxtRoute1.setText(routeName1);
			mImageLineRoute1.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));

			String stationName1 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(0).beStationId)).list()
					.get(0).getName();

			mTxtStationName1.setText(stationName1);
			// The strip leaving the start station takes the first route's colour.
			mImageLineDown1.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));
			mStationName1 = stationName1;
			mRouteName1 = routeName1;

			String stationName4 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(0).enStationId)).list()
					.get(0).getName();

			mTxtStationName4.setText(stationName4);
			mImageLineUp4.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));
			mStationName4 = stationName4;
			// With one leg, the end station is reached on the only route.
			mRouteName4 = routeName1;

		} else if (mSchemeLines.size() == 2) {
			// Two legs, for example A to B on route R1, then B to C on R2: slot 1 is A with down1
			// R1, slot 2 is B with up2 R1 and down2 R2, and slot 4 is C with up4 R2. Slot 3 stays
			// hidden.
			mLlStation1.setVisibility(View.VISIBLE);
			mLlStation2.setVisibility(View.VISIBLE);
			mLlStation3.setVisibility(View.GONE);
			mLlStation4.setVisibility(View.VISIBLE);

			mLlRoute1.setVisibility(View.VISIBLE);
			mLlRoute2.setVisibility(View.VISIBLE);
			mLlRoute3.setVisibility(View.GONE);

			String routeName1 = lightrailRouteDao.queryBuilder()
					.where(LightrailRouteDao.Properties.P_id.eq(mSchemeLines.get(0).routeId)).list()
					.get(0).getName();

			mTxtRoute1.setText(routeName1);
			mImageLineRoute1.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));

			String stationName1 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(0).beStationId)).list()
					.get(0).getName();

			mTxtStationName1.setText(stationName1);
			mImageLineDown1.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));
			mStationName1 = stationName1;
			mRouteName1 = routeName1;

			// The transfer slot shows leg 0's end station; leg 1's beStationId is not looked up.
			String stationName2 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(0).enStationId)).list()
					.get(0).getName();

			mTxtStationName2.setText(stationName2);
			mImageLineUp2.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));
			mStationName2 = stationName2;
			// A transfer slot records the route it was reached on, so its click sends the earlier
			// leg's route.
			mRouteName2 = routeName1;

			String routeName2 = lightrailRouteDao.queryBuilder()
					.where(LightrailRouteDao.Properties.P_id
							.eq(mSchemeLines.get(1).routeId)).list()
					.get(0).getName();

			mTxtRoute2.setText(routeName2);
			mImageLineRoute2.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName2));
			// The strip leaving the transfer station takes the second route's colour.
			mImageLineDown2.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName2));

			String stationName4 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(1).enStationId)).list()
					.get(0).getName();

			mTxtStationName4.setText(stationName4);
			mImageLineUp4.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName2));
			mStationName4 = stationName4;
			mRouteName4 = routeName2;

		} else {
			// Three or more legs: only indexes 0, 1 and 2 are read, so legs after the third are
			// not drawn. This branch needs at least three legs.
			mLlStation1.setVisibility(View.VISIBLE);
			mLlStation2.setVisibility(View.VISIBLE);
			mLlStation3.setVisibility(View.VISIBLE);
			mLlStation4.setVisibility(View.VISIBLE);

			mLlRoute1.setVisibility(View.VISIBLE);
			mLlRoute2.setVisibility(View.VISIBLE);
			mLlRoute3.setVisibility(View.VISIBLE);

			String routeName1 = lightrailRouteDao.queryBuilder()
					.where(LightrailRouteDao.Properties.P_id
							.eq(mSchemeLines.get(0).routeId)).list()
					.get(0).getName();

			mTxtRoute1.setText(routeName1);
			mImageLineRoute1.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));

			String stationName1 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(0).beStationId)).list()
					.get(0).getName();

			mTxtStationName1.setText(stationName1);
			mImageLineDown1.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));
			mStationName1 = stationName1;
			mRouteName1 = routeName1;

			String stationName2 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(0).enStationId)).list()
					.get(0).getName();

			mTxtStationName2.setText(stationName2);
			mImageLineUp2.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName1));
			mStationName2 = stationName2;
			mRouteName2 = routeName1;

			String routeName2 = lightrailRouteDao.queryBuilder()
					.where(LightrailRouteDao.Properties.P_id
							.eq(mSchemeLines.get(1).routeId)).list()
					.get(0).getName();

			mTxtRoute2.setText(routeName2);
			mImageLineRoute2.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName2));
			mImageLineDown2.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName2));

			// Slot 3 is the second transfer, the end of leg 1, where leg 2 continues.
			String stationName3 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(1).enStationId)).list()
					.get(0).getName();

			mTxtStationName3.setText(stationName3);
			mImageLineUp3.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName2));
			mStationName3 = stationName3;
			// Slot 3 records route 2, the route it was reached on.
			mRouteName3 = routeName2;

			String routeName3 = lightrailRouteDao.queryBuilder()
					.where(LightrailRouteDao.Properties.P_id
							.eq(mSchemeLines.get(2).routeId)).list()
					.get(0).getName();

			mTxtRoute3.setText(routeName3);
			mImageLineRoute3.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName3));
			mImageLineDown3.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName3));

			// The final slot shows the end of leg 2, the third leg, whatever the total leg count.
			String stationName4 = lightrailStationDao.queryBuilder()
					.where(LightrailStationDao.Properties.P_id
							.eq(mSchemeLines.get(2).enStationId)).list()
					.get(0).getName();

			mTxtStationName4.setText(stationName4);
			mImageLineUp4.setImageResource(LightrailHelper.getInstance(this)
					.getLineImageId(routeName3));
			mStationName4 = stationName4;
			mRouteName4 = routeName3;
		}

	}

}
