/*
 * A full-size ImageView that shows one ad at a time. setAdViewConfig stores the account and runs
 * AdListTask on a pool thread; that task fills adList and calls startSwitching, and a timer then
 * runs AdSwitchTask every five seconds to pick currentAd. The package-private fields are shared
 * with those tasks and the two handlers. A click logs event 22 and opens WebActivity on the
 * current ad's page.
 */
package com.priravan.anzhipostersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.priravan.anzhipostersdk.core.AdInfo;
import com.priravan.anzhipostersdk.core.LogRecorder;
import com.priravan.anzhipostersdk.inter.AdViewInterface;
import com.priravan.anzhipostersdk.net.TaskExecutor;
import com.priravan.anzhipostersdk.util.AppUtils;
import com.priravan.anzhipostersdk.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 海报墙：设置开发者账号后获取广告列表，定时轮播广告图片，点击打开广告落地页
 */
public class AdViewLayout extends BaseRelativeLayout implements View.OnClickListener {
    static final long SWITCH_INTERVAL = 5000;
    /**
     * 10 × 60 × 1000 = 600000 ms, which is ten minutes between list fetches.
     */
    static final long REFRESH_INTERVAL = 10 * 60 * 1000;

    /**
     * AdListTask writes these on a background thread and AdSwitchTask reads them; currentAd stays
     * null until the first switch.
     */
    List adList = new ArrayList();
    AdInfo currentAd = null;
    int currentAdIndex = 0;
    AdViewInterface adViewInterface = null;
    Context context;
    Handler switchAdHandler = new AdSwitchHandler(this);
    Handler refreshHandler = new AdRefreshHandler(this);
    private ImageView adView;
    private Timer timer = null;

    public AdViewLayout(Context context) {
        super(context);
        init(context);
    }

    public AdViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        adView = new ImageView(context);
        adView.setOnClickListener(this);
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdViewConfig(String appKey, String secret) {
        PrefsUtil.putString(context, "appid", appKey);
        PrefsUtil.putString(context, "secret", secret);
        // Runs after both values are stored, because AdListTask reads them back from preferences.
        refreshAd();
    }

    public void setAdViewInterface(AdViewInterface adViewInterface) {
        this.adViewInterface = adViewInterface;
    }

    void refreshAd() {
        // Drops the delayed message 0 that the previous AdListTask posted, because this call
        // fetches now and its task posts a new one.
        refreshHandler.removeMessages(0);
        TaskExecutor.getInstance().execute(new AdListTask(this));
    }

    /**
     * 第一次拿到广告列表时开始轮播
     */
    synchronized void startSwitching() {
        // Only the first call creates a timer, and later fetches just swap adList under it.
        // Synchronization with onDetachedFromWindow keeps creation and cancellation from
        // interleaving.
        if (timer == null) {
            timer = new Timer(true);
            // Delay 0 runs the first switch at once, and further switches follow every 5000 ms on
            // the daemon timer thread.
            timer.schedule(new AdSwitchTask(this), 0, SWITCH_INTERVAL);
        }
    }

    /**
     * 不在屏幕上时停止轮播，下次获取到列表时重新开始
     */
    @Override
    protected synchronized void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            // Cleared because a cancelled Timer cannot be rescheduled, so the next startSwitching
            // builds a new one.
            timer = null;
        }
    }

    void showCurrentAd() {
        showImage(adView, currentAd.image);
    }

    @Override
    public void onClick(View v) {
        if (currentAd == null) {
            return;
        }
        // currentAd.id must be a decimal integer string, or Integer.parseInt throws; the click is
        // logged as event 22 with the time in unix seconds.
        int adId = Integer.parseInt(currentAd.id);
        LogRecorder.getInstance(context).addLog(adId, 22, AppUtils.getCurrentTime());
        if (adViewInterface != null) {
            adViewInterface.onClickAd();
        }
        // The extras carry what WebActivity needs to show the page and, if the user downloads, to
        // record the ad id against the package name.
        Intent web = new Intent(context, WebActivity.class);
        web.putExtra(WebActivity.EXTRA_URL, currentAd.page);
        web.putExtra(WebActivity.EXTRA_TITLE, currentAd.title);
        web.putExtra(WebActivity.EXTRA_AD_ID, adId);
        web.putExtra(WebActivity.EXTRA_PACKAGE, currentAd.pkgName);
        context.startActivity(web);
    }
}
