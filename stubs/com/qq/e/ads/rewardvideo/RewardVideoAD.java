package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the ad service's rewarded video, which is not rebuilt here: a load gives a fresh ad
 * that expires in 30 minutes, and a show plays it through at once.
 */
public class RewardVideoAD {
    private static final long LIFETIME_MS = 30 * 60 * 1000;

    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    /**
     * Context and ids are ignored and loads never fail, unlike the real service.
     */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + LIFETIME_MS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
        listener.onADClose();
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }
}
