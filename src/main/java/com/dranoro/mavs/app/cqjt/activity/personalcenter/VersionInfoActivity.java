/*
 * Shows the installed version name and three rows: a guide screen, an about screen and an update
 * check. The update check sends a request with the configured version and the platform name
 * through the inherited sendPacket, with the loading dialog on. The reply arrives later on the
 * main thread in onEventMainThread, which overrides the base handler so this screen shows its own
 * download dialog. On error code 0 the user may download through the inherited downloadApk; any
 * other code is shown as a toast.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.GuideActivity;
import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.BaseApplication;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.yzh.cqjw.request.AppVersionRequest;
import com.yzh.cqjw.response.AppVersionResponse;

/**
 * 版本信息
 */
public class VersionInfoActivity extends BaseActivity {

    @BindView(R.id.curr_version)
    TextView curr_version;

    @BindView(R.id.head_title_tv)
    TextView head_title_tv;

    @OnClick(R.id.header_left_ll)
    public void backClick(View v) {
        finish();
    }

    @OnClick({R.id.ll_bbsm,R.id.ll_gywm,R.id.ll_bbgx})
    public void itemClick(View v) {
        switch (v.getId()){
            case R.id.ll_bbsm:
                Intent intent=new Intent(context, GuideActivity.class);
                intent.putExtra("GuideType",1);
                startActivity(intent);
                break;
            case R.id.ll_gywm:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.ll_bbgx:
                // Command id 1 is the id that onEventMainThread matches, so the request and the
                // reply handler must agree on it; the protobuf text form is passed only for
                // request logging.
                AppVersionRequest.AppVersionRequestMessage clientPacket300 = AppVersionRequest.AppVersionRequestMessage.newBuilder().setAppVersion(AppConfig.appVersion).setPhoneType("Android").build();
                sendPacket(1, clientPacket300.toByteArray(), true,clientPacket300.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_version_info);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; the bound fields are null before this call.
        ButterKnife.bind(this);
        head_title_tv.setText(R.string.version_info);
        curr_version.setText(String.format("当前版本号：%s", BaseApplication.getVersionName()));

    }

    @Override
    public void onEventMainThread(SocketAppPacket packet) {
        // Any reply ends the wait started by sendPacket, before the command id is even checked.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();

        switch (packet.getCommandId()) {
            case 1://监测升级信息的回复
                try {
                    final AppVersionResponse.AppVersionResponseMessage response = AppVersionResponse.AppVersionResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.logResponse(18, response.toString());
                    // Error code 0 means success; a reply with no errorMsg field also falls
                    // through to the toast branch.
                    if (response.hasErrorMsg()&&response.getErrorMsg().getErrorCode()==0)
                    {
                        View view = getLayoutInflater().inflate(R.layout.dialog_app_version_update, null);
                        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).create();
                        // AQuery is scoped to the inflated dialog layout, so both button ids are
                        // found inside the dialog and not in the activity.
                        AQuery $ = new AQuery(view);
                        TextView dlg_btn_right = $.id(R.id.dlg_btn_right).getTextView();
                        TextView dlg_btn_left = $.id(R.id.dlg_btn_left).getTextView();
                        dlg_btn_right.setText("下载");
                        dlg_btn_right.setTextColor(Color.RED);
                        dlg_btn_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String name = response.getAppName();
                                if (TextUtils.isEmpty(name)) {
                                    // With no app name, the last URL segment is used: a URL ending
                                    // in "/dl/app-release" gives "app-release", and a URL with no
                                    // slash gives the whole string, since lastIndexOf returns -1
                                    // and 0 is the start.
                                    name = response.getUrl().substring(response.getUrl().lastIndexOf("/") + 1);
                                }
                                downloadApk(response.getUrl(),name);
                                dialog.dismiss();
                            }
                        });
                        dlg_btn_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        showToast(response.getErrorMsg().getErrorMsg());
                    }

                } catch (InvalidProtocolBufferException e) {
                    // Parse failures are only printed, so the user sees no message; the loading
                    // dialog is already closed at this point.
                    e.printStackTrace();
                }
                break;

        }

    }

}
