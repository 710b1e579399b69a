/*
 * Loads one draw-feed ad through the TTAdNative SDK as an RxJava ObservableOnSubscribe, emitting
 * it wrapped in a CsjStreamEntity. subscribe runs its checks in order: the context, the plan's
 * ad_pos_id, the TTAdManager and the created TTAdNative. Each failed check after the context logs,
 * reports a request_fail event with status "3" and code 20001 to 20003, tells the listener and
 * completes the emitter. On success it builds the slot and hands control to the SDK callback,
 * which either emits the ad and reports response_success or routes failures through onError.
 */
package ad.splash

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.welsatro.ad.AdDrawableIds
import com.welsatro.ad.callback.AdLoadCallback2
import com.welsatro.ad.log.AdLogger
import com.welsatro.ad.network.apirequest.entity.CsjStreamEntity
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity
import ad.report.EventReporter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CsjDrawLoader<T : Any>(val mContext: Context?, val planInfo: PreLoadEntity.PlanInfo, val listener: AdLoadCallback2) : ObservableOnSubscribe<T> {
    override fun subscribe(emitter: ObservableEmitter<T>) {
        // A null context completes the stream silently, with no report and no listener callback,
        // unlike the checks below.
        if (mContext == null) {
            emitter.onComplete()
            return
        }
        val slotId = planInfo.ad_pos_id
        // Blank counts as missing, so an id of "  " fails with 20001 just like null.
        if (slotId == null || slotId.isBlank()) {
            AdLogger.debug("demo_ad", "doGetCSJ------fail---id-null")
            EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage(
                    "view_material",
                    "请求失败",
                    "request_fail",
                    planInfo.ad_type, "3", "code=20001message=穿山甲信息流自渲染广告位id为空", planInfo)
            listener.onAdLoadFail(20001, "穿山甲信息流自渲染广告位id为空")
            emitter.onComplete()
            return
        }
        val adManager = TTAdManagerHolder.get()
        if (adManager == null) {
            AdLogger.debug("demo_ad", "doGetCSJ------fail--holder-null")
            EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage(
                    "view_material",
                    "请求失败",
                    "request_fail",
                    planInfo.ad_type, "3", "code=20002message=穿山甲信息流自渲染TTAdManager为空", planInfo)
            listener.onAdLoadFail(20002, "穿山甲信息流自渲染TTAdManager为空")
            emitter.onComplete()
            return
        }
        // mContext is smart-cast to non-null here because of the first check.
        val mTTAdNative = adManager.createAdNative(mContext)
        if (mTTAdNative == null) {
            AdLogger.debug("demo_ad", "doGetCSJ------fail--native-null")
            EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage(
                    "view_material",
                    "请求失败",
                    "request_fail",
                    planInfo.ad_type,
                    "3",
                    "code=20003message=穿山甲信息流自渲染TTAdNative为空",
                    planInfo)
            listener.onAdLoadFail(20003, "穿山甲信息流自渲染TTAdNative为空")
            emitter.onComplete()
            return
        }
        // The code id is the same ad_pos_id validated above; the slot asks for a single ad with
        // deep links allowed and a 1080x1920 accepted image size.
        val adSlot = AdSlot.Builder()
                .setCodeId(planInfo.ad_pos_id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build()
        // A null slot completes the stream with only a log line, with no report and no listener
        // call.
        if (adSlot == null) {
            AdLogger.debug("demo_ad", "doGetCSJ------adSlot-null")
            emitter.onComplete()
            return
        }
        // the emitter is completed from the listener on error
        mTTAdNative.loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {
            // The order here is: complete the emitter, report with status "3", then pass the SDK's
            // code and message to the listener unchanged.
            override fun onError(code: Int, message: String) {
                AdLogger.debug("demo_ad", "doGetCSJ------fail code=$code" + "message=" + message)
                emitter.onComplete()
                EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage(
                        "view_material",
                        "穿山甲返回失败",
                        "request_fail",
                        planInfo.ad_type, "3", "code=$code" + "message=" + message, planInfo)
                listener.onAdLoadFail(code, message)
            }

            override fun onDrawFeedAdLoad(ads: List<TTDrawFeedAd>?) {
                AdLogger.debug("demo_ad", "doGetCSJ------ok")
                if (ads != null) {
                    // An empty list reports no_response with status "0", fails with 20040 and
                    // completes without emitting.
                    if (ads.isEmpty()) {
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "无返回数据",
                                "no_response", planInfo.ad_type, "0", planInfo)
                        listener.onAdLoadFail(20040, "穿山甲信息流自渲染无返回数据")
                        emitter.onComplete()
                        return
                    }
                    // Only the first ad is used, which matches the slot's ad count of one.
                    val ttDrawFeedAd = ads[0]
                    // The cast requires the context to be an Activity; the SDK is given it as the
                    // Activity for app downloads.
                    ttDrawFeedAd.setActivityForDownloadApp(mContext as Activity)
                    ttDrawFeedAd.setCanInterruptVideoPlay(true)
                    // The pause icon is decoded from AdDrawableIds.video_play and passed to the
                    // SDK along with the value 54.
                    ttDrawFeedAd.setPauseIcon(BitmapFactory.decodeResource(mContext.resources, AdDrawableIds.video_play), 54)
                    // The entity carries the ad together with the button timing and color settings
                    // copied from the plan, plus the plan itself.
                    val entity = CsjStreamEntity()
                    entity.ttDrawFeedAd = ttDrawFeedAd
                    entity.botton_show_time = planInfo.botton_show_time
                    entity.botton_highlight_time = planInfo.botton_highlight_time
                    entity.botton_color = planInfo.botton_color
                    entity.botton_title_color = planInfo.botton_title_color
                    entity.planInfo = planInfo
                    // The cast to T is unchecked, so a subscriber must use a T that
                    // CsjStreamEntity satisfies; the success report is sent only after the
                    // emission.
                    emitter.onNext(entity as T)
                    EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "请求成功",
                            "response_success", planInfo.ad_type, "1", planInfo)

                }
                // A null list goes through onError, which completes, reports and tells the listener
                // once.
                if (ads == null) {
                    onError(20040, "error no data")
                }
            }
        })
    }
}
