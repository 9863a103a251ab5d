/*
 * Shows a full-screen splash and, after a three-second delay, goes to GuideActivity on first
 * launch or to MainActivity otherwise. When UserSession says to skip loading, onResume jumps
 * straight to MainActivity. Otherwise it posts a runnable that sets delayElapsed and sends message
 * 0 to delayHandler, which chooses the next screen. onPause drops any pending delay, so leaving
 * early and coming back restarts the full three seconds.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.yzh.cqjw.request.InsCountRequest;

public class LoadingActivity extends BaseActivity {
    boolean started = false;
    boolean delayElapsed = false;

    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 0:
                    // A message 0 that arrives before the delay runs does nothing; only the posted
                    // runnable sets delayElapsed before sending it.
                    if (!delayElapsed) {

                    } else if (UserSession.isFirstLaunch(context)) {
                        InsCountRequest.InsCountRequestMessage insCountRequestMessage = InsCountRequest.InsCountRequestMessage.newBuilder()
                                .setSeqNo(Build.SERIAL)
                                .build();
                        // Sent only on the first-launch path, with the device serial as sequence
                        // number, before the guide opens.
                        sendPacket(3, insCountRequestMessage.toByteArray(), false, insCountRequestMessage.toString());

                        //首次启动先显示指引页
                        Intent intent = new Intent(LoadingActivity.this.context, GuideActivity.class);
                        LoadingActivity.this.startActivity(intent);
                        LoadingActivity.this.finish();
                    } else {
                        // Every path out of the handler finishes this activity, so the splash is
                        // never left on the back stack.
                        registerNetworkReceiver();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private void registerNetworkReceiver() {
        Intent intent=new Intent(context,MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window settings must come before setContentView, since a window feature cannot be
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void onDestroy() {
        try {
            // Any failure dismissing the inherited loadingDialog is only printed, so destruction
            // still completes.
            loadingDialog.dismiss();
        } catch (Exception e) {
            System.out.println("myDialog取消，失败！");
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Passing null removes every pending runnable and message, which cancels the delay.
        delayHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if( UserSession.shouldSkipLoading(context)){
            registerNetworkReceiver();
        } else {

            delayHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    delayElapsed = true;
                    delayHandler.sendEmptyMessage(0);
                }
            }, 3000L);

        }


    }
}
