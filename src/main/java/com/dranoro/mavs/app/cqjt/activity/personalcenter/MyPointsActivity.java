/*
 * Points screen with two variants, chosen by the "isshow" intent extra, plus a lottery draw and
 * purchase-link requests over the socket channel. A lottery tap sends a LottryRequest under
 * command 23 with the session account. The experience button and a winner's redeem choice both go
 * through requestBuyUrl, which sends a GetTyBuyUrlRequest under command 24. onEventMainThread
 * handles both replies. For 23 it shows a dialog chosen by the flag, and a losing draw disables
 * the button. For 24 it opens the returned URL in WebViewActivity.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.WebViewActivity;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.yzh.cqjw.request.GetTyBuyUrlRequest;
import com.yzh.cqjw.request.LottryRequest;
import com.yzh.cqjw.response.GetTyBuyUrlResponse;
import com.yzh.cqjw.response.LottryResponse;

public class MyPointsActivity extends BaseActivity {


    @BindView(R.id.head_title_tv)
    TextView head_tite_tv;
    @BindView(R.id.head_title_img)
    ImageView head_title_img;
    @BindView(R.id.header_right_ll)
    View header_right_ll;
    @BindView(R.id.lotterydraw)
    TextView lotterydraw;
    @BindView(R.id.experience)
    TextView experience;
    @BindView(R.id.ll_zhucesongli)
    View ll_zhucesongli;
    @BindView(R.id.ll_part2)
    View ll_part2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        ButterKnife.bind(this);
        head_tite_tv.setText(R.string.my_points);
        // Only an extra of exactly "0" picks the reduced variant, which hides the gift and second
        // sections and uses the discount image and title. Any other value, including a missing
        // extra, picks the gift variant. Either branch replaces the title set just above.
        String isShow=getIntent().getStringExtra("isshow");
        // In both variants the title image is shown and the right header area is hidden.
        head_title_img.setVisibility(View.VISIBLE);
        header_right_ll.setVisibility(View.GONE);
        if("0".equals(isShow)){
            ll_zhucesongli.setVisibility(View.GONE);
            ll_part2.setVisibility(View.GONE);
            head_title_img.setBackgroundResource(R.drawable.my_jifen_zhekou);
            head_tite_tv.setText(getString(R.string.cqjtzcyhzxyh));
        }else{
            head_title_img.setBackgroundResource(R.drawable.my_jifen_zengli);
            head_tite_tv.setText(getString(R.string.zcsll));
        }
    }

    @OnClick(R.id.head_imgbtn_back)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.lotterydraw)
    public void lotterydrawClick(View v) {

        // The only thing sent is the session account, as the phone.
        LottryRequest.LottryRequestMessage lottryRequestMessage=LottryRequest.LottryRequestMessage.newBuilder()
                .setPhone(UserSession.getAccount(context))
                .build();
        send(23, lottryRequestMessage.toByteArray(),true,lottryRequestMessage.toString());
    }

    @OnClick(R.id.experience)
    public void experienceClick(View v) {
        // A plain experience request uses type "sale" with an empty code. A prize redemption uses
        // "prize" with the code from a winning draw.
        requestBuyUrl("sale","");
    }

    /**
     * Shared by the experience button and the winner dialog. The reply comes back under command
     * 24.
     */
    private void requestBuyUrl(final String Type, final String code) {
        GetTyBuyUrlRequest.GetTyBuyUrlRequestMessage getTyBuyUrlRequestMessage = GetTyBuyUrlRequest.GetTyBuyUrlRequestMessage
                .newBuilder()
                .setPhone(UserSession.getAccount(context))
                .setType(Type)
                .setCode(code)
                .build();
        send(24, getTyBuyUrlRequestMessage.toByteArray(), true, getTyBuyUrlRequestMessage.toString());

    }

    @Override
    public void onEventMainThread(SocketAppPacket socketAppPacket) {
        super.onEventMainThread(socketAppPacket);

        switch (socketAppPacket.getCommandId()) {

            case 23: //抽奖响应
                try {
                    LottryResponse.LottryResponseMessage lottryResponseMessage = LottryResponse.LottryResponseMessage.parseFrom(socketAppPacket.getCommandData());
                    AppLog.log(17,lottryResponseMessage.toString());
                    // Success needs an error message present with code 0. Otherwise the server
                    // text is shown and no dialog opens.
                    if (!lottryResponseMessage.hasErrorMsg()||lottryResponseMessage.getErrorMsg().getErrorCode() != 0){
                        showErrorMessage(lottryResponseMessage.getErrorMsg().getErrorMsg());
                        return;
                    };
                    // code is final because the winner dialog's listener captures it.
                    String flag = lottryResponseMessage.getFlag();
                    final String info=lottryResponseMessage.getInfo();
                    final String code=lottryResponseMessage.getCode();

                    // Only a flag of exactly "0" takes this branch; every other value, including
                    // an empty one, goes to the else branch.
                    if ("0".equals(flag)) {  //没中奖
                        // Only this branch disables and greys the draw button, so after such a
                        // draw it cannot be tapped again while this screen lives. The other branch
                        // leaves it enabled.
                        lotterydraw.setEnabled(false);
                        lotterydraw.setBackgroundColor(Color.GRAY);
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage(info)
                                .setNegativeButton("谢谢参与", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    } else {  //中奖
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage(info)
                                .setPositiveButton("下次兑奖", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("立即兑奖", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestBuyUrl("prize", code);
                                    }
                                }).create().show();

                    }


                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;

            case 24: //体验请求
                try {
                    GetTyBuyUrlResponse.GetTyBuyUrlResponseMessage getTyBuyUrlResponseMessage = GetTyBuyUrlResponse.GetTyBuyUrlResponseMessage.parseFrom(socketAppPacket.getCommandData());
                    AppLog.log(17,getTyBuyUrlResponseMessage.toString());
                    // The URL opens only when an error message is present with code 0. In every
                    // other case the server error text is shown.
                    if (getTyBuyUrlResponseMessage.hasErrorMsg() && getTyBuyUrlResponseMessage.getErrorMsg().getErrorCode() == 0) {
                        String url = getTyBuyUrlResponseMessage.getUrl();
                        Intent i=new Intent();
                        i.setClass(this, WebViewActivity.class);
                        i.putExtra("url",url);
                        i.putExtra("title","");
                        // WebViewActivity opens on top with an empty title extra, and this screen
                        // stays underneath.
                        startActivity(i);
                }
                else{
                        showErrorMessage(getTyBuyUrlResponseMessage.getErrorMsg().getErrorMsg());
                }
        } catch (InvalidProtocolBufferException e) {
                // A reply that fails to parse is only printed, with no message shown to the user.
                e.printStackTrace();
        }
        break;
    }

    }
}
