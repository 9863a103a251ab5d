/*
 * Message center screen that, as shown, only inflates its layout and sets the header title from a
 * string resource.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoro.mavs.app.cqjt.R;

/**
 * Extends AppCompatActivity rather than BaseActivity, so members such as context, sendRequest and
 * showMessage used by ModifyPasswordActivity are not inherited here.
 */
public class MessageCenterActivity extends AppCompatActivity {

    @BindView(R.id.head_title_tv)
    TextView head_title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Must follow setContentView, or the lookup of head_title_tv finds nothing.
        ButterKnife.bind(this);
        head_title_tv.setText(R.string.message_center);
    }
}
