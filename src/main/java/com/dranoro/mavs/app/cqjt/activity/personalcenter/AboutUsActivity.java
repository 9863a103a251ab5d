/*
 * Static about screen. onCreate inflates the layout and binds the header and body views. It then
 * sets the header title from a string resource and makes the header's left area close the screen.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.head_imgbtn_back)
    ImageButton mHeadImgbtnBack;
    @BindView(R.id.app_bar_back_text)
    TextView mAppBarBackText;
    @BindView(R.id.header_left_ll)
    LinearLayout mHeaderLeftLl;
    @BindView(R.id.head_title_img)
    ImageView mHeadTitleImg;
    @BindView(R.id.head_title_tv)
    TextView mHeadTitleTv;
    @BindView(R.id.header_center_ll)
    LinearLayout mHeaderCenterLl;
    @BindView(R.id.head_points)
    TextView mHeadPoints;
    @BindView(R.id.head_edit)
    TextView mHeadEdit;
    @BindView(R.id.header_right_ll)
    FrameLayout mHeaderRightLl;
    @BindView(R.id.app_bar)
    RelativeLayout mAppBar;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.activity_about_us)
    LinearLayout mActivityAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must run after setContentView, since the binding searches the inflated layout; before it
        // every bound field is null.
        ButterKnife.bind(this);
        mHeadTitleTv.setText(R.string.about_us);
        // Set by hand rather than through @OnClick, so AboutUsActivity_ViewBinding neither tracks
        // nor clears this listener.
        mHeaderLeftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this screen, returning to the activity beneath it.
                finish();
            }
        });
    }
}
