/*
 * Shows the splash layout, fades in the top title and opens MainActivity when the fade ends,
 * skipping the animation in develop mode. When the splash is destroyed it clears the two shared
 * MobileList collections and stops the contact sync service.
 */
package com.dranoro.mavs.app.cqjt;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.service96096.online.MobileList;
import com.dranoro.mavs.app.cqjt.util.ContacterSyncService;

public class SplashActivity extends BaseActivity {

	private long splashDelay = 3000;

	public SplashActivity() {
		config.contentViewId = R.layout.splash;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (DevelopeConfig.isDevelopMode) {
			switchToMainActivity();
		} else {
			startAnimating();
		}
	}

	private void switchToMainActivity() {
		Intent intent = new Intent().setClass(this, MainActivity.class);
		this.startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the main screen does not
		// return here.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both routes finish this activity, so this cleanup runs soon after the switch to
		// MainActivity.
		MobileList.ls.clear();
		MobileList.list.clear();

		stopService(new Intent(this, ContacterSyncService.class));
	}

	private void startAnimating() {
		TextView titleTop = (TextView) findViewById(R.id.tvSplashTitleTop);

		Animation fadeInTop = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		Animation.AnimationListener l = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The fade-in's duration decides how long the splash stays on screen.
				switchToMainActivity();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		};
		fadeInTop.setAnimationListener(l);
		titleTop.startAnimation(fadeInTop);
	}

}
