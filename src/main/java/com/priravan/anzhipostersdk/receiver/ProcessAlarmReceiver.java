/*
 * Reacts to package-installed broadcasts: when the new package has a recorded ad id, it logs an
 * install event and uploads the cached logs. onReceive stores the context that every helper and
 * LogUploadCallback read, so it must run first. loadCachedLogs feeds toJson through
 * buildUploadRequest, and execute hands the request to TaskExecutor, so the network call and the
 * log clearing on success both happen off the broadcast thread.
 */
package com.priravan.anzhipostersdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priravan.anzhipostersdk.core.DeviceInfo;
import com.priravan.anzhipostersdk.core.DownloadRequest;
import com.priravan.anzhipostersdk.core.LogRecorder;
import com.priravan.anzhipostersdk.data.HeaderBuilder;
import com.priravan.anzhipostersdk.data.LogBean;
import com.priravan.anzhipostersdk.data.UploadResultParser;
import com.priravan.anzhipostersdk.inter.RequestCallback;
import com.priravan.anzhipostersdk.net.TaskExecutor;
import com.priravan.anzhipostersdk.util.Crypto;
import com.priravan.anzhipostersdk.util.InstallRecords;
import com.priravan.anzhipostersdk.util.LogUtil;
import com.priravan.anzhipostersdk.util.PrefsUtil;
import com.priravan.anzhipostersdk.util.TimeUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通过广播接收用户安装包是否为本SDK支持广告包，如果是，则上传缓存日志
 * 
 */
public class ProcessAlarmReceiver extends BroadcastReceiver {

    // 应用程序上下文
    Context context;
    /**
     * Static, so every receiver instance shares the last request built; each buildUploadRequest
     * call replaces it.
     */
    private static DownloadRequest uploadRequest = null;
    private String action;
    private RequestCallback callback = new LogUploadCallback(this);

    /**
     * 初始化上传请求
     * 
     * @param logs
     */
    private DownloadRequest buildUploadRequest(Map logs) {
        uploadRequest = new DownloadRequest();
        String appid = PrefsUtil.getString(context, "appid", null);
        String password = PrefsUtil.getString(context, "secret", null);
        final String param = String.format("{'unixtime':%s,'deviceid':'%s'}", TimeUtil
                .unixTime(), DeviceInfo.getDeviceId(context));
        LogUtil.debug("initUpload-->hashcode:" + param);
        // Encrypted output may contain slashes, which would split the URL path; they become ** so
        // the token stays one path segment.
        final String hashcode = Crypto.encrypt(param, password).replace("/", "**");
        uploadRequest.url = String.format("http://ads.example/web/ad/%s/%s/%s", "upload", appid,
                hashcode);
        uploadRequest.context = context;
        uploadRequest.parser = new UploadResultParser();
        uploadRequest.headers = HeaderBuilder.build(context);
        uploadRequest.callback = callback;
        uploadRequest.requestContent = toJson(logs);
        LogUtil.debug("reqVo.requestContent:" + uploadRequest.requestContent);
        return uploadRequest;
    }

    /**
     * 上传缓存日志
     */
    private void uploadCachedLogs() {
        Map logs = loadCachedLogs();
        // Nothing is sent when every event list was empty, since loadCachedLogs drops empty lists.
        if (logs.size() > 0) {
            execute(buildUploadRequest(logs));
        } else {
            LogUtil.debug("本地无缓存日志!");
        }
    }

    /**
     * 将map转换为json格式
     * 
     * @param logs
     * @return
     */
    private String toJson(Map logs) {
        // 将map转换为json
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Each key becomes a name with an array of objects: a view list holding one bean with adId
        // 5 and time 100 yields {'view':[{'adid':5,'time':100}]}.
        for (Iterator it = logs.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append("'" + entry.getKey() + "':[");
            List beans = (List) logs.get(entry.getKey());
            for (Iterator it2 = beans.iterator(); it2.hasNext();) {
                LogBean logBean = (LogBean) it2.next();
                // Null beans and beans without an ad id are skipped; the event type is carried
                // only by the key.
                if (logBean != null && logBean.adId != null) {
                    LogUtil.debug("logBean:" + logBean.adId + ";" + logBean.eventType + ";"
                            + logBean.time);
                    sb.append("{");
                    sb.append("'adid':" + logBean.adId + ",'time':"
                            + logBean.time);
                    sb.append("},");
                }
            }
            // 去掉最后一个逗号
            if (sb.toString().endsWith(",")) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("],");
        }
        // 去掉最后一个逗号
        sb.deleteCharAt(sb.length() - 1).append("}");
        LogUtil.debug("log2json:" + sb.toString());
        return sb.toString();
    }

    /**
     * 获取本地缓存的广告日志
     * 
     * @return
     */
    private Map loadCachedLogs() {
        Map cachedLogs = LogRecorder
                .getInstance(context).loadLogs();
        String[] eventName = new String[] { "view", "click", "down", "install" };
        int size = eventName.length;
        // Checks the four event keys and removes those whose list is empty, so toJson emits only
        // event types with entries.
        for(int i=size-1;i>=0;i--){
            if(((List)cachedLogs.get(eventName[i])).size()==0)
                cachedLogs.remove(eventName[i]);
        }
        return cachedLogs;
    }

    protected synchronized void execute(DownloadRequest request) {
        TaskExecutor.getInstance().execute(new UploadTask(request));
    }

    /**
     * 接收到广播以后，处理下载的安装包，此函数运行在UI线程，需要在短时间内完成处理，否则ANR
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // 用户安装了一个应用程序包
            
            String data = intent.getDataString();
            if (!TextUtils.isEmpty(data)) {
                // The data string has the form package:name; stripping the prefix gives the
                // package name looked up in the install records, where -1 means no ad id.
                int aid = InstallRecords.findAdId(context, data.replaceAll(
                        "package:", ""));
                if (aid!=-1) {
                    // Event code 24 is recorded with the current time before uploading, so this
                    // install is part of the data sent.
                    LogRecorder.getInstance(context)
                            .addLog(aid, 24, TimeUtil.unixTime());
                    LogUtil.debug("检测到安装了Banner_SDK广告平台下载的应用！");
                    uploadCachedLogs();
                } else {
                    LogUtil.debug("无安装包历史！");
                }
            }
        }
    }

}
