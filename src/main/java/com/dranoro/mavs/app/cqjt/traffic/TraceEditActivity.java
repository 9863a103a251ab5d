/*
 * Lets the user write a follow-up on a passer-by post, optionally with up to three gallery images,
 * and send it. The post arrives as the serialized "passerby" extra. Each image the user picks
 * comes back through onActivityResult. It is re-encoded into a new JPEG and appended to
 * pictureList, which the grid adapter shares and redraws. The send button hands the text and
 * pictureList to DirectBroadcastingRoomAPI with REQUEST_ZZ_CODE and this activity as callback.
 * successData or requestFailure then closes the screen, setting result code 123 with isSucceed "1"
 * only when the reply's status is 0.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.api.DirectBroadcastingRoomAPI;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentType;
import com.dranoro.mavs.app.cqjt.service96096.online.MyGridView;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.MyFileUtil;
import com.dranoro.mavs.pojo.PasserbyList;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TraceEditActivity extends BaseActivity {
    private EditText et_input_content;
    private MyGridView gv_add_attachment;
    private ImageView im_add_attachment;
    private LinearLayout ll_add_attachment, ll_img_vertical;
    private TextView tv_submit_passerby;
    private MGridViewAdapter mGridViewAdapter;
    public PasserbyList mPasserbyList;
    public DirectBroadcastingRoomAPI api;
    private String mPhone = "";
    private InputMethodManager imm;
    /**
     * Request codes: REQUEST_CODE_IMAGE tags the gallery pick matched in onActivityResult, and
     * REQUEST_ZZ_CODE tags the publish call matched in successData.
     */
    public final int REQUEST_CODE_IMAGE = 0;
    public final int REQUEST_PASSERBY_CODE = 1;
    public final int REQUEST_GZ_CODE = 2;
    public final int REQUEST_ZZ_CODE = 3;
    public final int REQUEST_DL_CODE = 4;
    public final int REQUEST_CANCLE_CODE = 5;
    /**
     * Selected attachments in pick order. The same list object is the grid adapter's data and the
     * publish payload, so every change must be followed by notifyDataSetChanged to keep the grid
     * in step.
     */
    private List<Attachment> pictureList = new ArrayList<Attachment>();
    public UserProfile up;

    /**
     * Configures the base screen before any lifecycle callback runs: title, layout, automatic
     * listener binding and no back button.
     */
    public TraceEditActivity() {
        super();
        config.titleTextId = R.string.MMTraffic1;
        config.contentViewId = R.layout.edit_trace_dialog;
        config.autoBindListener = true;
        config.BTN_BACK = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new DirectBroadcastingRoomAPI();
        // The passer-by post is optional in the intent; when it is absent, mPasserbyList stays
        // null.
        Serializable pObject = getIntent().getSerializableExtra("passerby");
        if (pObject != null) {
            mPasserbyList = (PasserbyList) pObject;
        }
        // Views must be bound here, before the adapter is attached and the listeners are set
        // below.
        initView();
        et_input_content.requestFocus();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mGridViewAdapter = new MGridViewAdapter(pictureList);
        gv_add_attachment.setAdapter(mGridViewAdapter);
        ll_add_attachment.setVisibility(View.GONE);
        // SendOnClick copies mPasserbyList when it is built, so this call must come after the
        // extra is read above.
        initListener();
        up = UserProfile.getInstance(this);
        // Without a logged-in user, a fixed fallback number is sent as the phone.
        if (up.getUserInfo() != null) {
            mPhone = up.getUserInfo().getTelephone();
        } else {
            mPhone = "13599999999";
        }
    }

    public void initView() {
        super.initView();
        et_input_content = (EditText) findViewById(R.id.et_input_content);
        gv_add_attachment = (MyGridView) findViewById(R.id.gv_add_attachment);
        im_add_attachment = (ImageView) findViewById(R.id.im_add_attachment);
        ll_add_attachment = (LinearLayout) findViewById(R.id.ll_add_attachment);
        ll_img_vertical = (LinearLayout) findViewById(R.id.ll_img_vertical);
        tv_submit_passerby = (TextView) findViewById(R.id.tv_submit_passerby);
    }

    public void initListener() {
        super.initListener();
        im_add_attachment.setOnClickListener(new AddPicture());
        tv_submit_passerby.setOnClickListener(new SendOnClick(mPasserbyList, et_input_content));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once and consumes the key, so the base class never handles it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Treats null, a String that is blank after trim, and an empty List or Map as empty. Any other
     * object, such as an Integer, is not empty. Example: "  " gives true, "a" gives false.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null)
            return true;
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

    /**
     * Opens a system chooser for any image through ACTION_GET_CONTENT, and the reply arrives in
     * onActivityResult under REQUEST_CODE_IMAGE. Each pick adds at most one attachment, so
     * checking for exactly three caps the list at three.
     */
    class AddPicture implements OnClickListener {

        @Override
        public void onClick(View view) {
            if (pictureList.size() == 3) {
                Toast.makeText(TraceEditActivity.this, "最多只能3张", Toast.LENGTH_SHORT).show();
            } else {
                Intent takeIntent = new Intent();
                takeIntent.setType("image/*");
                takeIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(takeIntent, getString(R.string.TRRPAlbumSource)), REQUEST_CODE_IMAGE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE_IMAGE:
            if (data != null) {
                File file = MyFileUtil.getReturnFile(this, data, 0);
                if (file != null)
                    setSelectedAttachment(file, AttachmentType.Image);
            }
            break;

        default:
            break;
        }
    }

    /**
     * 设置附件(AttachmentType.Image，AttachmentType.Video)
     * 
     * @param file
     */
    private void setSelectedAttachment(File file, AttachmentType type) {
        // Images are re-encoded through _RefactorTemp.rebuildImage under a name built from the
        // current millis, "a<millis>.jpg". Other types keep the picked file as it is.
        if (type == AttachmentType.Image) {
            // 新建文件名
            String fileName = "a" + System.currentTimeMillis() + ".jpg";
            // 装载新文件
            file = _RefactorTemp.rebuildImage(this, file, fileName);
        }
        Attachment att = new Attachment();
        att.setAttachment(file);
        att.setType(type);
        // The attachment row becomes visible once any attachment exists, and notifying the adapter
        // redraws the grid from the shared list.
        pictureList.add(att);
        if (pictureList.size() > 0) {
            ll_add_attachment.setVisibility(View.VISIBLE);
        }
        mGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Renders each attachment as a thumbnail cell. It holds the activity's pictureList itself
     * rather than a copy, so it sees both additions and the clear on success.
     */
    class MGridViewAdapter extends BaseAdapter {
        private List<Attachment> mAttachments;

        public MGridViewAdapter(List<Attachment> attachments) {
            mAttachments = attachments;
        }

        @Override
        public int getCount() {
            return mAttachments != null ? mAttachments.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mAttachments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled cell reuses the ViewHolder stored in its tag, so findViewById runs only
            // for newly inflated cells.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(TraceEditActivity.this).inflate(R.layout.attachment_item, null);
                viewHolder.upload_files = (ImageView) convertView.findViewById(R.id.upload_files);
                viewHolder.deletes = (ImageView) convertView.findViewById(R.id.deletes);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (mAttachments.get(position) != null) { // 判断附件是否为空
                Attachment atta = (Attachment) mAttachments.get(position);
                // The delete badge is always hidden. Images get a bitmap background from
                // MyFileUtil.UploadImageUI, and any other type gets a fixed video icon.
                viewHolder.deletes.setVisibility(View.GONE);
                if (AttachmentType.Image == atta.getType()) { // 判断类型进行处理
                    viewHolder.upload_files
                            .setBackgroundDrawable(new BitmapDrawable(MyFileUtil.UploadImageUI(TraceEditActivity.this,
                                    (File) atta.getAttachment(), true)));
                } else {
                    viewHolder.upload_files.setImageResource(R.drawable.ico_video2);
                }
            }
            return convertView;
        }

        class ViewHolder {
            ImageView upload_files;
            ImageView deletes;
        }
    }

    /**
     * Captures the post and the input box when built. Sending is refused only when the text is
     * blank and no picture is attached; text alone or pictures alone are enough.
     */
    class SendOnClick implements OnClickListener {
        PasserbyList mPasserby;
        EditText mEditText;

        public SendOnClick(PasserbyList passerby, EditText editText) {
            mPasserby = passerby;
            mEditText = editText;
        }

        @Override
        public void onClick(View arg0) {
            String vlaue = mEditText.getText().toString();
            if (TraceEditActivity.isEmpty(vlaue) && pictureList.size() == 0) {
                Toast.makeText(TraceEditActivity.this, "追踪内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // The input and attachment row are reset as soon as the call is issued, before any
                // reply. pictureList itself is cleared only on success.
                api.passerPublishComments(mPasserby.id, mPhone, vlaue, pictureList, REQUEST_ZZ_CODE, TraceEditActivity.this,
                        true, TraceEditActivity.this, null, null);
                mEditText.setText("");
                ll_add_attachment.setVisibility(View.GONE);

            }

        }
    }


    /**
     * The raw-text check keeps a reply without a status field from counting as success, since
     * fastjson's getIntValue yields 0 for a missing key. Any other status shows a failure toast.
     * Both paths close the screen, and only success sets result 123 with isSucceed "1".
     */
    @Override
    public void successData(int requestCode, ResponseInfo<String> responseInfo) {
        super.successData(requestCode, responseInfo);
        if (requestCode == REQUEST_ZZ_CODE) {
            JSONObject jsonObject = JSON.parseObject(responseInfo.result);
            if (responseInfo.result.contains("status") && jsonObject.getIntValue("status") == 0) {
                pictureList.clear();
                mGridViewAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("isSucceed", "1");
                setResult(123, intent);
                finish();
            } else {
                Toast.makeText(this, "发表失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void requestFailure(int requestCode, String msg, HttpException error) {
        super.requestFailure(requestCode, msg, error);
        Toast.makeText(this, "发表失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                imm.showSoftInput(et_input_content, 0);
            }
        }, 500);
    }
}
