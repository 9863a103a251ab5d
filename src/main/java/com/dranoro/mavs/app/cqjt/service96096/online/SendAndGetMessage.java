/*
 * Wraps a polling customer-chat client that posts outgoing text or file messages, repeatedly
 * fetches incoming ones, and uploads files as multipart posts. The chat endpoint base comes from
 * WebService2, and replies are parsed with org.json. Both sending and polling run on background
 * threads and report through the Handler by obtainMessage. They read the shared info (set through
 * setInfo first) and sessionId, so the three-argument constructor and setInfo must come before
 * either call. The polling thread appends to mInfo and keeps its place in msgDate and msgJson.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.service96096.entity.MessageInfo;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.JSONTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SendAndGetMessage {
    private Handler handler = null;
    private Context mContext;
    /**
     * Send type codes. The chosen code is reused as Message.what in sendMessage's reply, and only
     * SNEDMSG omits the fileUrl parameter.
     */
    public static final int SNEDMSG = 100;
    public static final int SENDPIC = 300;
    public static final int SENDVIDO = 400;

    public SendAndGetMessage(int sessionId, Handler mhandler, Context context) {
        this.sessionId = sessionId;
        this.handler = mhandler;
        this.mContext = context;
    }

    /**
     * Leaves handler null and sessionId zero, which suits the synchronous helpers such as
     * uploadImage and ReadTxtFile.
     */
    public SendAndGetMessage(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Incoming messages collected by the polling thread, only ever appended to, in server order.
     */
    public List<MessageInfo> mInfo = new ArrayList<MessageInfo>();
    /**
     * Raw data array from the last non-empty poll, compared so an identical batch is not appended
     * twice.
     */
    private String msgJson = "";
    /**
     * dateTime of the newest message seen; empty until the first one arrives, and afterwards sent
     * as lastTime.
     */
    private String msgDate = "";
    /**
     * Loop flag for getMessae. It must be true before the call, and setting it false ends polling
     * after the current round.
     */
    public boolean isRun = false;
    private MessageInfo info;

    public MessageInfo getInfo() {
        return info;
    }

    public void setInfo(MessageInfo info) {
        this.info = info;
    }

    private int sessionId;

    /**
     * type becomes Message.what and position becomes arg1, so the handler can match the JSON reply
     * (obj) to the list item that was sent.
     */
    public void sendMessage(final int type, final int position) {
        new Thread() {
            public void run() {
                try {
                    // 接口地址
                    String url = WebService2.getChatBaseUrl() + "webChat/sendUserWebChatMsg";
                    // 参数
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("sessionId", "" + sessionId);
                    params.put("phone", info.getPhone());
                    params.put("type", "" + info.getMsg_type());
                    params.put("msg", info.getMsg_TXT());
                    // Example: a picture send with type SENDPIC (300) adds fileUrl from
                    // info.getFilePath(), while SNEDMSG (100) sends text only.
                    if (type != SNEDMSG) {
                        params.put("fileUrl", info.getFilePath());
                    }

                    // No request and no handler message happen when both text and file path are
                    // null or blank, as judged by isEmptys.
                    if (!isEmptys(info.getMsg_TXT())
                            || !isEmptys(info.getFilePath())) {

                        String requestResult = JSONTools.sendPostMessage(params, "UTF-8",
                                url);
                        JSONObject result = new JSONObject(requestResult);
                        handler.obtainMessage(type, position, 0, result)
                                .sendToTarget();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty reply, which the handler counts as a failed send.
                    if (handler != null) handler.obtainMessage(type, position, 0, new JSONObject()).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Each round posts toId and sessionId, parses a nested data.data array, turns text and image
     * entries into MessageInfo objects, then signals what=1 and sleeps two seconds.
     */
    public void getMessae() {
        new Thread() {
            public void run() {
                while (isRun) {
                    try {
                        String url = WebService2.getChatBaseUrl() + "webChat/getWebChatMsg/";

                        // 参数
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("toId", info.getPhone());
                        map.put("sessionId", "" + sessionId);

                        // On the first poll lastTime is left out; after a batch whose last entry
                        // has dateTime T, later polls send lastTime=T.
                        if (msgDate.length() != 0) {
                            map.put("lastTime", msgDate);
                        }
                        String requestResult = JSONTools.mSendPostMessage(map, "UTF-8", url);

                        // A null reply ends the thread entirely, not just this round.
                        if (requestResult == null) {
                            break;
                        }
                        JSONObject json = new JSONObject(requestResult);
                        String data = json.getString("data");

                        JSONObject json2 = new JSONObject(data);

                        String string = json2.getString("data");
                        JSONArray jsonArray = new JSONArray(string);
                        int length = jsonArray.length();
                        boolean isEnd = false;
                        // An empty array or a repeat of the previous array adds nothing, but the
                        // handler is still notified below.
                        if (length > 0 && !msgJson.equals(string)) {

                            msgJson = string;
                            for (int i = 0; i < length; i++) {
                                // Local variable that shadows the info field, so the outgoing
                                // message details are untouched.
                                MessageInfo info = null;
                                JSONObject ob = jsonArray.getJSONObject(i);
                                // 0消息 1图片
                                String type = ob.getString("type");
                                String dataTime = ob.getString("dateTime");
                                // Entries are read in order, so msgDate ends as the dateTime of
                                // the last entry that has a non-empty one.
                                if (dataTime != null && dataTime.length() != 0) {
                                    msgDate = dataTime;
                                }
                                if ("0".equals(type)) {
                                    String msg = ob.getString("msg");
                                    // A text message carrying the fixed disconnect notice marks
                                    // the chat as ended for this round's notification.
                                    if (msg.contains("您与客服的聊天已经断开,如需进一步了解请重新申请聊天！")) {
                                        isEnd = true;
                                    }
                                    info = new MessageInfo();
                                    info.setMsg_type(0);
                                    info.setSender(1);
                                    info.setMsg_TXT(msg);
                                    info.setMsg_time(dataTime + "");
                                    info.fid = ob.getString("fid");
                                } else if ("1".equals(type)) {
                                    String filePath = ob.getString("filePath");
                                    Log.e("", "路径:" + filePath);
                                    info = new MessageInfo();
                                    info.setMsg_type(1);
                                    info.setSender(1);
                                    info.setMsg_image(filePath);
                                    info.setMsg_time(dataTime + "");
                                    info.fid = ob.getString("fid");
                                } else if ("2".equals(type)) {
                                    // Types 2 and 3 only read filePath. info stays null, so no
                                    // entry is added; a missing key throws and the round goes to
                                    // the catch.
                                    ob.getString("filePath");

                                } else if ("3".equals(type)) {
                                    ob.getString("filePath");

                                }
                                if (info != null) {
                                    mInfo.add(info);
                                }
                            }

                        }
                        // Sent every successful round. arg1 is 1 once the disconnect notice
                        // appeared in this batch, otherwise 0.
                        Message obtainMessage = handler.obtainMessage(1);
                        obtainMessage.arg1 = isEnd ? 1 : 0;
                        obtainMessage.sendToTarget();
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }.start();

    }

    /**
     * 上传文件
     *
     * @param imagfile
     */
    @SuppressWarnings("deprecation")
    public Object[] uploadImage(File imagfile, int type) {
        // Runs synchronously on the caller's thread, so it must be called off the main thread.
        String url = WebService2.getChatBaseUrl() + "upload/file";
        Response res = new Response();
        try {
            HttpPost httppost = new HttpPost(url);
            httppost.setHeader("Connection", "Keep-Alive");
            httppost.setHeader("Accept-Charset", "UTF-8");
            httppost.setHeader("ENCTYPE", "multipart/form-data");
            // The file is sent as the single part named filePath, with UTF-8 as the charset for
            // part headers.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                    null, Charset.forName("UTF-8"));

            Log.i("", "URLl路径:" + imagfile.getPath());

            FileBody filebody = new FileBody(imagfile);
            entity.addPart("filePath", filebody);
            httppost.setEntity(entity);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httppost);
            HttpEntity resEntity = response.getEntity();
            String responseStr = "";
            if (resEntity != null) {
                responseStr = EntityUtils.toString(resEntity).trim();
            }

            // The reply must be JSON with an integer rs. If it is missing, or the body is empty,
            // the exception leaves res without the code and message set below.
            JSONObject jsonObj = new JSONObject(responseStr);
            int i = jsonObj.getInt("rs");
            String filePath = "";
            // The server path is kept only when rs is 1, so any other code returns an empty
            // message. The result is {Response, type}, with type boxed as an Integer.
            if (i == 1) {
                filePath = jsonObj.optString("filePath");
            }
            res.setCode(i);
            res.setMessage(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Object[]{res, type};
    }

    /**
     * A directory path or a missing file yields "". Every line, including the last, gets a
     * trailing newline, so a file "a\nb" returns "a\nb\n".
     */
    public static String ReadTxtFile(String strFilePath) {
        String path = strFilePath;
        String content = ""; //文件内容字符串
        //打开文件
        File file = new File(path);
        //如果path是传递过来的参数，可以做一个非目录的判断
        if (file.isDirectory()) {
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            try {
                InputStream instream = new FileInputStream(file);
                if (instream != null) {
                    InputStreamReader inputreader = new InputStreamReader(instream);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    //分行读取
                    while ((line = buffreader.readLine()) != null) {
                        content += line + "\n";
                    }
                    // The stream is closed only on the normal path; an IOException partway through
                    // skips the close.
                    instream.close();
                }
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return content;
    }

    /**
     * Same line-by-line reading as the path version, but it closes the caller's stream. A null
     * stream returns "".
     */
    public String ReadTxtFile(InputStream instream) {
        String content = ""; //文件内容字符串

        if (instream != null) {
            try {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }
                instream.close();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return content;
    }

    /**
     * Null is empty. A String counts as empty when it trims to length 0 (so "  " is empty), and a
     * List or Map when it has no elements. Any other type is never empty.
     */
    public boolean isEmptys(final Object object) {
        boolean	flag = false;
        if (object != null) {
            if (object instanceof String) {
                flag = (String.valueOf(object).trim().length() == 0);
            } else if (object instanceof List){
                flag = (((List<?>) object).isEmpty());
            } else if(object instanceof Map){
                flag = (((Map<?,?>) object).isEmpty());
            }
        } else {
            flag = true;
        }
        return flag;
    }
}
