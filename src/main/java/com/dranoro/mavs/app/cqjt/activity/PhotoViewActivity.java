/*
 * Shows the images of one pivot in a swipeable pager. start puts the pivot id into the intent.
 * onCreate reads it back, shows the progress dialog, sends a request on socket command 33 and then
 * waits. The reply arrives in onEventMainThread, which parses it and either fills the pager with
 * one fragment per image or shows a dialog when there are none; the progress dialog is dismissed
 * on every outcome. Request and reply are matched only by command id, so any command 33 packet
 * reaching this activity is handled the same way.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.fragment.PhotoViewFragment;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.dranoro.mavs.app.cqjt.socket.SocketManager;
import com.dranoro.mavs.app.cqjt.view.ViewPagerFixed;
import com.yzh.cqjw.request.PivotImagesRequest;
import com.yzh.cqjw.response.PivotImagesResponse;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    /**
     * The extra key shared by start and onCreate; both must use it for the id to survive the trip
     * through the intent.
     */
    private static String pivotIdKey = "pivot_id";
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.header_left_ll)
    LinearLayout leftLl;
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * Callers pass only the pivot id, and the extra key stays private to this class.
     */
    public static void start(Context context, int pivotId) {

        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(pivotIdKey, pivotId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);

        // Shown before the request so the user sees loading until the reply arrives;
        // onEventMainThread is the only place that dismisses it.
        progressDialog.show();
        // A missing extra falls back to pivot id 0.
        PivotImagesRequest.PivotImagesRequestMessage message = PivotImagesRequest.PivotImagesRequestMessage.newBuilder()
                .setPivotID(getIntent().getIntExtra(pivotIdKey, 0))
                .build();
        // The send does not wait for a result; the answer comes back asynchronously as a
        // SocketAppPacket with the same command id.
        SocketManager.getInstance().send(33, message.toByteArray());
        AppLog.logRequest(33, "枢纽节点图片" + message.toString());

        leftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to BaseActivity's back handling, skipping any onBackPressed
                // override declared in this class.
                PhotoViewActivity.super.onBackPressed();

            }
        });
    }

    @Override
    public void onEventMainThread(SocketAppPacket packet) {
        // Packets with other command ids are ignored, and this handler does not call the
        // superclass version.
        switch (packet.getCommandId()) {
            case 33:

                try {
                    PivotImagesResponse.PivotImagesResponseMessage message = PivotImagesResponse.PivotImagesResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.logResponse(33, "枢纽节点图片" + message.toString());
                    // Error code 0 means success; any other code is only logged, which leaves the
                    // pager empty.
                    if (message.getErrorMsg().getErrorCode() == 0) {
                        if (message.getPivotImagesList().size() != 0) {

                            // A new adapter replaces any earlier one, so a repeated reply rebuilds
                            // all pages.
                            viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), message.getPivotImagesList()));
                        } else
                            new AlertDialog.Builder(this).setMessage("没有查询到图片")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                    } else {
                        AppLog.log("枢纽节点图片信息获取出错", message.getErrorMsg().getErrorMsg());
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                // Runs after a parse failure as well, because the catch swallows the exception, so
                // the dialog never stays up once a command 33 packet has arrived.
                progressDialog.dismiss();
                break;
        }

    }

    /**
     * Pages through the image list: the page count equals the list size, and each page is a new
     * PhotoViewFragment built from the image at that index.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        private List<PivotImagesResponse.PivotImages> pivotImages;

        public PhotoPagerAdapter(FragmentManager fm, List<PivotImagesResponse.PivotImages> pivotImages) {
            super(fm);
            this.pivotImages = pivotImages;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position, so
            // each page's fragment is created once and then reused.
            return PhotoViewFragment.newInstance(pivotImages.get(position));
        }

        @Override
        public int getCount() {
            return pivotImages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page returns the same fixed title.
            return "哈哈哈";
        }
    }
}
