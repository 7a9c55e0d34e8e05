/*
 * A plain holder that LogRecorder.loadLogs fills from one log table row.
 */
package com.priravan.anzhipostersdk.data;

/**
 * 一条广告日志：广告 id、事件类型（21 展示、22 点击、23 下载、24 安装）、时间
 */
public final class LogBean {
    public Integer adId;
    public Integer eventType;
    public long time;
}
