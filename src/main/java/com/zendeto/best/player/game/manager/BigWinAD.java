/*
 * Wraps one ad unit of the AdManager SDK: fill loads it, show marks it wanted and supplies a
 * container, and whichever of the two finishes second triggers the actual display. mCache and
 * canShow are the shared state that lets show come before or after the load completes. Results are
 * logged through Report and forwarded to an optional ADListener, with interaction events filtered
 * to this unit's id.
 */
package com.zendeto.best.player.game.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.zendeto.best.player.game.listener.ADListener;
import com.zendeto.best.player.game.utils.LOG;

import adkit.core.ad.api.AdInteractionListener;
import adkit.core.ad.api.AdLoadListener;
import adkit.core.ad.api.AdManager;
import adkit.core.ad.api.AdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 点睛广告，点击也按曝光上报。
 */
public class BigWinAD {

    private static final String TAG = "BigWinAD";
    private Activity mContext;
    private ViewGroup mContainer;
    private String mAdUnitId; //申请广告的唯一ID标识
    /**
     * The width-only constructor leaves height at 0; both are truncated to int for the request, so
     * 320.7 becomes 320.
     */
    private float mHeight, mWidth;
    private ADListener mADListener;
    /**
     * Set by show; until then a finished load is only cached.
     */
    private boolean canShow; //是否可以展示
    /**
     * Starts true; show sets it to whether the passed container was null.
     */
    private boolean hasContainer;
    /**
     * True once a load completes and has not been consumed by the display in onAdLoaded.
     */
    private boolean mCache; //是否已经缓存


    /**
     * @param context  上下文 Activity
     * @param adUnitId 广告申请的唯一标识
     * @param width    广告的宽
     */
    public BigWinAD(Activity context, String adUnitId, float width) {
        initAD(context, adUnitId, width,0);
    }
    // 控制广告图的宽高
    public BigWinAD(Activity context, String adUnitId, float width, float height) {
        initAD(context, adUnitId, width, height);
    }

    /**
     * @param context  上下文 Activity
     * @param adUnitId 广告申请的唯一标识
     * @param width    广告的宽
     * @param height   广告的高
     */
    private void initAD(Activity context, String adUnitId, float width, float height) {
        mContext = context;
        mAdUnitId = adUnitId;
        mWidth = width;
        mHeight = height;
        mCache = false;
        canShow = false;
        hasContainer = true;
    }

    /**
     * 填充广告，展示的话调用 show 方法
     */
    public void fill() {
        LOG.D("UnityRequest", "fill");
        Map<String, String> params = new HashMap<String, String>();
        params.put("ad_id", mAdUnitId);
        // The load event is reported before the request is issued, so it counts attempts rather
        // than successes.
        Report.sendNormal(mContext, "bigwin_ad_load", params);
        loadAd();
    }

    /**
     * 设置展示广告容器，已缓存则直接展示
     */
    public void show(ViewGroup container) {
        // If the load has not finished yet, onAdLoaded checks these fields later and shows then.
        canShow = true;
        // A null container sets this true, so onAdLoaded still displays with a null mContainer; a
        // non-null container instead passes the mContainer check.
        hasContainer = container == null;
        mContainer = container;
        // mCache is not reset here, so cache() keeps returning true after this display.
        if (mCache) {
            showAd();
        }
    }

    /**
     * 加载广告   成功加载后，更新缓存状态为true，
     */
    private void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setWidth((int) mWidth);
        builder.setHeight((int) mHeight);
        builder.setAdUnitId(mAdUnitId);
        AdRequest request = builder.build();
        AdManager.getInstance().loadAd(mContext, request, new AdLoadListener() {
            @Override
            public void onAdLoaded(String sid) {
                LOG.D("aaaaaaaaaaaa", "onAdLoaded sid:" + sid);
                if (mADListener != null) {
                    mADListener.onLoadSuss();
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("ad_id", mAdUnitId);
                Report.sendNormal(mContext, "bigwin_ad_load_suss", params);
                // Marked cached first, then consumed immediately if show already ran.
                mCache = true;
                // After show(view) followed by destroy, hasContainer is false and mContainer is
                // null, so a late load only caches.
                if (canShow && (hasContainer || mContainer != null)) { //如果已经准备展示
                    mCache = false;
                    showAd();
                }
            }

            @Override
            public void onError(String sid) {
                LOG.D("aaaaaaaaaaaa", "onError   sid:" + sid);
                Map<String, String> params = new HashMap<String, String>();
                params.put("ad_id", mAdUnitId);
                params.put("ad_error", "一般是加载相关的错误");
                Report.sendNormal(mContext, "bigwin_ad_load_error", params);
                // The error is reported for any sid but forwarded to the listener only for this
                // unit.
                if (sid.equals(mAdUnitId) && mADListener != null) {
                    mADListener.onShowFailed("一般是加载相关的错误");
                }
            }
        });
    }


    private void showAd() {
        // A fresh interaction listener per display; it resolves every event against this unit's
        // id.
        AdManager.getInstance().showAd(mContext, mContainer, mAdUnitId, new MyFunAdInteractionListener());
    }

    private boolean tryShowAd() {
        // Displays only when AdManager already holds a ready ad for this unit, and returns whether
        // it did.
        if (AdManager.getInstance().isAdReady(mAdUnitId)) { //是否已缓存
            showAd();
            return true;
        }
        return false;
    }

    public void setADListener(ADListener listener) {
        mADListener = listener;
    }

    public boolean cache() {
        return mCache;
    }

    public void destroy() {
        // Releases the unit in AdManager and drops the Activity and container references held by
        // this object.
        AdManager.getInstance().destroyAd(mAdUnitId);
        mContainer = null;
        mContext = null;
    }

    //广告监听
    private class MyFunAdInteractionListener implements AdInteractionListener {
        @Override
        public void onAdShow(String sid) {
            LOG.D("aaaaaaaaaaaa", "onAdShow sid:" + sid);
            // Events arrive with a sid, so those for other unit ids are ignored.
            if (sid.equals(mAdUnitId)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ad_id", mAdUnitId);
                Report.sendNormal(mContext, "bigwin_ad_show", params);
            }
            if (sid.equals(mAdUnitId) && mADListener != null) {
                mADListener.onAdShow();
            }
        }

        @Override
        public void onRewardedVideo(String sid) {
            // A reward is only forwarded to the listener, never reported.
            if (sid.equals(mAdUnitId) && mADListener != null) {
                mADListener.onReward();
            }
        }


        @Override
        public void onAdClicked(String sid) {
            if (sid.equals(mAdUnitId)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ad_id", mAdUnitId);
                Report.sendNormal(mContext, "bigwin_ad_show", params);
            }
            if (sid.equals(mAdUnitId) && mADListener != null) {
                mADListener.onAdClick();
            }
        }

        @Override
        public void onAdClose(String sid) {
            if (sid.equals(mAdUnitId) && mADListener != null) {
                mADListener.onAdClose();
            }
        }

        @Override
        public void onAdError(String sid) {
            LOG.D("aaaaaaaaaaaa", "onAdError sid:" + sid);
            if (sid.equals(mAdUnitId)) { //针对此ID  错误上报
                Map<String, String> params = new HashMap<String, String>();
                params.put("ad_id", mAdUnitId);
                params.put("ad_error", "一般是展示相关的错误（缓存超时)");
                // Display errors share the load-error event name and are told apart only by the
                // ad_error text.
                Report.sendNormal(mContext, "bigwin_ad_load_error", params);
            }
            if (sid.equals(mAdUnitId) && mADListener != null) {
                mADListener.onShowFailed("发生错误的广告  sid：" + sid + "    , 一般是展示相关的错误（缓存超时)");
            }
        }
    }


}
