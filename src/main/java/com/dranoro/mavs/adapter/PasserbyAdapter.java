/*
 * Binds a list of PasserbyList records to rows of the passerby_info_item layout and turns taps on
 * a row into actions. getView reuses row views through a ViewHolder kept in the view's tag. It
 * fills each row with a masked name, a clock time, the first image attachment, counts and an
 * attention icon, then attaches new click listeners that hold that row's record. The attention,
 * delete and comment listeners call the fragment's api and pass the fragment itself as the last
 * argument. The trace and share listeners cast the Context to Activity to start activities for a
 * result, so the adapter must be built with an Activity. Static helpers test for emptiness and
 * convert between full-width and half-width characters.
 */
package com.dranoro.mavs.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.api.DirectBroadcastingRoomAPI;
import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.traffic.PasserbyInfoFragment;
import com.dranoro.mavs.app.cqjt.traffic.ShareSelectTypeDialog;
import com.dranoro.mavs.app.cqjt.traffic.TraceEditActivity;
import com.dranoro.mavs.pojo.PasserbyList;
import com.dranoro.mavs.view.MyTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PasserbyAdapter extends BaseAdapter {
    List<CompoundData3<File, Integer, Integer>> fileList = new ArrayList<CompoundData3<File, Integer, Integer>>();
    private List<PasserbyList> mLists;
    private Context mContext;
    private LayoutInflater mInflater;
    PasserbyInfoFragment mFragment;
    /**
     * Each row's phone is compared with this to decide whether its delete control is shown, and it
     * is passed as the user argument of the attention and comment calls.
     */
    private String mPhone;

    /**
     * The list is stored as given, not copied, so changes the caller makes show after
     * notifyDataSetChanged.
     */
    public PasserbyAdapter(Context context, List<PasserbyList> lists,
                           String phone,PasserbyInfoFragment fragment) {
        mContext = context;
        mLists = lists;
        mPhone = phone;
        mFragment = fragment;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return (mLists == null) ? 0 : mLists.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mLists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Children are looked up only when a row view is first inflated; recycled views bring
        // their cached lookups back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.passerby_info_item, null);
            viewHolder.tv_passerby_id = (TextView) convertView
                    .findViewById(R.id.tv_passerby_id);
            viewHolder.tv_passerby_time_i = (TextView) convertView
                    .findViewById(R.id.tv_passerby_time_i);
            viewHolder.im_show = (ImageView) convertView
                    .findViewById(R.id.im_show);
            viewHolder.tv_road_content = (MyTextView) convertView
                    .findViewById(R.id.tv_road_content);
            viewHolder.tv_add_num = (TextView) convertView
                    .findViewById(R.id.tv_add_num);
            viewHolder.tv_trace_num = (TextView) convertView
                    .findViewById(R.id.tv_trace_num);

            viewHolder.ll_del = (LinearLayout) convertView
                    .findViewById(R.id.ll_del);
            viewHolder.ll_add = (LinearLayout) convertView
                    .findViewById(R.id.ll_add);
            viewHolder.ll_trace = (LinearLayout) convertView
                    .findViewById(R.id.ll_trace);
            viewHolder.ll_transmit = (LinearLayout) convertView
                    .findViewById(R.id.ll_transmit);
            viewHolder.ll_edit = (LinearLayout) convertView
                    .findViewById(R.id.ll_edit);

            viewHolder.im_add_attachment = (ImageView) convertView
                    .findViewById(R.id.im_add_attachment);
            viewHolder.et_input_content = (EditText) convertView
                    .findViewById(R.id.et_input_content);
            viewHolder.tv_submit_passerby = (TextView) convertView
                    .findViewById(R.id.tv_submit_passerby);
            viewHolder.iv_attention_ico = (ImageView) convertView
                    .findViewById(R.id.iv_attention_ico);
            viewHolder.ll_img_vertical = (LinearLayout) convertView
                    .findViewById(R.id.ll_img_vertical);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /**
         * 默认名称显示
         */
        if (!isEmpty(mLists.get(position).phone)
                && mLists.get(position).phone.length() == 11) {
            // For an 11-character phone the label keeps only the last four characters, so
            // "13812345678" gives the suffix "5678". The one fixed number tested next shows four
            // asterisks instead. An empty phone or any other length falls back to the suffix
            // "9999".
            String id = mLists.get(position).phone.substring(
                    mLists.get(position).phone.length() - 4, mLists
                            .get(position).phone.length());
            if (mLists.get(position).phone.equals("13599999999")) {
                viewHolder.tv_passerby_id.setText("路人" + "****");
            } else {
                viewHolder.tv_passerby_id.setText("路人" + id);
            }

        } else {
            viewHolder.tv_passerby_id.setText("路人" + "9999");
        }

        // Only the clock part of createTime is shown; see getHHmmss.
        viewHolder.tv_passerby_time_i.setText(""
                + getHHmmss(mLists.get(position).createTime));
        /*
        给ImageView添加图片
         */
        String url = getUrl(mLists.get(position));
        if (!isEmpty(url)) {
            // A recycled row may have been hidden by the no-image branch, so visibility is set
            // again here.
            viewHolder.im_show.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, viewHolder.im_show);
        } else {
            // Resetting the drawable keeps a recycled row from holding the previous item's picture
            // while hidden.
            viewHolder.im_show.setImageResource(R.drawable.dbr_default);//本地默认
            viewHolder.im_show.setVisibility(View.GONE);

        }
        //分享按钮的点击事件
        viewHolder.ll_transmit.setOnClickListener(new ShareOnClick(mLists.get(position)));

        // Only the exact string "1" counts as already followed and shows the minus icon; null,
        // empty or any other value shows the plus icon. The same test drives GZOnClick.
        if (!isEmpty(mLists.get(position).isattention) && mLists.get(position).isattention.equals("1")) {
            viewHolder.iv_attention_ico.setBackgroundResource(R.drawable.room_ico_minus);
        } else {
            viewHolder.iv_attention_ico.setBackgroundResource(R.drawable.room_ico_plus);
        }
        viewHolder.tv_road_content.setText(""
                + mLists.get(position).content);
        viewHolder.tv_add_num.setText("关注" + mLists.get(position).attention);
        viewHolder.tv_trace_num.setText("追踪" + mLists.get(position).comment);
        // 追踪信息弹出
        viewHolder.ll_trace.setOnClickListener(new ZZOnClick(mLists
                .get(position), viewHolder.et_input_content));
        //用于对于关注与勾选的切换
        viewHolder.ll_add.setOnClickListener(new GZOnClick(mLists.get(position)));
        //用于删除点击调用的页面
        viewHolder.ll_del.setOnClickListener(new DelOnClick(mLists.get(position)));

        // The delete control and its divider are shown only when the row's phone equals mPhone and
        // mPhone is not the fixed number. Both branches set visibility because recycled rows keep
        // their last state.
        if (!isEmpty(mLists.get(position).phone)
                && mLists.get(position).phone.equals(mPhone)&&!mPhone.equals("13599999999")) {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_img_vertical.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.GONE);
            viewHolder.ll_img_vertical.setVisibility(View.GONE);

        }
        return convertView;
    }

    //    用于判断空
    public static boolean isEmpty(Object object) {
        // Null counts as empty. A String is empty when blank after trimming, so "  " is empty. A
        // List or Map is empty when it has no entries, and any other non-null object is never
        // empty.
        boolean isEmpty = object == null;
        if (object != null) {
            if (object instanceof String) {
                isEmpty = String.valueOf(object).trim().length() == 0;
            } else if (object instanceof List<?>) {
                isEmpty = ((List<?>) object).isEmpty();
            } else if (object instanceof Map<?, ?>) {
                isEmpty = ((Map<?, ?>) object).isEmpty();
            }
        }

        return isEmpty;
    }

    /**
     * 遍历从九个URL中获得可显示的URL并返回
     */
    public String getUrl(PasserbyList passerbyList) {
        // Fields att1 to att9 are checked in order and the first match wins. If att1 is "a.mp3"
        // and att2 is "b.png", the result is att2. The result is null when nothing matches or the
        // record is null.
        String url = null;
        if (passerbyList != null) {
            // This is a substring test, not a suffix test, so "x.jpg?size=2" also matches;
            // matching is case-sensitive, so ".JPG" does not.
            if (!isEmpty(passerbyList.att1) && (passerbyList.att1.contains(".jpg") || passerbyList.att1.contains(".png")||passerbyList.att1.contains(".jpeg"))) {
                url = passerbyList.att1;
            } else if (!isEmpty(passerbyList.att2) && (passerbyList.att2.contains(".jpg") || passerbyList.att2.contains(".png")||passerbyList.att2.contains(".jpeg"))) {
                url = passerbyList.att2;
            } else if (!isEmpty(passerbyList.att3) && (passerbyList.att3.contains(".jpg") || passerbyList.att3.contains(".png")||passerbyList.att3.contains(".jpeg"))) {
                url = passerbyList.att3;
            } else if (!isEmpty(passerbyList.att4) && (passerbyList.att4.contains(".jpg") || passerbyList.att4.contains(".png")||passerbyList.att4.contains(".jpeg"))) {
                url = passerbyList.att4;
            } else if (!isEmpty(passerbyList.att5) && (passerbyList.att5.contains(".jpg") || passerbyList.att5.contains(".png")||passerbyList.att5.contains(".jpeg"))) {
                url = passerbyList.att5;
            } else if (!isEmpty(passerbyList.att6) && (passerbyList.att6.contains(".jpg") || passerbyList.att6.contains(".png")||passerbyList.att6.contains(".jpeg"))) {
                url = passerbyList.att6;
            } else if (!isEmpty(passerbyList.att7) && (passerbyList.att7.contains(".jpg") || passerbyList.att7.contains(".png")||passerbyList.att7.contains(".jpeg"))) {
                url = passerbyList.att7;
            } else if (!isEmpty(passerbyList.att8) && (passerbyList.att8.contains(".jpg") || passerbyList.att8.contains(".png")||passerbyList.att8.contains(".jpeg"))) {
                url = passerbyList.att8;
            } else if (!isEmpty(passerbyList.att9) && (passerbyList.att9.contains(".jpg") || passerbyList.att9.contains(".png")||passerbyList.att9.contains(".jpeg"))) {
                url = passerbyList.att9;
            }
        }
        return url;
    }

    /**
     * Parses text shaped like yyyy-MM-dd HH:mm:ss and formats only its time, so "yyyy-MM-dd
     * 08:05:30" yields "08:05:30". Text that does not parse leaves the result null.
     */
    public String getHHmmss(String stringTime) {
        String result = null;
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTime(sdf.parse(stringTime));
            long timeInMillis = calendar.getTimeInMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "HH:mm:ss");
            result = simpleDateFormat.format(timeInMillis);
        } catch (ParseException e) {
        }
        return result;

    }
    /**
     * 全角转半角
     */
    public static String fullWidthToHalfWidth(String input) {
        // Blank or null input is returned unchanged.
        if (!isEmpty(input)) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // 12288 is the ideographic space U+3000, which maps to the ASCII space.
                if (c[i] == 12288) // 全角空格
                {
                    c[i] = (char) 32;

                } else if (c[i] >= 65281 && c[i] <= 65374) // 全角字符除空格
                {
                    // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII 33 to 126. For
                    // example, a full-width exclamation mark (65281) becomes 65281 - 65248 = 33,
                    // which is '!'.
                    c[i] = (char) (c[i] - 65248);
                } else {
                    c[i] = c[i];
                }
            }
            input = new String(c);
        }
        return input;
    }

    /**
     * 半角转全角
     */
    public static String halfWidthToFullWidth(String input) {
        // The inverse of fullWidthToHalfWidth; blank or null input is returned unchanged.
        if (!isEmpty(input)) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == ' ') // 半角空格
                {
                    c[i] = (char) 12288;

                } else if (c[i] >= 33 && c[i] <= 126) // 半角字符除空格
                {
                    // For example, 'A' (65) becomes 65 + 65248 = 65313, the full-width 'Ａ'.
                    // Characters outside 33 to 126 are left as they are.
                    c[i] = (char) (c[i] + 65248);
                } else {
                    c[i] = c[i];
                }
            }
            input = new String(c);
        }
        return input;
    }

    /**
     * 维护一个内部类，用于给通用的UI控件赋值
     */
    class ViewHolder {
        TextView tv_passerby_id;// 路人名称
        TextView tv_passerby_time_i;// 信息的发送时间
        ImageView im_show;// 显示的图片
        MyTextView tv_road_content;// 信息发送的内容
        TextView tv_add_num;// 关注的数量
        TextView tv_trace_num;// 追踪的数量
        LinearLayout ll_del;// 删除按钮
        LinearLayout ll_add;// 关注按钮
        LinearLayout ll_trace;// 追踪按钮
        LinearLayout ll_transmit;// 转发按钮
        LinearLayout ll_edit;// 输入框的线性布局
        ImageView im_add_attachment;// 添加图片的按钮
        EditText et_input_content;// 发送信息的输入框
        TextView tv_submit_passerby;// 发送信息的按钮
        ImageView iv_attention_ico;// 图标，关注与取消关注的图标显示切换
        LinearLayout ll_img_vertical;//删除后保持水平的布局
    }

    /**
     * Opens TraceEditActivity with the tapped record under the "passerby" extra, using request
     * code 123, so the hosting Activity receives the result.
     */
    class ZZOnClick implements View.OnClickListener {
        PasserbyList mPasserby;
        EditText mEditText;

        public ZZOnClick(PasserbyList passerby, EditText editText) {
            mPasserby = passerby;
            mEditText = editText;
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(mContext,TraceEditActivity.class);
            intent.putExtra("passerby",mPasserby);
            ((Activity) mContext).startActivityForResult(intent,123);

        }
    }

    /**
     * Sends the text in the given EditText as a comment on the record, then clears the field.
     */
    class SendOnClick implements View.OnClickListener {
        PasserbyList mPasserby;
        EditText mEditText;

        public SendOnClick(PasserbyList passerby, EditText editText) {
            mPasserby = passerby;
            mEditText = editText;
        }

        @Override
        public void onClick(View v) {
            // The record is stored on the fragment before the request, and the fragment is also
            // the final argument of the api call.
            mFragment.passerby = mPasserby;
            String vlaue = mEditText.getText().toString();
            mFragment.api.passerPublishComment(mPasserby.id, mPhone, vlaue, new ArrayList<Service96096Classes.Attachment>(), 3, mContext, true, null, null, mFragment);
            mEditText.setText("");
        }
    }

    /**
     * Opens the share dialog activity with request code 222 for records that have text content.
     */
    class ShareOnClick implements View.OnClickListener {
        PasserbyList mPasserbyList;

        public ShareOnClick(PasserbyList mPasserbyList) {
            this.mPasserbyList = mPasserbyList;
        }

        @Override
        public void onClick(View v) {
            // Empty content and the one fixed content string are refused with a toast instead of
            // opening the share dialog.
            if (!isEmpty(mPasserbyList.content) && !mPasserbyList.content.equals("语音路况")) {
                Intent intent = new Intent(mContext, ShareSelectTypeDialog.class);
                intent.putExtra("share_title", "路况分享");
                intent.putExtra("share_content", mPasserbyList.content);
                // The share URL is added only when getUrl finds an image attachment; otherwise the
                // extra is left out.
                if (!isEmpty(getUrl(mPasserbyList))) {
                    intent.putExtra("share_url", getUrl(mPasserbyList));
                }
                ((Activity) mContext).startActivityForResult(intent, 222);
            }else {
                Toast.makeText(mContext,"该条信息为音频信息，不能分享",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for confirmation before requesting deletion of the record through the fragment's api.
     */
    class DelOnClick implements View.OnClickListener {
        PasserbyList mPasserby;

        public DelOnClick(PasserbyList mPasserby) {
            this.mPasserby = mPasserby;
        }

        @Override
        public void onClick(View v) {

            // The api call is deferred to the dialog button, so nothing is sent unless that button
            // is pressed.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mFragment.api.passerPublishdel(mPasserby.id, 4, mContext, true, null, null, mFragment);
                }


            };
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            alertDialog.setTitle(R.string.GentleReminder);
            alertDialog.setMessage("是否删除该条信息");
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            // The delete listener sits on the negative button; the positive button has no listener
            // and only closes the dialog.
            alertDialog.setPositiveButton("取消", null);
            alertDialog.setNegativeButton("确定", listener);
            alertDialog.show();
        }

    }

    /**
     * Toggles attention on the record: when isattention is "1" it calls the cancel endpoint,
     * otherwise the follow endpoint.
     */
    class GZOnClick implements View.OnClickListener {
        PasserbyList passerby;

        public GZOnClick(PasserbyList passerby) {
            this.passerby = passerby;
        }

        @Override
        public void onClick(View v) {
            // The fragment is told which record is in flight before either request starts.
            mFragment.passerby = passerby;
            if (!isEmpty(passerby) && !isEmpty(passerby.isattention) && passerby.isattention.equals("1")) {
                //取消关注的接口
                mFragment.api.passerPublishCancelAttention(passerby.id, mPhone, 5, mContext, true, null, null, mFragment);
            } else {
                //关注的接口
                mFragment.api.passerPublishAttention(passerby.id, mPhone, 2, mContext, true, null, null, mFragment);
            }
        }

    }
}
