/*
 * Drives a road-condition report form: name, phone, description and up to four images shown in a
 * grid. The attachments list backs the grid and, while it holds fewer than four images, ends with
 * a null entry drawn as the add slot; tapping that slot opens the gallery, onActivityResult turns
 * the pick into a file path, uploadFile posts it and, on success, addAttachment stores the
 * returned fileId. commitClick validates the fields and posts them with the comma-joined fileIds,
 * after which resetForm clears the description and images. Each network call shows a loading
 * dialog until its callback ends.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseFragment;
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.dranoro.mavs.app.cqjt.util.CommonUtil;
import com.dranoro.mavs.app.cqjt.util.FileUtil;
import com.dranoro.mavs.app.cqjt.util.FormValidator;
import com.dranoro.mavs.app.cqjt.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportedRoadConditionsFragment extends BaseFragment {

    /**
     * None is the default and Image is the only kind this fragment creates; each kind carries an
     * integer code.
     */
    public enum MediaType {
        None(0),
        Image(5),
        Audio(4),
        Video(3),
        Other(6);

        int value;

        MediaType(int value) {
            this.value = value;
        }
    }

    /**
     * Pairs a numeric review code with a display label; None uses -1 and an empty label.
     */
    public enum AuditStatus {
        None(-1, ""),
        Unverified(0, "未审核"),
        Verified(1, "审核通过"),
        VerifiedFail(2, "审核失败");

        int code;
        String label;

        AuditStatus(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    /**
     * One grid entry: file holds a File, which getView casts back to load thumbnails, and fileId
     * is the server id sent on submit.
     */
    public static class Attachment {
        Object file;
        String fileId;

        MediaType type = MediaType.None;
        AuditStatus status = AuditStatus.None;

        public String getFileId() {
            return fileId;
        }

        public void setType(MediaType type) {
            this.type = type;
        }

        public void setFile(Object file) {
            this.file = file;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public Object getFile() {
            return file;
        }

        public MediaType getType() {
            return type;
        }
    }

    @BindView(R.id.gv_img)
    GridView gv_img;

    @BindView(R.id.btn_commit)
    Button btn_commit;

    @BindView(R.id.img_num)
    TextView img_num;

    @BindView(R.id.text_num)
    TextView text_num;

    @BindView(R.id.input_name)
    TextView input_name;

    @BindView(R.id.input_description)
    TextView input_description;

    @BindView(R.id.input_phone)
    TextView input_phone;

    private ImageGridAdapter adapter;
    private List<Attachment> attachments = new ArrayList<>();

    private Dialog commitDialog;
    private Dialog uploadDialog;

    /**
     * Updates the counter as text changes, e.g. 37 characters shows 37/200; the text itself is not
     * cut.
     */
    class DescriptionWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            int len = s.length();
            text_num.setText(len + "/200");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Replaces the trailing add slot with the new attachment, then appends a fresh slot while
     * fewer than four entries remain. Images are first copied to a new timestamp-named png. Trace:
     * [null] becomes [] then [A] then [A, null]; with [A, B, C, null] a fourth gives [A, B, C, D]
     * and no slot, so the grid offers no more adds.
     */
    private void addAttachment(File file, MediaType type) {
        if (type == MediaType.Image) {
            String fileName = "a" + System.currentTimeMillis() + ".png";
            file = CommonUtil.copyToImageFile(getActivity(), file, fileName);
        }
        Attachment attachment = new Attachment();
        attachment.setFile((Object) file);
        attachment.setType(type);
        // Assumes the last entry is the add slot; removing it first keeps the slot at the end
        // after the add.
        attachments.remove(attachments.size() - 1);
        attachments.add(attachment);
        if (attachments.size() < 4 && attachments.get(attachments.size() - 1) != null) {
            attachments.add(null);
        }
        System.err.println("图片列表" + attachments.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as the two-argument form, but also records the server fileId that commitClick
     * later sends.
     */
    private void addAttachment(File file, MediaType type, String fileId) {
        if (type == MediaType.Image) {
            String fileName = "a" + System.currentTimeMillis() + ".png";
            file = CommonUtil.copyToImageFile(getActivity(), file, fileName);
        }
        Attachment attachment = new Attachment();
        attachment.setFile((Object) file);
        attachment.setType(type);
        attachment.setFileId(fileId);
        attachments.remove(attachments.size() - 1);
        attachments.add(attachment);
        if (attachments.size() < 4 && attachments.get(attachments.size() - 1) != null) {
            attachments.add(null);
        }
        System.err.println("图片列表" + attachments.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the fragment's own attachments list, so edits from addAttachment or removeAttachment
     * appear after notifyDataSetChanged.
     */
    class ImageGridAdapter extends BaseAdapter {
        private List<Attachment> items;

        public ImageGridAdapter(List<Attachment> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row brings its ViewHolder in its tag, so findViewById runs only for new
            // rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ReportedRoadConditionsFragment.this.getContext()).inflate(R.layout.fragment_reported_road_conditions_grideview_item, null);

                holder.uploadView = (ImageView) convertView.findViewById(R.id.upload_file);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Attachment attachment;

            // A null item is the add slot: the delete badge is hidden and any stale bitmap cleared
            // before the add icon is set, since recycled rows may still show an image.
            if (this.items.get(position) == null) {
                holder.deleteView.setVisibility(View.GONE);
                holder.uploadView.setImageBitmap(null);
                holder.uploadView.setBackgroundResource(R.drawable.ico_add);
            } else if (this.items.get(position) != null) {
                holder.deleteView.setVisibility(View.VISIBLE);

                attachment = this.items.get(position);

                // Only image attachments get a thumbnail; other types keep whatever background the
                // row had.
                if (MediaType.Image == attachment.getType()) {
                    holder.uploadView.setBackgroundDrawable(new BitmapDrawable(FileUtil.loadThumbnail(getActivity(), (File) attachment.getFile(), true)));
                }
            }

            // Rebound on every call because a recycled row may now stand for a different position.
            bindClickListeners(position, holder.uploadView, holder.deleteView);

            return convertView;
        }

        /**
         * Delete removes the entry at the captured position; tapping the image acts only on the
         * add slot, where it opens the gallery.
         */
        private void bindClickListeners(final int position, ImageView uploadView, ImageView deleteView) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportedRoadConditionsFragment.this.removeAttachment(position);
                }
            });

            uploadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ImageGridAdapter.this.items.get(position) == null) {
                        ReportedRoadConditionsFragment.this.pickImage();
                    }
                }
            });
        }

        /**
         * Also refreshes the image counter, which leaves out the add slot: [A, B, null] shows 2/4
         * and [A, B, C, D] shows 4/4.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            ReportedRoadConditionsFragment.this.img_num.setText((ReportedRoadConditionsFragment.this.attachments.contains(null) ? ReportedRoadConditionsFragment.this.attachments.size() - 1 : ReportedRoadConditionsFragment.this.attachments.size()) + "/4");
        }

        class ViewHolder {
            ImageView uploadView;
            ImageView deleteView;

            ViewHolder() {
            }
        }
    }

    public static ReportedRoadConditionsFragment newInstance() {
        return new ReportedRoadConditionsFragment();
    }

    /**
     * Returns the list to a lone add slot, as after onViewCreated; name and phone are kept.
     */
    private void resetForm() {
        input_description.setText("");
        attachments.clear();
        attachments.add(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Request code 1 is the one onActivityResult routes to uploadFile.
     */
    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");//选择图片
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * Removes one entry and, if the list is now short and ends with an image, re-adds the add
     * slot. Trace: [A, B, C, D] removing position 1 gives [A, C, D] then [A, C, D, null]; [A, B,
     * null] removing 0 gives [B, null], which already ends in a slot.
     */
    public void removeAttachment(int position) {
        this.attachments.remove(position);
        if (this.attachments.size() < 4 && this.attachments.get(this.attachments.size() - 1) != null) {
            this.attachments.add(null);
        }
        this.adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_commit)
    public void commitClick(View v) {
        // Prefixing an empty string turns each CharSequence into a String.
        String name = "" + input_name.getText();
        String phone = "" + input_phone.getText();
        String description = "" + input_description.getText();

        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        input_name.setError(null);
        input_phone.setError(null);
        input_description.setError(null);

        // Every field is checked even after one fails, so all errors show at once; focusView ends
        // on the last failing field in the order name, phone, description.
        if (TextUtils.isEmpty(name)) {
            input_name.setError(getString(R.string.prompt_not_null));
            focusView = input_name;
            cancel = true;
        }

        if (TextUtils.isEmpty(phone)) {
            input_phone.setError(getString(R.string.prompt_not_null));
            focusView = input_phone;
            cancel = true;
        } else if (!FormValidator.isValidPhone(phone)) {
            input_phone.setError(getString(R.string.error_invalid_phone));
            focusView = input_phone;
            cancel = true;
        }

        // Descriptions shorter than four characters are rejected.
        if (description.length() < 4) {
            input_description.setError(getString(R.string.text_short_4));
            focusView = input_description;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't submit and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {

            FinalHttp http = new FinalHttp();
            AjaxParams params = new AjaxParams();
            params.put("repoType", "1");
            params.put("repoUserName", name);
            params.put("repoUserPhone", phone);
            params.put("repoDetails", description);

            // Joins the fileIds of real attachments, skipping the add slot, then drops the
            // trailing comma: ids 12 and 34 give 12,34, and no images give an empty string.
            StringBuffer sb = new StringBuffer();

            for (Attachment attachment : this.attachments) {
                if (attachment != null)
                    sb.append(attachment.getFileId()).append(",");
            }

            params.put("repoImgUrl", sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "");

            System.out.println("请求：https://www.road-report.example/activity/insert?" + params.toString());

            // Replaces the dialog made in onViewCreated; onStart shows it and both outcomes
            // dismiss it.
            commitDialog = CommonUtil.showLoading(context, "提交中，请稍后。。。");

            http.post(AppConfig.serverUrl("https://www.road-report.example/activity/insert"), params, new AjaxCallBack<Object>() {

                @Override
                public void onStart() {
                    super.onStart();
                    commitDialog.show();
                }

                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                }

                @Override
                public void onSuccess(Object t) {
                    commitDialog.dismiss();
                    System.out.println("返回：" + t.toString());

                    try {
                        JSONObject json = new JSONObject(t.toString());
                        // Success is a code of 0 as number or string, since the value is turned
                        // into text before comparing; any other code closes the dialog with no
                        // message and keeps the form filled, while unparseable JSON shows the
                        // failure toast.
                        if (json.has("code") && "0".equals(json.opt("code") + "")) {
                            ToastUtil.show(context, "路况提交成功！");
                            resetForm();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        ToastUtil.show(context, "路况提交失败，请重试！");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    commitDialog.dismiss();

                    ToastUtil.show(context, "路况提交失败，请重试！");
                }
            });
        }
    }

    /**
     * Posts one file as the multipart field file and, on success, adds it to the grid with the
     * fileId from the reply.
     */
    public void uploadFile(String imagePath) {
        FinalHttp http = new FinalHttp();
        AjaxParams params = new AjaxParams();
        File imageFile = null;
        try {
            imageFile = new File(imagePath);
            // AjaxParams.put with a File throws FileNotFoundException when the file cannot be
            // opened.
            params.put("file", imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (imageFile != null) {
            System.out.println("请求：https://www.road-report.example/fileUpload/saveActivityImage?" + params.toString());

            uploadDialog = CommonUtil.showLoading(context, "文件上传中，请稍后。。。");

            // Captured as a final local so the callback can hand the same file to addAttachment.
            final File finalImageFile = imageFile;
            http.post(AppConfig.serverUrl("https://www.road-report.example/fileUpload/saveActivityImage"), params, new AjaxCallBack<Object>() {

                @Override
                public void onStart() {
                    super.onStart();
                    uploadDialog.show();
                }

                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                }

                @Override
                public void onSuccess(Object t) {
                    uploadDialog.dismiss();
                    System.out.println("返回：" + t.toString());

                    try {
                        JSONObject json = new JSONObject(t.toString());
                        // Same success test as the submit reply; another code adds nothing and
                        // shows no message.
                        if (json.has("code") && "0".equals(json.opt("code") + "")) {
                            String fileId = json.opt("fileId") + "";

                            addAttachment(finalImageFile, MediaType.Image, fileId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        ToastUtil.show(context, "上传失败，请重试！");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    uploadDialog.dismiss();

                    ToastUtil.show(context, "上传失败，请重试！");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.err.println("return ：" + requestCode + resultCode);
        // -1 is Activity.RESULT_OK, so cancelled picks do nothing.
        if (resultCode == -1) {
            // Codes 2 and 0 add a file straight to the grid through the two-argument
            // addAttachment, without an upload.
            if (requestCode == 2) {
                File mediaFile = FileUtil.getPickedFile(getActivity(), data, 0);
                if (mediaFile == null) {
                    ToastUtil.show(getContext(), "系统发生错误");
                } else if (FileUtil.isValid(mediaFile)) {
                    addAttachment(mediaFile, MediaType.Image);
                }
            } else if (requestCode == 0) {
                // Uses a fixed image.png at the root of external storage.
                addAttachment(new File(Environment.getExternalStorageDirectory(), "image.png"), MediaType.Image);
            } else if (requestCode == 1) {
                // Code 1 comes from pickImage: the returned content Uri is queried for its _data
                // column, the file path in MediaStore, and that path is uploaded.
                Uri uri = data.getData();
                String[] proj = {"_data"};
                Cursor actualimagecursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow("_data");
                actualimagecursor.moveToFirst();
                String filename = actualimagecursor.getString(actual_image_column_index);

                System.err.println("选择文件：" + filename);

                uploadFile(filename);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form and binds the @BindView fields and the commit click handler through
        // ButterKnife.
        LayoutInflater _inflater = getLayoutInflater(savedInstanceState);

        View view = _inflater.inflate(R.layout.fragment_reported_road_conditions, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        input_description.addTextChangedListener(new DescriptionWatcher());

        // A null entry stands for the "add image" slot in the grid.
        attachments.add(null);

        // The adapter shares this list, so later edits to attachments are what the grid shows.
        adapter = new ImageGridAdapter(attachments);

        gv_img.setAdapter(adapter);

        // Prebuilt so both dialog fields are set before any request; each request replaces its
        // own.
        commitDialog = CommonUtil.showLoading(context, "提交中，请稍后。。。");
        uploadDialog = CommonUtil.showLoading(context, "文件上传中，请稍后。。。");

        // A logged-in user gets name and phone filled from the session; the fields stay editable.
        if (UserSession.isLoggedIn(context)) {
            input_name.setText(UserSession.getUserName(getContext()));
            input_phone.setText(UserSession.getUserPhone(getContext()));
        }
    }
}
