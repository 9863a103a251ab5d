/*
 * Holds one location-tagged message parsed from a JSON object, plus an optional listener that is
 * told when the message's playback starts and ends. mappingFrom copies and trims the JSON fields
 * and sets audioCount from whether a video value is present. It then rewrites content into a
 * display sentence chosen by the numeric type, so content read after mapping is no longer the raw
 * text. The notify methods are the only path to the listener, and they do nothing while none is
 * set.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import org.json.JSONObject;

/**
 * The field initialisers run for both constructors, so an instance that has not been mapped yields
 * empty strings and 0 rather than null.
 */
public class DirectionInfo implements EntityMapping {
    public String latitude = "";
    public String longitude = "";
    public String title = "";
    public String content = "";
    public String picture = "";
    public String video = "";
    public String publishDate = "";
    public String publisher = "";
    public String type = "";
    public String publisherType = "";
    public String account = "";
    public String uuid = "";
    public String nickname = "";
    public String locationDes = "";

    /**
     * Set only by mappingFrom: 2 when the trimmed video value is non-empty, otherwise 1.
     */
    public int audioCount = 0;

    /**
     * 交互类型：全部
     */
    public static final int INTERACT_TYPE_ALL = 0;

    /**
     * 交互类型：用户
     */
    public static final int INTERACT_TYPE_USER = 1;

    /**
     * 交互类型：交通动态
     */
    public static final int INTERACT_TYPE_TRAFFIC = 2;

    /**
     * 交互类型：新闻
     */
    public static final int INTERACT_TYPE_NEWS = 3;

    /**
     * 交互类型：微博
     */
    public static final int INTERACT_TYPE_WEIBO = 4;

    /**
     * 播放状态事件监听接口
     */
    public interface DirectionInfoListener {
        void onPlayStart(DirectionInfo message);

        void onPlayEnd(DirectionInfo message);
    }

    /**
     * 消息交互界面事件监听器
     */
    private DirectionInfoListener listener;

    public DirectionInfo(String latitude, String longitude, String title, String locationDes, String content,
                         String picture, String video, String publishDate, String publisher, String type,
                         String account, String uuid, String nickname, String publisherType) {

    }

    public DirectionInfoListener getListener() {
        return listener;
    }

    public void setListener(DirectionInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 是否有交互事件监听器
     */
    public boolean hasListener() {
        return listener != null;
    }

    /**
     * 回调播放完成方法
     */
    public void notifyOnPlayEnd() {
        if (hasListener()) {
            listener.onPlayEnd(this);
        }
    }

    /**
     * 回调播放开始方法
     */
    public void notifyOnPlayStart() {
        if (hasListener()) {
            listener.onPlayStart(this);
        }
    }

    @Override
    public void mappingFrom(JSONObject s) throws Exception {
        // Every key is read with getString, which throws JSONException when the key is missing.
        // One absent key therefore aborts the mapping, leaving the fields assigned before it
        // already overwritten.
        latitude = s.getString("latitude").trim();
        longitude = s.getString("longitude").trim();
        title = s.getString("title").trim();
        content = s.getString("content").trim();
        picture = s.getString("picture").trim();
        video = s.getString("video").trim();
        publishDate = s.getString("publishDate").trim();
        publisher = s.getString("publisher").trim();
        type = s.getString("type").trim();
        publisherType = s.getString("publisherType").trim();
        account = s.getString("account").trim();
        uuid = s.getString("uuid").trim();
        // The value is read from the key "nikename", spelled as written here.
        nickname = s.getString("nikename").trim();
        locationDes = s.getString("locationDes").trim();
        if (video.length() > 0) {
            audioCount = 2;
        } else {
            audioCount = 1;
        }
        // Must come last: getMessage reads the trimmed content, type, account, publisherType,
        // nickname and video assigned above.
        content = getMessage(this);
    }

    private String getMessage(DirectionInfo msg) {
        // type must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException, which escapes through mappingFrom. Values outside 1 to 4,
        // including INTERACT_TYPE_ALL, reach default and leave the message empty, which clears
        // content.
        int type = Integer.valueOf(msg.type);
        String message = "";

        String sign = "";
        switch (type) {

            // Example: type "3" with content "x" gives "重庆市交通政务网：x".
            case INTERACT_TYPE_NEWS:
                message = "重庆市交通政务网：" + msg.content;
                break;
            case INTERACT_TYPE_WEIBO:
                message = "来自微博信息：" + msg.content;
                break;
            case INTERACT_TYPE_USER:
            case INTERACT_TYPE_TRAFFIC:
                sign = "";
                // An account of "monitor" gets no label; otherwise publisherType "1" gets the
                // label 导航员, and any other value gets 网友.
                if (msg.account.equals("monitor")) {
                    sign = "";
                } else {
                    if (msg.publisherType.equals("1")) {
                        sign = "导航员";
                    } else {
                        sign = "网友";
                    }
                }
                // With a video, the text content is dropped and only the speaker prefix is kept,
                // for example "网友abc说：" for nickname "abc". Without a video, the content follows
                // the location phrase.
                if (msg.video.length() > 0) {
                    message = sign + msg.nickname + "说：";
                } else {
                    message = "来自" + sign + msg.nickname + "在附近的信息：" + msg.content;
                }
                break;
            default:
                break;
        }

        return message;
    }
}
