/*
 * Holds one interaction message parsed from JSON and builds the text that is shown for it.
 * mappingFrom copies each string field from the JSON object and sets audioCount from whether a
 * video is present. It then rewrites content through getMessage, so after mapping, content holds
 * the composed message rather than the raw text. getMessage picks the wording from the numeric
 * type and, for user and traffic items, from publisherType, account and infoType. An optional
 * listener is told when playback of this item starts or ends through the notify methods.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.util.Log;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InteractInfo implements EntityMapping, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These values are compared against the parsed type field in getMessage. INTERACT_TYPE_ALL has
     * no case there, so an item of that type ends up with empty content.
     */
    public static final int INTERACT_TYPE_ALL = 0;
    public static final int INTERACT_TYPE_USER = 1;        // 用户互动信息
    public static final int INTERACT_TYPE_TRAFFIC = 2;    // 路况互动信息
    public static final int INTERACT_TYPE_NEWS = 3;        // 路网互动信息，此类信息为新闻消息
    public static final int INTERACT_TYPE_WEIBO = 4;    // 微博互动信息

    /**
     * All string fields start as empty strings, so they are non-null before mappingFrom runs.
     * mappingFrom trims every value it reads.
     */
    public String latitude = "";
    public String longitude = "";
    public String title = "";
    public String content = "";
    public String picture = "";
    public String video = "";
    public String publishDate = "";
    public String publisher = "";
    public String type = "";
    public String publisherType = "";                // 发布者类别："1" 为导航员，其余为网友。
    public String account = "";
    public String uuid = "";
    public String nickname = "";                    // 发布者昵称。
    public String locationDes = "";
    public String infoType = "";                    // 值为 1 时表示附近的信息
    /**
     * Set only by mappingFrom: 2 when video is non-empty, otherwise 1.
     */
    public int audioCount = 0;

    private InteractInfoListener listener;

    public InteractInfoListener getListener() {
        return listener;
    }

    public void setListener(InteractInfoListener listener) {
        this.listener = listener;
    }

    public boolean hasListener() {
        return this.listener != null;
    }

    /**
     * Both notify methods do nothing when no listener is set, so callers need not check
     * hasListener first.
     */
    public void notifyOnPlayEnd() {
        if (hasListener()) {
            listener.onPlayEnd(this);
        }
    }

    public void notifyOnPlayStart() {
        if (hasListener()) {
            listener.onPlayStart(this);
        }
    }

    @Override
    public void mappingFrom(JSONObject objj) throws Exception {
        Log.e("直播间------------------", objj.toString());
        this.latitude = objj.getString("latitude").trim();
        this.longitude = objj.getString("longitude").trim();
        this.title = objj.getString("title").trim();
        this.content = objj.getString("content").trim();
        this.picture = objj.getString("picture").trim();
        this.video = objj.getString("video").trim();
        this.publishDate = objj.getString("publishDate").trim();
        this.publisher = objj.getString("publisher").trim();
        this.type = objj.getString("type").trim();
        this.publisherType = objj.getString("publisherType").trim();
        this.account = objj.getString("account").trim();
        this.uuid = objj.getString("uuid").trim();
        this.nickname = objj.getString("nikename").trim();
        this.locationDes = objj.getString("locationDes").trim();
        this.infoType = objj.getString("infoType").trim();
        if (video.length() > 0) {
            audioCount = 2;
        } else {
            audioCount = 1;
        }
        // This runs last because getMessage reads type, account, publisherType, video, infoType
        // and the raw content set above. A type with no matching case gives an empty string here.
        this.content = getMessage(this);
    }

    private String getMessage(InteractInfo item) {
        String message = "";
        // Integer.valueOf throws NumberFormatException for a non-numeric type, and that exception
        // reaches the caller of mappingFrom.
        int type = Integer.valueOf(item.type);
        Log.i("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%", item.type + item.content);
        switch (type) {
            case INTERACT_TYPE_USER:
            case INTERACT_TYPE_TRAFFIC:
                String pubType = "";
                // For the account monitor the publisher label stays empty, so only the nickname is
                // shown.
                if (!item.account.equals("monitor")) {
                    if (item.publisherType.equals("1")) {
                        pubType = "导航员";
                    } else {
                        pubType = "网友";
                    }
                }
                // With a video, the message is just the label, the nickname and a "says" suffix,
                // and the text content is dropped.
                if (item.video.length() > 0) {
                    message = pubType + item.nickname + "说：";
                } else {
                    // isEmpty keeps a blank infoType from reaching the parse. Example: type 2,
                    // publisherType 1, infoType 1 and nickname abc give the nearby-info wording
                    // with the navigator label and abc, followed by the content.
                    if (!isEmpty(item.infoType) && Integer.valueOf(item.infoType) == 1) {
                        message = "来自" + pubType + item.nickname + "在附近的信息：" + item.content;
                    } else {
                        message = "" + item.content;
                    }
                }
                break;
            case INTERACT_TYPE_NEWS:
                message = "重庆市交通政务网：" + item.content;
                break;
            case INTERACT_TYPE_WEIBO:
                message = "来自微博信息：" + item.content;
                break;
        }
        return message;
    }

    /**
     * Returns true for null, for a String that is blank after trimming, and for an empty List or
     * Map. Any other object, even an empty array, counts as non-empty.
     */
    public boolean isEmpty(Object args) {
        boolean res = args == null;
        if (args != null) {
            if (args instanceof String) {
                String param = String.valueOf(args).trim();
                if (param.length() == 0) {
                    res = true;
                }
            } else if (args instanceof List<?>) {
                List<?> param = (List<?>) args;
                res = param.isEmpty();
            } else if (args instanceof Map<?, ?>) {
                Map<?, ?> param = (Map<?, ?>) args;
                res = param.isEmpty();
            }
        }
        return res;
    }

    /**
     * Each callback receives the item itself, so one listener instance can be shared by several
     * items.
     */
    public static interface InteractInfoListener {
        public void onPlayEnd(InteractInfo interactInfo);

        public void onPlayStart(InteractInfo interactInfo);
    }
}
