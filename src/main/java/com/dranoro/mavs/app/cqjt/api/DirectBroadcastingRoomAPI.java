/*
 * Sends POST form requests to a set of server endpoints for publishing entries with attachments,
 * listing them, viewing one, following and unfollowing, commenting and deleting, and then hands
 * each reply back to a screen. Every public request method first copies the caller's activity,
 * fragment, context and dialog flag into instance fields. It then builds RequestParams and calls
 * reuestHttp, which posts asynchronously through xUtils HttpUtils. The callbacks show or close a
 * progress dialog and forward the result, tagged with its requestCode, to the stored fragment or
 * else the stored activity. Because those targets are shared fields that each call overwrites,
 * replies to requests still in flight go to whichever targets the latest call stored.
 */
package com.dranoro.mavs.app.cqjt.api;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.activity.BaseFragmentActivity;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseFragment;
import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.iface.IDirectBroadcastingRoom;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.view.PullToRefreshListView;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 直播间接口
 */

public class DirectBroadcastingRoomAPI implements IDirectBroadcastingRoom {
    /**
     * Resolved once per instance by AppConfig.serverUrl from a default root; every *Url method
     * appends one endpoint path to it.
     */
    private final String BASE_URL = AppConfig.serverUrl("http://203.0.113.51/cqjt/");

    /**
     * Reply targets. successData and requestFailure read only baseFragment and activity, so
     * baseFragmentActivity is stored but never receives a callback.
     */
    private BaseActivity activity;
    private BaseFragment baseFragment;
    private BaseFragmentActivity baseFragmentActivity;
    public Context mContext;
    /**
     * Holds only the most recently shown dialog; closeProgressDialog acts on this reference alone.
     */
    public Dialog progressDialog;
    public boolean showProgressDialog;

    public String passerPublishUrl() {
        return BASE_URL + "passerPublish";
    }

    /**
     * Each fileList entry is a triple of (file, id, type code); a null fileList throws
     * NullPointerException in the loop before any request is sent.
     */
    public void passerPublish(String cjhm, String sjzt, String content,String lxfs, String wz, String cjdw, String state, String remark, String longitude, String latitude, List<CompoundData3<File, Integer, Integer>> fileList, final int requestCode, Context mContext, boolean showProgressDialog, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.addBodyParameter("cjhm", cjhm);
        params.addBodyParameter("sjzt", sjzt);
        params.addBodyParameter("content", content);
        params.addBodyParameter("lxfs", lxfs);
        params.addBodyParameter("wz", wz);
        params.addBodyParameter("cjdw", cjdw);
        params.addBodyParameter("state", state);
        params.addBodyParameter("remark", remark);
        params.addBodyParameter("content", content);
        params.addBodyParameter("lxfs", lxfs);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        // opts starts at "0" and gets each attachment id appended in list order with no separator.
        // For example, ids 1 and 3 give "013", and ids 1 and 12 give "0112"; an empty list leaves
        // "0".
        String opts = "0";
        for (CompoundData3<File,Integer,Integer> fileData : fileList) {
            File f = fileData.getP1();
            int fileId = fileData.getP2();
            int fileType = fileData.getP3();
            opts += fileId;
            // Each attachment adds two parts keyed by its id: fjlx<id> carrying the type code as
            // text and att<id> carrying the file itself.
            String p1 = "fjlx" + fileId;
            String p2 = "att" + fileId;
            params.addBodyParameter(p1, String.valueOf(fileType));
            params.addBodyParameter(p2, f);
        }
        params.addBodyParameter("opts", opts);
        reuestHttp(params, passerPublishUrl(), requestCode);
    }

    public String passerPublishListUrl() {
        return  BASE_URL + "passerPublishList";
    }

    /**
     * Sends only the phone field; the reply reaches the stored targets under requestCode.
     */
    public void passerPublishList(String phone, final int requestCode, Context mContext, boolean showProgressDialog, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        reuestHttp(params, passerPublishListUrl(), requestCode);
    }

    public String passerPublishDetailUrl() {
        return BASE_URL + "passerPublishDetail";
    }

    /**
     * Posts a single id field to the detail endpoint.
     */
    public void passerPublishDetail(String id, final int requestCode, Context mContext, boolean showProgressDialog, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        reuestHttp(params, passerPublishDetailUrl(), requestCode);
    }

    public String passerPublishAttentionUrl() {
        return BASE_URL + "passerPublishAttention";
    }

    /**
     * Same id and phone pair as passerPublishCancelAttention, but posted to the attention
     * endpoint.
     */
    public void passerPublishAttention(String id, String phone, final int requestCode, Context mContext, boolean showProgressDialog, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.addBodyParameter("id",id);
        params.addBodyParameter("phone",phone);
        reuestHttp(params, passerPublishAttentionUrl(), requestCode);
    }

    public String passerPublishCommentUrl() {
        return BASE_URL + "passerPublishComment";
    }

    /**
     * Only entries whose getAttachment() is a File are uploaded; null entries and entries holding
     * any other object are skipped.
     */
    public void passerPublishComment(String id, String phone, String content, List<Service96096Classes.Attachment> list, int requestCode, Context mContext, boolean showProgressDialog, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.setHeader("ENCTYPE", "multipart/form-data");
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("content", content);
        String opts = "0";
        List<CompoundData3<File,Integer,Integer>> fileDataList = new ArrayList<CompoundData3<File, Integer, Integer>>();
        // Ids are renumbered from 1 by counting only File entries, and setId writes the new id
        // back into the caller's Attachment objects. For example, [File, null, non-File, File]
        // yields ids 1 and 2.
        int file_id = 0;
        for (Service96096Classes.Attachment att : list) {
            if (att == null) {
                continue;
            }
            Object obj = att.getAttachment();
            if (obj instanceof File) {
                file_id++;
                File f = (File)obj;
                att.setId(file_id);
                int ids = att.getId();
                int type = att.getType().getCode();
                CompoundData3<File,Integer,Integer> cp = new CompoundData3<File, Integer, Integer>(f,ids,type);
                fileDataList.add(cp);
            }
        }
        // Each collected file becomes one att<id> part, and its id is appended to opts as in
        // passerPublish.
        for (CompoundData3<File,Integer,Integer> fileData : fileDataList) {
            File f = fileData.getP1();
            int fileId = fileData.getP2();
            opts += fileId;
            String p2 = "att" + fileId;
            params.addBodyParameter(p2,f);
        }
        // With no files the opts field is sent empty rather than "0"; with files 1 and 2 it is
        // "012".
        if (!opts.equals("0")) {
            params.addBodyParameter("opts", opts);
        } else {
            params.addBodyParameter("opts", "");
        }
        reuestHttp(params, passerPublishCommentUrl(), requestCode);
    }

    /**
     * Sends the same fields and attachment numbering as passerPublishComment to the same URL, but
     * assembles the body as an explicit UTF-8 MultipartEntity instead of plain body parameters.
     */
    public void passerPublishComments(String id, String phone, String content, List<Service96096Classes.Attachment> list, int requestCode, Context mContext, boolean showProgressDialog, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment){
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.setHeader("ENCTYPE", "multipart/form-data");
        // BROWSER_COMPATIBLE mode with a null boundary, so the library generates the boundary; the
        // charset argument governs header encoding.
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,null,Charset.forName("UTF-8"));
        try {
            entity.addPart("id", new StringBody(id));
            entity.addPart("phone",new StringBody(phone));
            // Only content is given an explicit UTF-8 charset; id, phone and opts use the
            // StringBody default.
            entity.addPart("content", new StringBody(content,Charset.forName("UTF-8")));
            String opts = "0";
            List<CompoundData3<File, Integer, Integer>> fileDataList = new ArrayList<CompoundData3<File, Integer, Integer>>();
            int file_id = 0;
            for (Service96096Classes.Attachment att : list) {
                if (att == null) {
                    continue;
                }
                Object obj = att.getAttachment();
                if (obj instanceof File) {
                    file_id++;
                    File f = (File) obj;
                    // As in passerPublishComment, the caller's Attachment objects are renumbered
                    // from 1 over File entries only.
                    att.setId(file_id);
                    int ids = att.getId();
                    int type = att.getType().getCode();
                    CompoundData3<File, Integer, Integer> cp = new CompoundData3<File, Integer, Integer>(f, ids, type);
                    fileDataList.add(cp);
                }
            }
            for (CompoundData3<File, Integer, Integer> fileData : fileDataList) {
                File f = fileData.getP1();
                int fileId = fileData.getP2();
                opts += fileId;
                String p2 = "att" + fileId;
                entity.addPart(p2, new FileBody(f));
            }
            if (!opts.equals("0")) {
                entity.addPart("opts", new StringBody(opts));
            } else {
                entity.addPart("opts", new StringBody(""));
            }

            // The whole form now travels in this entity, so nothing is added with addBodyParameter
            // in this method.
            params.setBodyEntity(entity);
            reuestHttp(params, passerPublishCommentUrl(), requestCode);
        }
        catch (Exception ex) {

        }
    }
    public String passerPublishdelUrl() {
        return BASE_URL + "passerPublishdel";
    }

    /**
     * Posts the entry id to the delete endpoint.
     */
    public void passerPublishdel(String id, int requestCode, Context mContext, boolean showProgressDialog, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        reuestHttp(params, passerPublishdelUrl(), requestCode);
    }

    public String getAllAndPasserPublishUrl() {
        return BASE_URL + "road/getAllAndPasserPublish";
    }

    /**
     * Posts type, latitude, longitude and uuid to road/getAllAndPasserPublish, exactly as the
     * overload below does.
     */
    public void getAllAndPasserPublish(String type, String latitude, String longitude, String uuid, int requestCode, Context mContext, boolean showProgressDialog, PullToRefreshListView mListView, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("latitude", latitude);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("uuid", uuid);
        reuestHttp(params, getAllAndPasserPublishUrl(), requestCode);
    }

    /**
     * The logitude argument is sent under the key longitude, so both overloads produce identical
     * requests.
     */
    public void getAllAndPasserPublish(String type, String latitude, String logitude, String uuid, int requestCode, Context context, boolean isShowProgressDialog, BaseActivity baseActivity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = baseActivity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = context;
        this.showProgressDialog = isShowProgressDialog;
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("latitude", latitude);
        params.addBodyParameter("longitude", logitude);
        params.addBodyParameter("uuid", uuid);
        reuestHttp(params, getAllAndPasserPublishUrl(), requestCode);
    }

    public String passerPublishCancelAttentionUrl() {
        return BASE_URL + "passerPublishCancelAttention";
    }

    /**
     * Posts id and phone to the cancel-attention endpoint, mirroring passerPublishAttention.
     */
    public void passerPublishCancelAttention(String id, String phone, int requestCode, Context mContext, boolean showProgressDialog, BaseActivity activity, BaseFragmentActivity baseFragmentActivity, BaseFragment baseFragment) {
        this.activity = activity;
        this.baseFragmentActivity  = baseFragmentActivity;
        this.baseFragment = baseFragment;
        this.mContext = mContext;
        this.showProgressDialog = showProgressDialog;
        RequestParams params = new RequestParams();
        params.addBodyParameter("id",id);
        params.addBodyParameter("phone",phone);
        reuestHttp(params, passerPublishCancelAttentionUrl(), requestCode);
    }

    /**
     * Creates a new HttpUtils for each call and always uses POST. requestCode is captured per
     * request, so each reply keeps its own code even though the reply targets are shared fields.
     */
    public void reuestHttp(final RequestParams params, String url, final int requestCode) {
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // A dialog appears only if showProgressDialog and mContext, as they stand when the
                // request starts, allow it.
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw response body is logged in full before the dialog is closed and the
                // result is forwarded.
                Log.i("DirectBroadcastingRoomAPI", "[onSuccess] responseInfo:" + responseInfo.result.toString());
                closeProgressDialog();
                successData(requestCode, responseInfo);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("DirectBroadcastingRoomAPI", "[onFailure] msg:" + s.toString());
                closeProgressDialog();
                // Forwards the library's message string and exception unchanged, together with
                // this request's code.
                requestFailure(requestCode, s, e);
            }

            @Override
            public void onCancelled() {
                // Cancellation only closes the dialog; neither success nor failure is reported to
                // the fragment or activity.
                super.onCancelled();
                closeProgressDialog();
            }
        });
    }

    @Override
    public void successData(int requestCode, ResponseInfo<String> responseInfo) {
        // A stored fragment takes priority over a stored activity; if both are null the response
        // is dropped.
        if (this.baseFragment != null) {
            this.baseFragment.successData(requestCode, responseInfo);
        } else if (this.activity != null) {
            this.activity.successData(requestCode, responseInfo);
        }
    }

    @Override
    public void requestFailure(int requestCode, String msg, HttpException e) {
        // Uses the same fragment-then-activity order as successData, so a request's success and
        // failure always go to the same target.
        if (this.baseFragment != null) {
            this.baseFragment.requestFailure(requestCode, msg, e);
        } else if (this.activity != null) {
            this.activity.requestFailure(requestCode, msg, e);
        }
    }

    /**
     * @return the showProgressDialog
     */
    public boolean isShowProgressDialog() {
        // Reflects the value written by the most recent request method or setter.
        return showProgressDialog;
    }

    /**
     * @param showProgressDialog
     *            the showProgressDialog to set
     */
    public void setShowProgressDialog(boolean showProgressDialog) {
        // Every request method overwrites this flag, so a value set here only affects requests
        // whose onStart runs before the next request method call.
        this.showProgressDialog = showProgressDialog;
    }

    /**
     * 显示等待框
     */
    protected void showProgressDialog() {
        // Builds a new untitled, indeterminate dialog each time. It shows the WaitMoment string
        // and ignores touches outside it, so the user cannot dismiss it that way.
        if (showProgressDialog && mContext != null) {
            String msg = mContext.getString(com.dranoro.mavs.app.cqjt.R.string.WaitMoment);
            ProgressDialog pd = new ProgressDialog(mContext, com.dranoro.mavs.app.cqjt.R.style.progress_dialog_2);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pd.setMessage(msg);
            pd.setIndeterminate(true);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // Replaces any earlier reference, so with overlapping requests only the newest dialog
            // can be dismissed through closeProgressDialog.
            progressDialog = pd;
        }
    }

    /**
     * 关闭等待框
     */
    protected void  closeProgressDialog() {
        // The reference is not cleared after dismissal, so later calls dismiss the same dialog
        // again; this runs whether or not a dialog was shown for the current request.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
