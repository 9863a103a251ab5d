/*
 * Hosts the traffic broadcast tabs and keeps live interaction info flowing into speech. Each
 * content-fragment view creation schedules a GetInteractInfoAsyncTask 5 seconds later.
 * onGetInteractInfoAsyncTaskResult handles each fetched list: it hands entries to TTSHelper,
 * reloads the registered broadcast fragment and schedules the next fetch until the activity is
 * finishing. Voice on/off and the subscription are read from private preferences in onStart and
 * written back in onStop. Meanwhile the screen lock is disabled, a screen-off task is started and
 * stopped with the lifecycle, and shaking replays the last spoken item.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.DevelopeActivity;
import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.helpers.TTSHelper;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.RoutePlanningActivity;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.sensor.ShakeSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrafficActivity extends BaseTabSherlockFragmentActivity {

    /**
     * Screen-off task: screenOn is called and the task restarted in onResume, screenOn is called
     * on each user interaction, and the task is stopped in onPause and when the voice settings
     * dialog opens.
     */
    DevelopeActivity.TrunOffScreenTask trunOffScreenTask = new DevelopeActivity.TrunOffScreenTask(this);
    ShakeSensor shakeSensor = new ShakeSensor();
    Handler handler = new Handler();
    /**
     * Set by the broadcast fragment. While it is null, new info is still spoken, but no list
     * reload happens.
     */
    private TrafficBroadcastFragment mBroadcastFragment = null;

    private static final int ANIMATION_DURATION = 250;
    /**
     * Delay in milliseconds between one fetch being scheduled and running.
     */
    private static final int TIMER_UPDATE_PERIOD = 5000;

    protected boolean isVoiceOn = false;
    protected String subscription = "1234";

    /**
     * Persists both settings under the keys isVoiceOpen and subscription; onStop calls it.
     */
    public void saveState() {
        SharedPreferences p = getPrivatePreferences();
        SharedPreferences.Editor e = p.edit();

        e.putBoolean("isVoiceOpen", isVoiceOn);
        e.putString("subscription", subscription);
        e.commit();
    }

    private void loadState() {
        SharedPreferences sp = getPrivatePreferences();
        // The stored default differs from the field initializer: with nothing saved, voice is on.
        isVoiceOn = sp.getBoolean("isVoiceOpen", true);
        subscription = sp.getString("subscription", "1234");
    }

    public TrafficActivity() {
        super();
        config.titleTextId = R.string.MMTraffic1;
        config.contentViewId = R.layout.traffic_tab_layout;
        config.autoBindListener = true;

        // The custom title button opens route planning.
        config.BTN_BACK = true;

        config.BTN_CUSTOM_1 = true;
        config.text_btn_custom_1 = "沿途路况";
        config.btnCustom1ClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnRoutePlanningInfoClick();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen lock stays disabled for the activity's whole life and is turned back on in
        // onDestroy.
        AndroidUtil.setScreenLockEnable(this, false);

        initShakeSensor();
    }

    private void initShakeSensor() {
        ShakeSensor.ShakeSensorListener shakeListener = new ShakeSensor.ShakeSensorListener() {
            @Override
            public void onShake() {
                onShakeEvent();
            }
        };
        shakeSensor.init(this);
        shakeSensor.setListener(shakeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing all pending handler work ends the polling chain, so no scheduled fetch starts
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        AndroidUtil.setScreenLockEnable(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        shakeSensor.onPause();
        trunOffScreenTask.stopScreenOffTask();
    }

    @Override
    protected void onResume() {
        super.onResume();

        trunOffScreenTask.screenOn();
        trunOffScreenTask.startScreenOffTask();
        shakeSensor.onResume();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        trunOffScreenTask.screenOn();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Settings are loaded first, so TTSHelper receives the stored voice flag. Location updates
        // run only between onStart and onStop.
        loadState();
        updateVoiceEnable(isVoiceOn);
        TheLocationListener.startLocationUpdate(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveState();
        TheLocationListener.stopLocationUpdate(this);
    }

    protected void initTabContent(Bundle savedInstanceState, FragmentTabHost fragmentTabHost, View fragmentTabHostLayoutView) {
        if (DevelopeConfig.isDevelopMode) {
            // In develop mode the highway tab comes first, so index 1 selects the broadcast tab.
            // The tab bar is hidden in both modes.
            addTab(R.string.TRHighway, TrafficHighwayFragment2.class, null);
            addTab(R.string.TRBroadcast, TrafficBroadcastFragment.class, null);
            fragmentTabHost.setCurrentTab(1);
        } else {
            addTab(R.string.TRBroadcast, TrafficBroadcastFragment.class, null);
            fragmentTabHost.setCurrentTab(1);
        }
        setTabHostVisible(false);
    }

    @Override
    protected TabCreator createTabCreator(FragmentTabHost fragmentTabHost, View fragmentTabHostLayoutView) {
        View pager = (View) fragmentTabHostLayoutView.findViewById(R.id.pager);
        if (DevelopeConfig.isDevelopMode) {
            return new TrafficCustomTabCreator2(this, fragmentTabHost, (ViewPager) pager);
        } else {
            return new TrafficCustomTabCreator2(this, fragmentTabHost, (ViewPager) pager);
        }
    }

    private void onBtnRoutePlanningInfoClick() {
        switchToActivity(RoutePlanningActivity.class);
    }

    public void setTrafficBroadcastFragment(TrafficBroadcastFragment f) {
        mBroadcastFragment = f;
    }


    @Override
    public void onContentFragmentViewCreated(ContentFragment fragment, View view, Bundle savedInstanceState) {
        // Every content fragment view creation restarts polling; a pending poll is replaced, so
        // only one chain runs.
        getInteractInfoFromRemote();
    }

    @OnClick(R.id.btn_voice)
    public void onBtnVoiceClick(View v) {

        // The screen-off task is stopped while the settings dialog is open and is only restarted
        // on the next onResume.
        trunOffScreenTask.stopScreenOffTask();
        TrafficSettingDialogFragment.show(getSupportFragmentManager());
    }

    @OnClick(R.id.btn_road_push)
    public void onBtnRoadPushClick(View view) {
        // Both push actions require a successful login check and pause speech before switching
        // activity.
        if (_RefactorTemp.checkLogin(this, this)) {
            TTSHelper.getInstance(TrafficActivity.this).pause();
            switchToActivity(RoadShareActivity.class);
        }
    }

    @OnClick(R.id.btn_share_push)
    public void onBtnSharePushClick(View view) {
        if (_RefactorTemp.checkLogin(this, this)) {
            TTSHelper.getInstance(TrafficActivity.this).pause();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            switchToActivity(TrafficSharePushActivity.class, intent);
        }
    }

    @OnClick(R.id.btn_show_hide)
    public void onBtnShowHideClick(View view) {

        View btnView = findViewById(R.id.btn_view);
        // btn_view counts as hidden unless it is exactly VISIBLE, so GONE or INVISIBLE both lead
        // to showing it.
        final boolean showing = btnView.getVisibility() != View.VISIBLE;

        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (showing) {
                }
                ImageButton v = (ImageButton) findViewById(R.id.btn_show_hide);
                setViewVisible(R.id.btn_view, showing);
            }
        };

        Animation animation = null;
        // Showing makes btn_view visible first, then slides push_view up from one btnView height
        // below. Hiding slides it down by that height, and btn_view is hidden only when the
        // animation ends. Example: with a 120 px height, showing starts at +120 and ends at 0 over
        // 250 ms.
        if (showing) {
            setViewVisible(R.id.btn_view, true);
            animation = new TranslateAnimation(0, 0, btnView.getHeight(), 0);
        } else {
            animation = new TranslateAnimation(0, 0, 0, btnView.getHeight());
        }
        animation.setAnimationListener(animationListener);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateInterpolator(1.0f));

        LinearLayout lv = (LinearLayout) findViewById(R.id.push_view);
        lv.startAnimation(animation);
    }

    /**
     * Stores the flag and pushes it to TTSHelper; setVoiceEnable on its own only stores it.
     */
    public void updateVoiceEnable(boolean isEnable) {
        setVoiceEnable(isEnable);
        updateSettings();
    }

    public boolean isVoiceEnable() {
        return isVoiceOn;
    }

    public void setVoiceEnable(boolean isEnable) {
        isVoiceOn = isEnable;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public void updateSettings() {
        Log.i("", "isVoiceOn" + isVoiceOn);
        TTSHelper.getInstance(TrafficActivity.this).setVoiceOn(isVoiceOn);
    }

    /**
     * Removing every pending callback before posting keeps at most one fetch scheduled; the new
     * fetch runs 5 seconds after this call.
     */
    public void getInteractInfoFromRemote() {
        String subscription = getSubscription();
        GetInteractInfoAsyncTask task = new GetInteractInfoAsyncTask(TrafficActivity.this, subscription);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(task, TIMER_UPDATE_PERIOD);
    }

    /**
     * Entries with infoType 1 go to the road list; all others, including null or blank types, go
     * to the naming list. Example: types "1", "2" and null give one road entry and two naming
     * entries. The whole response is added to TTSHelper, but only naming entries are queued for
     * playback.
     */
    public void onGetInteractInfoAsyncTaskResult(List<InteractInfo> response) {

        if (response.size() > 0) {

            TTSHelper ttsHelper = TTSHelper.getInstance(TrafficActivity.this);

            List<InteractInfo> namingInfoList = new ArrayList<InteractInfo>();
            List<InteractInfo> roadInfoList = new ArrayList<InteractInfo>();

            for (int j = 0; j < response.size(); j++) {
                // A non-blank infoType must be numeric text, since Integer.valueOf rejects
                // anything else.
                if (!isEmpty(response.get(j).infoType) && Integer.valueOf(response.get(j).infoType).intValue() == 1) {
                    roadInfoList.add(response.get(j));
                } else {
                    namingInfoList.add(response.get(j));
                }
            }
            ttsHelper.addInteractInfo(response);

            ttsHelper.addToPlayAudioQueueAndPlay(namingInfoList);

            if (mBroadcastFragment != null) {
                mBroadcastFragment.reloadInteractInfo();
            }
        }

        // The next fetch is scheduled even after an empty response; the chain stops only once the
        // activity is finishing.
        if (!isFinishing()) {
            getInteractInfoFromRemote();
        }
    }

    /**
     * Same rule as TraceEditActivity.isEmpty: null, a blank String, or an empty List or Map is
     * empty, and any other object is not.
     */
    public boolean isEmpty(Object obj) {
        if (obj != null) {

            if (obj instanceof String) {
                if (String.valueOf(obj).trim().length() == 0) {
                    return true;
                }
            } else if (obj instanceof List<?>) {
                List<?> list = (List<?>) obj;
                return list.isEmpty();
            } else if (obj instanceof Map<?, ?>) {
                Map<?, ?> map = (Map<?, ?>) obj;
                return map.isEmpty();
            }
            return false;
        }
        return true;
    }

    /**
     * Always shows the replay toast, but replays only when TTSHelper holds a last item.
     */
    protected void onShakeEvent() {
        AlertUtil.getInstance().showToast("(摇动手机) 直播间语音信息重播");
        InteractInfo lastInfo = TTSHelper.getInstance(this).getLastInteractInfo();
        if (lastInfo != null) {
            TTSHelper.getInstance(this).addToPlayAudioQueueAndPlay(lastInfo);
        }
    }
}
