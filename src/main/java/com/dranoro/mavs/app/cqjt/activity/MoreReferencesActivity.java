/*
 * Lets the user pick a start and a destination from typed place suggestions, then computes a
 * driving route and shows its distance, time and estimated taxi fare. The starting location comes
 * in through a static field that start() sets and onCreate reads, and onCreate may prefill the
 * start field and fromTip from it. Both text fields share one watcher that fires an async
 * suggestion query. onGetInputtips shows the results in a popup under whichever field last gained
 * focus, and onEventMainThread stores a chosen Tip into fromTip or toTip. The query button then
 * runs the route calculation on an io thread and renders the result on the main thread.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.util.DistanceFormatter;
import com.dranoro.mavs.app.cqjt.util.DurationFormatter;
import com.dranoro.mavs.app.cqjt.util.amap.LatLngConverter;
import com.dranoro.mavs.app.cqjt.widget.TipPopupWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observer;

import java.util.List;

public class MoreReferencesActivity extends BaseActivity implements Inputtips.InputtipsListener {
    @BindView(R.id.head_title_tv)
    TextView mHeadTitleTv;
    @BindView(R.id.error_tip_textView)
    TextView mErrorTipTextView;
    @BindView(R.id.header_left_ll)
    LinearLayout mHeaderLeftLl;
    @BindView(R.id.current_location_AutoCompleteTextView)
    AutoCompleteTextView mCurrentLocationAutoCompleteTextView;
    @BindView(R.id.destination_location_AutoCompleteTextView)
    AutoCompleteTextView mDestinationLocationAutoCompleteTextView;
    @BindView(R.id.result_line_info)
    TextView mResultLineInfo;
    @BindView(R.id.result_distance)
    TextView mResultDistance;
    @BindView(R.id.result_time)
    TextView mResultTime;
    @BindView(R.id.result_price)
    TextView mResultPrice;
    @BindView(R.id.show_map_textView)
    TextView mShowMapTextView;
    @BindView(R.id.result_container)
    LinearLayout mResultContainer;

    /**
     * True when the start field was the last to gain focus and false for the destination; it picks
     * which field's text, popup anchor and Tip slot the suggestion code uses. It starts as false,
     * so the destination is the default.
     */
    private boolean isCurrentLocationFocused;
    /**
     * Created on the first successful suggestion result and then reused for both fields.
     */
    private TipPopupWindow tipsPopup;
    /**
     * Trimmed text of the most recent change from either field; onGetInputtips compares it with
     * the focused field's text.
     */
    private String lastInputText;
    /**
     * Selected start and destination. Both must be non-null before a route is queried, and their
     * points feed the route query and the map link.
     */
    private Tip fromTip;
    private Tip toTip;
    // Set when the text is changed from code, so that change does not trigger a new tips query
    private boolean suppressNextTextChange;

    /**
     * Set by start() rather than carried in the Intent, so onCreate fails unless start() ran
     * first.
     */
    private static AMapLocation location;

    /**
     * Stores the location in the static field before launching, because the Intent carries no
     * extras.
     */
    public static void start(Context context, AMapLocation location) {
        MoreReferencesActivity.location = location;
        context.startActivity(new Intent(context, MoreReferencesActivity.class));
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recorded before the suppression check, so a change made from code still updates
            // lastInputText.
            lastInputText = s.toString().trim();
            // A change made from code uses up the flag once and closes any open popup instead of
            // querying.
            if (suppressNextTextChange) {
                suppressNextTextChange = false;
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
                return;
            }

            // Blank or whitespace-only input sends no query and leaves any open popup as it is.
            if (TextUtils.isEmpty(lastInputText)) {
                return;
            }

            // Suggestions are limited to the fixed city name passed here, because
            // setCityLimit(true) excludes results outside it. Each change sends a new async
            // request, and its results arrive in onGetInputtips.
            InputtipsQuery inputQuery = new InputtipsQuery(lastInputText, "重庆");
            inputQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(MoreReferencesActivity.this, inputQuery);
            inputTips.setInputtipsListener(MoreReferencesActivity.this);
            inputTips.requestInputtipsAsyn();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.query_price_textView, R.id.show_map_textView})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.query_price_textView:
                // A missing start is reported before a missing destination, and the error label is
                // hidden again only once both are set.
                if (fromTip == null) {
                    mErrorTipTextView.setVisibility(View.VISIBLE);
                    mErrorTipTextView.setText("请输入起点");
                    return;
                }

                if (toTip == null) {
                    mErrorTipTextView.setVisibility(View.VISIBLE);
                    mErrorTipTextView.setText("请输入目的地");
                    return;
                }

                mErrorTipTextView.setVisibility(View.GONE);
                // The dialog is closed in onComplete on success or in onError on failure.
                progressDialog.show();

                // Calculate the drive route off the main thread, then show the result on the main thread
                Observable.just("")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<DriveRouteResult>>() {
                            @Override
                            public ObservableSource<DriveRouteResult> apply(String s) throws AMapException {
                                // Because this runs on the io scheduler, the synchronous
                                // calculateDriveRoute does not block the UI, and an AMapException
                                // it throws is delivered to onError.
                                RouteSearch mSearch = new RouteSearch(context);

                                return Observable.just(mSearch.calculateDriveRoute(new RouteSearch
                                        .DriveRouteQuery(new RouteSearch.FromAndTo(fromTip.getPoint(), toTip.getPoint()),
                                        0, null, null, null)));
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {

                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                            }

                            public void showResult(DriveRouteResult driveRouteResult) {
                                // Only the first path is used; its float distance is cut to an int
                                // before formatting, e.g. 1234.9 becomes 1234.
                                String distance = "约" + DistanceFormatter.format((int)
                                        driveRouteResult.getPaths().get(0).getDistance());
                                // The duration is multiplied by 1000 before formatting, e.g. 600
                                // becomes 600000; the L suffix keeps the product in long
                                // arithmetic.
                                String time = "约" + DurationFormatter.format(driveRouteResult.getPaths().get(0).getDuration() * 1000L);
                                // Math.round on the float taxi cost rounds to the nearest whole
                                // number, e.g. 23.5 gives 24 and 23.4 gives 23.
                                String price = "约" + Math.round(driveRouteResult.getTaxiCost()) + "元";

                                mResultContainer.setVisibility(View.VISIBLE);
                                mResultLineInfo.setText(String.format("从 \"%s\" 到 \"%s\"", fromTip.getName(), toTip.getName()));
                                mResultDistance.setText(String.format("距离:%s", distance));
                                mResultTime.setText(String.format("时间:%s", time));
                                mResultPrice.setText(String.format("参考价格:%s", price));

                                // The map link appears only after a result has been drawn, and by
                                // then both tips are set.
                                mShowMapTextView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Closes the dialog but shows nothing on screen, so any earlier
                                // result stays visible.
                                progressDialog.dismiss();
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onNext(Object result) {
                                showResult((DriveRouteResult) result);
                            }

                            @Override
                            public void onComplete() {
                                // For this single-item stream onComplete follows onNext, so the
                                // dialog closes after the result is drawn.
                                progressDialog.dismiss();
                            }
                        });
                break;

            case R.id.show_map_textView:
                // Opens a web view with a URL built from the two selected points.
                WebViewActivity.start(this, AppConfig.RouteUrlBuilder.buildUrl(fromTip.getPoint(), toTip.getPoint()), "路径规划");
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_references);
        ButterKnife.bind(this);

        // start() must have set the static location; a direct launch with no location throws here.
        if (getIntent() == null || location == null) {
            throw new IllegalArgumentException("必须传入位置信息");
        }

        // When a POI name is present, the start field is prefilled and fromTip is built from the
        // location's fields and coordinates. Otherwise fromTip stays null until the user picks a
        // suggestion.
        if (!TextUtils.isEmpty(location.getPoiName())) {
            suppressNextTextChange = true;
            mCurrentLocationAutoCompleteTextView.setText(location.getPoiName());
            mCurrentLocationAutoCompleteTextView.setSelection(location.getPoiName().length());

            fromTip = new Tip();
            fromTip.setName(location.getPoiName());
            fromTip.setAdcode(location.getAdCode());
            fromTip.setAddress(location.getAddress());
            fromTip.setDistrict(location.getDistrict());
            fromTip.setID(location.getBuildingId());
            fromTip.setPostion(LatLngConverter.toLatLonPoint(new LatLng(location.getLatitude(), location.getLongitude())));
        }

        mHeaderLeftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeadTitleTv.setText(R.string.more_references);

        // One watcher serves both fields; the focus flag, not the watcher, tells which field is
        // being edited.
        mCurrentLocationAutoCompleteTextView.addTextChangedListener(inputWatcher);
        mDestinationLocationAutoCompleteTextView.addTextChangedListener(inputWatcher);

        // Only gaining focus updates the flag, so the flag keeps pointing at the last focused
        // field after focus leaves both.
        mCurrentLocationAutoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isCurrentLocationFocused = true;
                }
            }
        });

        mDestinationLocationAutoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isCurrentLocationFocused = false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so a later launch cannot reuse an old location; a
        // recreation (rotation) keeps it for the new instance.
        if (!isChangingConfigurations()) location = null;
    }

    /**
     * Receives a chosen suggestion. Setting the flag first makes the following setText skip a new
     * query and close the popup in onTextChanged. The Tip goes into the slot of the focused field,
     * and the caret moves to the end of the name.
     */
    public void onEventMainThread(Tip tip) {
        suppressNextTextChange = true;
        if (isCurrentLocationFocused) {
            fromTip = tip;
            mCurrentLocationAutoCompleteTextView.setText(tip.getName());
            mCurrentLocationAutoCompleteTextView.setSelection(tip.getName().length());
        } else {
            toTip = tip;
            mDestinationLocationAutoCompleteTextView.setText(tip.getName());
            mDestinationLocationAutoCompleteTextView.setSelection(tip.getName().length());
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Reads the field chosen by the focus flag, which may not be the field that sent the query
        // if focus moved in the meantime.
        String currentInputString;
        if (isCurrentLocationFocused) {
            currentInputString = mCurrentLocationAutoCompleteTextView.getText().toString();
        } else {
            currentInputString = mDestinationLocationAutoCompleteTextView.getText().toString();
        }

        // An emptied field closes the popup, and the result is ignored.
        if (TextUtils.isEmpty(currentInputString)){
            if (tipsPopup != null && tipsPopup.isShowing()) {
                tipsPopup.dismiss();
            }
            return;
        }

        // Ignore results for text that has changed since the query was made
        if (lastInputText.equals(currentInputString)) {
            // lastInputText is trimmed but the field text is not, so text with leading or trailing
            // spaces never passes the check above. Only rCode 1000 fills and shows the popup; any
            // other code closes it.
            if (rCode == 1000) {
                if (tipsPopup == null) {
                    // The popup width is taken once from the start field and is reused under the
                    // destination field too.
                    tipsPopup = new TipPopupWindow(this, mCurrentLocationAutoCompleteTextView.getWidth());
                }
                tipsPopup.setTips(list);
                if (!tipsPopup.isShowing()) {
                    // Shown below the focused field with a 20-pixel vertical offset; a popup that
                    // is already showing only gets its list replaced.
                    tipsPopup.showAsDropDown(isCurrentLocationFocused ? mCurrentLocationAutoCompleteTextView : mDestinationLocationAutoCompleteTextView, 0, 20);
                }
            } else {
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            }
        }
    }
}
