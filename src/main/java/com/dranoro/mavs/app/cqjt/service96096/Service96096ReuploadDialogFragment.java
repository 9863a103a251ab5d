/*
 * Lets the user add and remove media attachments for an existing case and re-send them. The case
 * and user identity come in as fragment arguments, and the case text is shown. Attachments go into
 * `mylist`, which backs a grid of up to nine tiles, with a trailing null that acts as the add
 * tile. Capture and picker intents return files through `onActivityResult` into
 * `setSelectedAttachment`. Deletes either drop a local file at once or run `DeleteAsyncTask`.
 * Confirm runs `upload2`, which gives new local files free ids from 1 to 9 and starts
 * `UploadAsyncTask`.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment2;
import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.service96096.DeleteAllAsyncTask.IDeleteAllAsyncTask;
import com.dranoro.mavs.app.cqjt.service96096.DeleteAsyncTask.IDeleteAsyncTask;
import com.dranoro.mavs.app.cqjt.service96096.misc.AttachmentView;
import com.dranoro.mavs.app.cqjt.service96096.misc.AttachmentView.IAttachmentView;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentType;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.ServiceUserIdentify;
import com.dranoro.mavs.app.cqjt.traffic._RefactorTemp;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Service96096ReuploadDialogFragment extends BaseSherlockDialogFragment2{
    private GridView my_gridView ;
    private MyGridViewAdapter adapter ;

    /**
     * Each ordinal is used as the activity request code, both when an intent is launched and when
     * the result is matched in onActivityResult.
     */
    enum RequestCode{
        TEST,
        TAKE_PHOTO,
        RECORD_VIDEO,
        RECORD_SOUND,

        PICK_IMAGE,
        PICK_IMAGE_SOUND_VIDEO,
        PICK_IMAGE_VIDEO,
        PICK_SOUND,
    }


    /**
     * Holds the AttachmentView slots bound by initUploadBtnView, in slot order.
     */
    protected List<AttachmentView> list = new ArrayList<AttachmentView>();
    /**
     * Read from the arguments in onViewCreated; supplies the case id, the text and the existing
     * attachment list to every task.
     */
    Service96096Case sCase;
    /**
     * Supplies the phone, token and verify code sent with every upload and delete task.
     */
    ServiceUserIdentify uid;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument keys are the class names used by show(), so the fragment must be built
        // through show() or with the same keys.
        Bundle args = getArguments();
        sCase = (Service96096Case)args.getSerializable(Service96096Case.class.getName());
        uid = (ServiceUserIdentify)args.getSerializable(ServiceUserIdentify.class.getName());

        initTextUI();

        //第一次，mylist里面没有数据，所以null是作为+
        mylist.add(null);
        // The adapter keeps this same list reference, so later changes to mylist show once
        // notifyDataSetChanged is called; initData then replaces the contents.
        adapter = new MyGridViewAdapter(mylist);
        my_gridView = (GridView)view.findViewById(R.id.my_gridView);
        my_gridView.setAdapter(adapter);

        initData();



    }

    /**
     * Each entry is an Attachment, or the single trailing null that draws the add tile; that null
     * is present whenever fewer than nine attachments are held.
     */
    private List<Attachment> mylist = new ArrayList<Attachment>() ;

    /**
     * sum counts finished downloads in DownloadFile and is compared with _sum to decide when to
     * signal the handler.
     */
    private int sum = 0;
    private int _sum = 0;

    /**
     * Checked by the handler; message 1 acts only while this dialog is showing.
     */
    ProgressDialog pd = null;

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment,
     * so DownloadFile on a worker thread can hand control back to that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    // A finished download batch leads to deleting all of the case's server
                    // attachments; on success, onDeleteAllAsyncTaskResultImpl goes on to upload().
                    doDeleteAllAttachmentAsyncTask();
                }
            }
        }
    };

    /**
     * Renders mylist as grid tiles and attaches the add and delete click handlers to each bound
     * view.
     */
    class MyGridViewAdapter extends BaseAdapter
    {

        public MyGridViewAdapter(List<Attachment> list) {
            mlist = list;
        }

        @Override
        public int getCount() {

            return mlist != null ? mlist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        private List<Attachment> mlist ;

        /**
         * Views are recycled through the ViewHolder tag, so every branch resets the image,
         * background, delete button and state text to avoid showing an earlier item's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder ;
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.service96096_reupload_gridview_item, null);
                viewHolder.upload_file = (ImageView) convertView.findViewById(R.id.upload_file);
                viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
                viewHolder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The null entry is the add tile: no delete button, the upload icon as background, and
            // an empty state line.
            if (mlist.get(position) == null) {
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.upload_file.setImageBitmap(null);
                viewHolder.upload_file.setBackgroundResource(R.drawable.complaints_upload);
                viewHolder.state_tv.setText("");
            } else {
                if(mlist.get(position) != null ){
                    viewHolder.delete.setVisibility(View.VISIBLE);
                    Attachment atta = mlist.get(position) ;
                    viewHolder.state_tv.setText(atta.getVerifyState().getDisplayText());
                    // Cancelling the pending ImageLoader task on a recycled view stops a load
                    // started for an earlier position from landing on this tile.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.upload_file);
                    viewHolder.upload_file.setImageBitmap(null);
                    if (AttachmentType.Image == atta.getType()) {
                        // A URL means the image is already on the server and loads asynchronously;
                        // otherwise it is a local File and is decoded on the spot.
                        if (atta.getAttachment() instanceof URL) {
                            ImageLoader.getInstance().displayImage(atta.getAttachment().toString(), viewHolder.upload_file);
                        } else {
                            viewHolder.upload_file.setBackgroundDrawable(new BitmapDrawable(UploadImageUI(getActivity() ,
                                    (File) atta.getAttachment(), true)));
                        }
                    } else {
                        // Video and audio attachments both get the same video placeholder
                        // drawable.
                        viewHolder.upload_file.setBackgroundResource(R.drawable.pic_video);
                    }
                }
            }
            // Listeners are reattached on every bind because recycled views would otherwise keep
            // the position captured at an earlier bind.
            AddListener(position, viewHolder.upload_file, viewHolder.delete);
            return convertView;
        }

        class ViewHolder{
            ImageView upload_file ;
            ImageView delete ;
            TextView state_tv ;
        }

        /**
         * The delete click asks for confirmation through reMoveImage. The image click opens the
         * source menu only on the null add tile; tapping an existing attachment does nothing.
         */
        private void AddListener(final int position, ImageView add_image, ImageView delete_btn){
            delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    reMoveImage(position);
                }
            });


            add_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(mlist.get(position) == null){
                        OnClickListener l = new OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if(which == 0){
                                    onBtnTakePictureClick();
                                }
                                else if(which == 1){
                                    onBtnVideoRecordClick();
                                }
                                else if(which == 2){
                                    onBtnAudioRecordClick();
                                }
                                else if(which == 3){
                                    onBtnPickImageVideoClick();
                                }
                                else if(which == 4){
                                    onBtnPickSoundClick();
                                }



                            }
                        };

                        // The list indexes 0 to 4 match the which values handled above: photo,
                        // video, audio, pick image or video, pick sound.
                        String[] arr = { "拍照", "录像", "录音",  "从手机选择 (照片,视频)","从手机选择 (声音)"};
                        AlertUtil.getInstance().showListDialog(getActivity(),"选择附件类型", arr, -1, l);
                    }
                }
            });
        }

    }



    /**
     * Packs the case and identity under their class names and shows the dialog with an empty tag;
     * onViewCreated reads them back with the same keys.
     */
    public static Service96096ReuploadDialogFragment show(FragmentManager fm,
                                                          Service96096Case sCase,
                                                          ServiceUserIdentify uid) {
        Service96096ReuploadDialogFragment f = new Service96096ReuploadDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(Service96096Case.class.getName(), sCase);
        args.putSerializable(ServiceUserIdentify.class.getName(), uid);
        f.setArguments(args);
        f.show(fm, "");
        return f;
    }

    public Service96096ReuploadDialogFragment() {

        // Selects the dialog layout through the config inherited from the base fragment.
        config.contentViewId = R.layout.service96096_reupload_dialog;

    }

    /**
     * Copies the case's text into the textContent view; upload and upload2 later read the edited
     * text back from it.
     */
    private void initTextUI() {
        setViewText(R.id.textContent, sCase.getBlnr());
    }
    /**
     * Rebuilds mylist from the case's attachment list, dropping the placeholder added in
     * onViewCreated.
     */
    private void initData() {

        List<Attachment> attList = sCase.getAttachmentList();
        mylist.clear();
        for(int i=0 ;i<attList.size() ; i++){
            Attachment att = attList.get(i);
            mylist.add(att);
        }


        // The add tile is appended when the list is empty or holds one to eight items ending in a
        // non-null; for example three attachments give [a, b, c, null], while nine give no add
        // tile.
        if((mylist.size() != 0 && mylist.size() < 9 && mylist.get(mylist.size()-1) != null) || mylist.size() == 0){
            mylist.add(null);
        }
        adapter.notifyDataSetChanged();

    }
    /**
     * Binds three AttachmentView slots, upload1 to upload3, to item ids 1 to 3 and routes their
     * callbacks to onActionUploadClick and onActionDeleteClick.
     */
    private void initUploadBtnView(View v) {
        IAttachmentView callback = new IAttachmentView() {

            @Override
            public void onActionAttachmentClick(AttachmentView w) {
                onActionUploadClick(w);
            }

            @Override
            public void onActionDeleteAttachmentClick(AttachmentView w, Attachment attachment) {
                onActionDeleteClick(w, attachment);
            }
        };

        // Indexing by attachment id lets each slot find its attachment; a slot whose id has no
        // match gets a null attachment.
        List<Attachment> attList = sCase.getAttachmentList();
        Map<Integer, Attachment> attMap = new HashMap<Integer, Attachment>();
        for (Attachment att : attList) {
            attMap.put(att.getId(), att);
        }

        int[] idArr = new int[]{
                R.id.upload1,
                R.id.upload2,
                R.id.upload3
        };

        int count = 0;
        for (int id : idArr) {
            count++;

            AttachmentView attView = (AttachmentView)findViewById(id);
            // item ids start from 1
            int itemId = count;
            attView.setItemId(itemId);
            attView.setCallback(callback);
            Attachment att = attMap.get(itemId);
            attView.setAttachment(att);
            list.add(attView);
        }
    }





    /**
     * Closes the dialog without uploading.
     */
    @OnClick(R.id.btnClose)
    public void onBtnCloseClick(View v) {
        dismiss();
    }


    /**
     * Confirm sends only the new local files, through upload2.
     */
    @OnClick(R.id.btnConfirm)
    public void onBtnConfirmClick(View v) {


       upload2();
    }

    /**
     * Renumbers every non-null attachment 1..n in list order and sends them all with the case
     * text. For example, [URL, File, null] gives the URL id 1 and type Other, and the File id 2
     * with its own type code.
     */
    private void upload() {
        Context ctx = getActivity();
        EditText tv = (EditText)getView().findViewById(R.id.textContent);
        String textContent = tv.getText().toString();
        List<CompoundData3<Object, Integer, Integer>> fileDataList =
                new ArrayList<CompoundData3<Object, Integer,Integer>>();
        int file_id=0;
        // The null add tile is skipped, so it never reaches the task.
        for(Attachment att : mylist){
            if(att != null){
                Object obj = att.getAttachment();
                int id=0;
                int type=0 ;
                if (obj instanceof File) {
                    file_id++;
                    att.setId(file_id);
                    id = att.getId();
                    type = att.getType().getCode();

                }else{
                    file_id++;
                    att.setId(file_id);
                    id = att.getId();
                    // Anything that is not a local File is re-typed Other before its code is
                    // taken.
                    att.setType(AttachmentType.Other);
                    type = att.getType().getCode();
                }
                CompoundData3<Object, Integer, Integer> cp = new CompoundData3<Object, Integer, Integer>(obj, id, type);
                fileDataList.add(cp);
            }
        }

        String caseId = sCase.getMyid();
        String telephone = uid.getPhone();
        String token = uid.getToken();
        String verifyCode = uid.getVerifyCode();

        // The fragment itself is passed in the task arguments, beside the context and identity
        // fields.
        UploadAsyncTask task = new UploadAsyncTask();
        task.execute(ctx, this, caseId, textContent, telephone, token, verifyCode,fileDataList);
    }

    /**
     * Sends only local File attachments. Each gets the lowest id from 1 to 9 not already held by a
     * server attachment, so new uploads do not clash with existing ids.
     */
    private void upload2() {

        Context ctx = getActivity();
        EditText tv = (EditText)getView().findViewById(R.id.textContent);
        String textContent = tv.getText().toString();
        List<CompoundData3<Object, Integer, Integer>> fileDataList =
                new ArrayList<CompoundData3<Object, Integer,Integer>>();
        int file_id=0;

       int yetUpload = 0;
        List<String> param = new ArrayList<String>();
        // Attachments that are not Files are already on the server; their ids are gathered as
        // strings so the next loop can skip them.
        for(Attachment att : mylist){
            if(att != null){
                Object obj = att.getAttachment();
                if (!(obj instanceof File)) {
                    yetUpload++;
                    param.add(att.getId() + "");
                }
            }
        }

        // For example, server ids 2 and 5 give yetUpload 2 and seven free slots, filled below as
        // [1, 3, 4, 6, 7, 8, 9].
        int nYetUpload = (9-yetUpload);
        int[] usable_id = new int[nYetUpload];

        int postion = 0;
        // Scans candidate ids 1 to 9 in order, keeping those not taken, up to the array length.
        for (int i=1; i<10; i++) {
            if(!param.contains(String.valueOf(i))){
                if(postion<usable_id.length){
                    usable_id[postion] = i;
                    postion++;
                }
            }
        }


        for(Attachment att : mylist){
            if(att != null) {
                Object obj = att.getAttachment();
                int id = 0;
                int type = 0;
                // Local files take free ids in list order; once the free ids run out, any further
                // files are left out of fileDataList.
                if (obj instanceof File && file_id<usable_id.length) {
                    att.setId(usable_id[file_id]);
                    id = att.getId();
                    type = att.getType().getCode();
                    CompoundData3<Object, Integer, Integer> cp = new CompoundData3<Object, Integer, Integer>(obj, id, type);
                    fileDataList.add(cp);
                    file_id++;
                }
            }
        }

        String caseId = sCase.getMyid();
        String telephone = uid.getPhone();
        String token = uid.getToken();
        String verifyCode = uid.getVerifyCode();

        UploadAsyncTask task = new UploadAsyncTask();
        task.execute(ctx, this, caseId, textContent, telephone, token, verifyCode,fileDataList);
    }

    /**
     * Both outcomes refresh the case through Service96096QueryFragment, then the task's message is
     * shown and the dialog closes.
     */
    protected void onUploadAsyncTaskResult(boolean isSucceed, String msg) {
        if (isSucceed) {
            Service96096QueryFragment.updateService96096Case(sCase, uid);
        }
        else {
            Service96096QueryFragment.updateService96096Case(sCase, uid);
        }

        AlertUtil.getInstance().showAlert(getActivity(), msg);
        dismiss();
    }

    /**
     * Runs when a server delete finishes. On success it clears the attachment, removes its tile,
     * restores the add tile if needed and refreshes the case; on failure only the message is
     * shown.
     */
    protected void onDeleteAsyncTaskResultImpl(boolean isSucceed, String msg, Attachment w,int position ) {
        if (isSucceed) {

            w.setAttachment(null);
            mylist.remove(position);
            // Below nine items the list must end with the add tile; one is appended only when the
            // last entry is an attachment, so no second null is added.
            if(mylist.size() < 9){
                if(mylist.get(mylist.size() - 1) != null){
                    mylist.add(null);
                }
            }
            adapter.notifyDataSetChanged();
            Service96096QueryFragment.updateService96096Case(sCase, uid);

            AlertUtil.getInstance().showAlert("附件已删除");
        }
        else {
            AlertUtil.getInstance().showAlert(msg);
        }
    }

    /**
     * A successful delete-all is followed by upload(), which renumbers and sends every attachment
     * again; a failure shows a toast.
     */
    protected void onDeleteAllAsyncTaskResultImpl(boolean isSucceed, String msg){
        if (isSucceed) {
            upload();
        }

        else{
            AlertUtil.getInstance().showToast("补录附件失败");
        }
    }

    /**
     * A local File was never uploaded, so it is removed from the grid right away with no network
     * call. Any other attachment is deleted on the server by its id, and the grid is updated only
     * in the result callback.
     */
    protected void doDeleteAttachmentAsyncTask(final Attachment w , final int position) {

        if(w.getAttachment() instanceof File){
            w.setAttachment(null);
            mylist.remove(position);
            // Removing a tile from a full list of nine leaves eight attachments and no trailing
            // null, so the add tile comes back here.
            if(mylist.size() < 9){
                if(mylist.get(mylist.size() - 1) != null){
                    mylist.add(null);
                }
            }
            adapter.notifyDataSetChanged();
        }else {
            IDeleteAsyncTask callback = new IDeleteAsyncTask() {
                @Override
                public void onDeleteAsyncTaskResult(boolean isSucceed, String msg) {
                    onDeleteAsyncTaskResultImpl(isSucceed, msg, w, position);
                }
            };

            String caseId = sCase.getMyid();
            String attachmentId = Integer.toString(w.getId());
            String telephone = uid.getPhone();
            String token = uid.getToken();
            String verifyCode = uid.getVerifyCode();

            Context ctx = getActivity();
            DeleteAsyncTask task = new DeleteAsyncTask(callback);
            // The second task argument is null here, whereas the upload tasks are passed this
            // fragment.
            task.execute(ctx, null, caseId, attachmentId, telephone, token, verifyCode);
        }
    }

    /**
     * Asks the server to delete all attachments of the case; the result is passed to
     * onDeleteAllAsyncTaskResultImpl.
     */
    protected void doDeleteAllAttachmentAsyncTask() {
        IDeleteAllAsyncTask callback = new IDeleteAllAsyncTask() {
            @Override
            public void onDeleteAllAsyncTaskResult(boolean isSucceed, String msg) {
                onDeleteAllAsyncTaskResultImpl(isSucceed, msg);
            }
        };

        String caseId = sCase.getMyid();
        String telephone = uid.getPhone();
        String token = uid.getToken();
        String verifyCode = uid.getVerifyCode();

        Context ctx = getActivity();
        DeleteAllAsyncTask task = new DeleteAllAsyncTask(callback);
        task.execute(ctx, null, caseId, telephone, token, verifyCode);

    }


    /**
     * position is the tile index bound in getView; the attachment at that index is read only when
     * the confirmation listener fires.
     */
    public void reMoveImage(final int position){
        OnClickListener l = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doDeleteAttachmentAsyncTask(mylist.get(position), position);
            }
        };
        AlertUtil.getInstance().showConfirmWithCancelButton(getActivity(),"", "是否删除附件?", l);

    }


    private void onActionDeleteClick(AttachmentView w, Attachment attachment) {
        OnClickListener l = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        AlertUtil.getInstance().showConfirmWithCancelButton("", "是否删除附件?", l);

    }

    protected AttachmentView selectedUploadItemViewWrapper;

    /**
     * Remembers the clicked AttachmentView, then shows a six-entry menu whose index 5 runs
     * onBtnTestClick.
     */
    private void onActionUploadClick(AttachmentView w) {
        selectedUploadItemViewWrapper = w;

        OnClickListener l = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    onBtnTakePictureClick();
                }
                else if(which == 1){
                    onBtnVideoRecordClick();
                }
                else if(which == 2){
                    onBtnAudioRecordClick();
                }
                else if (which == 3) {
                    onBtnPickImageVideoClick();
                }
                else if(which == 4){
                    onBtnPickSoundClick();
                }
                else if (which == 5) {
                    onBtnTestClick();
                }
            }
        };

        String[] arr = { "拍照", "录像", "录音", "从手机选择 (照片,视频)","从手机选择 (声音)",
                "Test" };

        AlertUtil.getInstance().showListDialog("", arr, -1, l);
    }

    private void onBtnTestClick() {
    }

    /**
     * The chooser result comes back as PICK_SOUND and is stored as an Audio attachment.
     */
    private void onBtnPickSoundClick(){
        Intent i = new Intent();
        i.setType("audio/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        this.switchToActivityForResult(
                Intent.createChooser(i, ""),
                RequestCode.PICK_SOUND.ordinal());
    }

    private void onBtnPickImageVideoClick(){
        Intent i = new Intent();
        i.setType("*/*");
        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        i.setAction(Intent.ACTION_GET_CONTENT);
        this.switchToActivityForResult(
                Intent.createChooser(i, "test"),
                RequestCode.PICK_IMAGE_VIDEO.ordinal());
    }

    /**
     * Image-only picker; its PICK_IMAGE result is handled in the same branch as PICK_IMAGE_VIDEO.
     */
    private void onBtnAlbumClick() {
        Intent takeIntent = new Intent();
        takeIntent.setType("image/*");
        takeIntent.setAction(Intent.ACTION_GET_CONTENT);
        switchToActivityForResult(
                Intent.createChooser(takeIntent, getString(R.string.TRRPAlbumSource)),
                RequestCode.PICK_IMAGE.ordinal());
    }

    /**
     * The recorder writes to a fixed video.mp4 in external storage; onActivityResult then renames
     * it so the next recording does not overwrite a file already in the list.
     */
    private void onBtnVideoRecordClick(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File tmpFile = new File(Environment.getExternalStorageDirectory(),"video.mp4");
        Uri outputFileUri = Uri.fromFile(tmpFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        switchToActivityForResult(intent, RequestCode.RECORD_VIDEO.ordinal());
    }

    /**
     * startActivityForResult throws when no app handles the record-sound action, so the catch
     * turns that into a no-recorder alert.
     */
    private void onBtnAudioRecordClick(){
        try{

            Intent intent=new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            startActivityForResult(intent, RequestCode.RECORD_SOUND.ordinal());
        }catch (Exception e) {
            AlertUtil.getInstance().showAlert("找不到可用的录音工具");
        }
    }

    /**
     * The camera writes to a fixed image.jpg; setSelectedAttachment then rebuilds it under a new
     * name, so later photos don't replace the stored one.
     */
    private void onBtnTakePictureClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tmpFile = new File(Environment.getExternalStorageDirectory(),"image.jpg");
        Uri outputFileUri = Uri.fromFile(tmpFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        switchToActivityForResult(intent, RequestCode.TAKE_PHOTO.ordinal());
    }

    /**
     * Only RESULT_OK is handled, so a cancelled capture or pick leaves mylist unchanged. Each
     * request code maps to the file source it used and an attachment type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Context ctx = getActivity();
            if((requestCode == RequestCode.PICK_IMAGE.ordinal()) || (requestCode == RequestCode.PICK_IMAGE_VIDEO.ordinal()) ){
                File file = getReturnFile(ctx, data);
                if (file == null) {
                    AlertUtil.getInstance(getActivity()).showAlert("获取失败");
                }
                else {
                    if(isImageFile(file)) {
                        setSelectedAttachment(file, AttachmentType.Image);
                    }
                    else{
                        setSelectedAttachment(file, AttachmentType.Video);
                    }
                }
            }else if (requestCode == RequestCode.TAKE_PHOTO.ordinal()) {
                // The camera returns no Uri to resolve, so the file is read back from the fixed
                // path given in EXTRA_OUTPUT.
                File file = new File(Environment.getExternalStorageDirectory(),"image.jpg");
                setSelectedAttachment(file, AttachmentType.Image);
            }
            else if(requestCode == RequestCode.RECORD_VIDEO.ordinal()){
                //取值
                File file = new File(Environment.getExternalStorageDirectory(),"video.mp4");
                // If the rename to a v<millis>.mp4 name fails, the fixed video.mp4 path is kept.
                File unique = new File(Environment.getExternalStorageDirectory(),"v" + System.currentTimeMillis() + ".mp4");
                if (file.renameTo(unique)) {
                    file = unique;
                }
                setSelectedAttachment(file, AttachmentType.Video);
            }
            else if(requestCode == RequestCode.RECORD_SOUND.ordinal()){
                File file = getReturnFile(ctx, data);
                if (file == null) {
                    AlertUtil.getInstance(getActivity()).showAlert("获取失败");
                }else{
                    setSelectedAttachment(file, AttachmentType.Audio);
                }

            }else if(requestCode == RequestCode.PICK_SOUND.ordinal()){
                File file = getReturnFile(ctx, data);
                if (file == null) {
                    AlertUtil.getInstance(getActivity()).showAlert("获取失败");
                }
                else {
                    setSelectedAttachment(file, AttachmentType.Audio);
                }
            }

            else if (requestCode == RequestCode.TEST.ordinal()) {
                AlertUtil.getInstance().showAlert(data.toString());
            }
        }
    }

    /**
     * Images are first rebuilt into a new file named "a" plus the current milliseconds plus
     * ".jpg". The last list entry is then replaced, which is the add tile because the add menu
     * opens only from that tile.
     */
    private void setSelectedAttachment(File file, AttachmentType type) {
        if(type == AttachmentType.Image){
            String fileName;
            fileName = "a" + System.currentTimeMillis() + ".jpg";
            file = _RefactorTemp.rebuildImage(getActivity(), file, fileName);

        }
        Attachment att = new Attachment();
        att.setAttachment(file);
        att.setType(type);

         // For example, [a, null] becomes [a, b] and then [a, b, null]; with eight attachments
         // plus the add tile, the new ninth item leaves no add tile.
         mylist.remove(mylist.size() - 1);
         mylist.add(att);

        if(mylist.size() < 9){
            if(mylist.get(mylist.size() - 1) != null ){
                mylist.add(null);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null path becomes a null File, which every caller reports as a failed fetch.
     */
    static private File getReturnFile(Context ctx, Intent data) {
        String filePath = getReturnFilePath(ctx, data);
        return filePath != null ? new File(filePath) : null;
    }

    /**
     * Resolves the returned content Uri to a file path through the media DATA column; returns null
     * when the query gives no row or no DATA column.
     */
    static private String getReturnFilePath(Context ctx, Intent data) {
        String filePath = null;
        ContentResolver resolver = ctx.getContentResolver();
        Uri outputFileUri = data.getData();
        // MediaStore.Images.Media.DATA is the shared MediaColumns data column, so this projection
        // is used for audio and video Uris as well.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = resolver.query(outputFileUri,
                filePathColumn, null, null, null);
        // Move to first row
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // A provider without this column gives -1, and the path stays null.
            if (columnIndex != -1)
                filePath = cursor.getString(columnIndex);
            cursor.close();
        }

        return filePath;
    }


    /**
     * Compares the upper-cased path suffix, so "photo.Jpeg" and "a.PNG" count as images; anything
     * else picked is treated as video.
     */
    private boolean isImageFile(File file) {
        String path = file.getPath().toUpperCase();
        return path.endsWith("JPG")
            || path.endsWith("JPEG")
            || path.endsWith("PNG");
    }


    /**
     * Resets the completion counter and starts one download thread per attachment, passing each
     * one's list index.
     */
    private void AddDownload(List<Attachment> attList) {
        sum = 0;
        for(int i=0;i<attList.size();i++){

            Attachment att = attList.get(i);
            Download(att ,i);
        }
    }

    /**
     * Runs the download off the calling thread and then swaps the result into mylist without
     * notifying the adapter.
     */
    private void Download(final Attachment att, final int i) {
        new Thread(new Runnable() {
            public void run() {
                File file = DownloadFile((URL)att.getAttachment(), att.getType());

                att.setAttachment(file);
                // The item at index i is replaced only if it still has the same id, which guards
                // against the list having changed while the download ran.
                Attachment atta = mylist.get(i);
                if(atta.getId() == att.getId()){
                    mylist.set(i, att);
                }
            }
        }).start();

    }

    /**
     * Streams the URL in 1024-byte chunks into the cjqt/Cache folder on external storage, under a
     * millisecond-stamped name chosen by type. Any exception gives null.
     */
    public File DownloadFile(URL url, AttachmentType type) {
        try {

            int bytesum = 0;

            String FileName = "";

            URLConnection conn = url.openConnection();
            InputStream inStream = conn.getInputStream();
            // Image, Video and Audio get .jpg, video.mp4 and .m4a suffixes after the millisecond
            // stamp.
            if (type == AttachmentType.Image) {
                FileName = System.currentTimeMillis() + ".jpg";
            } else if (type == AttachmentType.Video) {
                FileName = System.currentTimeMillis() + "video.mp4";
            } else if (type == AttachmentType.Audio) {
                FileName = System.currentTimeMillis() + ".m4a";
            }


            FileOutputStream fs = new FileOutputStream( Environment
                    .getExternalStorageDirectory()
                    + "/cjqt/Cache/"+FileName);
            byte[] buffer = new byte[1024];
            int byteread = 0;
            while ((byteread = inStream.read(buffer)) != -1) {
                bytesum += byteread;
                fs.write(buffer, 0, byteread);
            }
            fs.flush();
            fs.close();
            File fn = new File( Environment
                    .getExternalStorageDirectory()
                    + "/cjqt/Cache/"+FileName);



            // Each successful download bumps sum; the download whose count reaches _sum sends
            // message 1 to the handler.
            sum++;
            if (sum == _sum) {
                handler.sendEmptyMessage(1);
            }
            return fn;
        } catch (Exception e) {
            return null;
        }

    }
    /**
     * Decodes the file through _RefactorTemp.decodeUri. For photos, the bitmap is redrawn through
     * Bitmap.createBitmap with a rotation matrix and filtering, keeping the width and height; a
     * failed decode returns null.
     */
    private Bitmap UploadImageUI(Context ctx, File file, boolean isTakePhoto) {
        Bitmap bmp = _RefactorTemp.decodeUri(ctx, Uri.fromFile(file));
        if (bmp != null && isTakePhoto) {
            // take photo
            int w = bmp.getWidth();
            int h = bmp.getHeight();

            Bitmap rotatedBMP;
            Matrix mtx = new Matrix();
            // A rotation of 0 degrees leaves the pixels upright, so this copy keeps the photo's
            // orientation.
            mtx.postRotate(0);
            rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
            bmp = rotatedBMP;
        }
        return bmp;
    }

}
