/*
 * Static bridge between the game and the app: the game calls these methods with plain or
 * comma-separated string arguments, and results go back either as return strings or through
 * UnityPlayer.UnitySendMessage. It turns those calls into analytics events, SharedPreferences
 * reads and writes, browser intents, and ad loads and shows. Reward and full-screen requests pick
 * between the Welsatro loader and the BigWin ads: RemoteManager says which one goes first, and
 * checkSB caps Welsatro shows per day with counters kept in SharedPreferences. The BigWin ads are
 * held in static fields, and their listener callbacks destroy them and set the fields back to
 * null. init must run first, because almost every method dereferences mActivity.
 */
package com.zendeto.best.player.game.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.embedapplog.AppLog;
import com.zendeto.best.player.game.AppApplication;
import com.zendeto.best.player.game.R;
import com.zendeto.best.player.game.config.Config;
import com.zendeto.best.player.game.listener.ADListener;
import com.zendeto.best.player.game.manager.BigWinAD;
import com.zendeto.best.player.game.manager.FullScreenAD;
import com.zendeto.best.player.game.manager.RemoteManager;
import com.zendeto.best.player.game.manager.Report;
import com.zendeto.best.player.game.manager.SharedPreferencesUtil;
import com.zendeto.best.player.game.thread.ThreadPool;
import com.zendeto.best.player.game.utils.DexTools;
import com.zendeto.best.player.game.utils.LOG;
import com.zendeto.best.player.game.utils.UID;
import com.zendeto.best.player.game.utils.UIUtils;
import com.zendeto.best.player.game.utils.URLUtils;
import com.zendeto.best.player.game.utils.Utils;
import com.welsatro.ad.AdLoader;
import com.welsatro.ad.callback.AdLoadCallback;
import com.welsatro.ad.callback.AdLoadCallback2;
import com.welsatro.ad.sdk.StreamAdView;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import report.core.ReportSdk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityRequest {

	private static final String TAG = UnityRequest.class.getSimpleName();
	/**
	 * Set only by init. Context for preferences, reports, views and intents, and the thread used
	 * for UI work.
	 */
	private static Activity mActivity;
	/**
	 * Each ad field is null when no ad of that kind is held. The reward and full-screen callbacks
	 * null their field on close or show failure, so the next fill call builds a new ad.
	 */
	public static BigWinAD mNXRewardAD;
	public static BigWinAD mNXInterstitialAD;
	public static BigWinAD mNXFullScreenVideoAD;
	public static BigWinAD mNXExpressAD;
	/**
	 * Shared by the Welsatro and BigWin reward paths. onReward or onVideoComplete sets it, and the
	 * close callback reads it to send "suss" or "false".
	 */
	public static boolean complete;
	/**
	 * Set to true when a first-choice Welsatro reward is shown and to false when the BigWin reward
	 * path starts.
	 */
	public static boolean streamFlag;
	public static boolean canShow;
	public static int hasDialog;
	public static boolean hasOpen;
	/**
	 * Time of the last back press that showed the toast, in milliseconds. It starts at 0, so the
	 * first press always shows the toast.
	 */
	private static long exitTime;
	/**
	 * Per_active_stage and Per_active_adview are raised by setPerActiveStage and
	 * setPerActiveAdView, and ExitReport sends and then zeroes them.
	 */
	public static int Per_active_stage;
	public static int Per_active_adview;
	public static StreamAdView streamAdData;

	/**
	 * Returns Config.DEBUG as text through String.valueOf.
	 */
	public static String Debug() {
		LOG.D(TAG, "Debug"+Config.DEBUG);
		return String.valueOf(Config.DEBUG);
	}

	/**
	 * Sends both counters as "time" values before zeroing them, so the next period counts from 0.
	 */
	public static void ExitReport() {
		LOG.D(TAG, "ExitReport");
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> map2 = new HashMap<>();
		map.put("time", Per_active_adview);
		map2.put("time", Per_active_stage);
		Report.sendNormal(mActivity, "Per_active_adview", map);
		Report.sendNormal(mActivity, "Per_active_stage", map2);
		Per_active_stage = 0;
		Per_active_adview = 0;
	}
	/**
	 * Splits type on commas: part 0 is the event name, followed by key,value pairs. For example,
	 * "lvl,a,1,b,2" has 5 parts and sends event "lvl" with {a:"1", b:"2"}. A single part such as
	 * "start" goes to Report.send unchanged. Any even part count, like "lvl,a,1", is dropped.
	 */
	public static void Report(String type) {
		LOG.D(TAG, "Report  type-----" +type );
		String[] args = type.split(",");
		if(  args.length > 1  && args.length % 2 == 1  ){
			Map<String,Object> map = new HashMap<>();
			for (int i = 0; i < args.length; i++) {
				// Keys sit at odd indexes and each key's value follows it. Because the length is
				// odd here, i+1 for the last odd index is the final element and stays in bounds.
				if(i % 2 == 1){
					map.put(args[i],args[i+1]);
				}
			}
			Report.sendNormal(mActivity,args[0],map);
			LOG.D(TAG, "Report  key-----" + args[0] );
		}else if( args.length % 2 ==0) {
			return;
		}else {
			Report.send(mActivity,type);
		}
	}
	/**
	 * Needs at least 4 parts; extra parts are ignored. For example, "shop,12.5,3,7" maps to source
	 * "shop", coin 12.5, level "3", user level "7". A non-numeric second part throws
	 * NumberFormatException to the caller.
	 */
	public static void ReportBonus(String type) {
		LOG.D(TAG, "ReportBonus  type-----" +type );
		String[] args = type.split(",");
		if(  args.length < 4 ){
			return;
		}
		Map<String,Object> map = new HashMap<>();

		map.put("game_bonus_source",args[0]);
		map.put("game_coin",Double.valueOf(args[1]));
		map.put("game_level",args[2]);
		map.put("game_user_level",args[3]);
		Report.send(mActivity,"um_plus_game_bonus",map);

	}
	/**
	 * Needs at least 5 parts, laid out as item,amount,coin,level,userLevel. The amount goes
	 * through Integer.valueOf, so "2" works but "2.0" throws. The coin is parsed as a Double.
	 */
	public static void ReportBuy(String type) {
		LOG.D(TAG, "ReportBuy  type-----" +type );
		String[] args = type.split(",");
		if(  args.length < 5 ){
			return;
		}
		Map<String,Object> map = new HashMap<>();

		map.put("game_item",args[0]);
		map.put("game_amount",Integer.valueOf(args[1]) );
		map.put("game_coin",Double.valueOf(args[2]) );
		map.put("game_level",args[3]);
		map.put("game_user_level",args[4]);
		Report.send(mActivity,"um_plus_game_buy",map);
	}
	/**
	 * Needs at least 4 parts, and all four are sent as strings without parsing.
	 */
	public static void ReportLevel(String type) {
		LOG.D(TAG, "ReportLevel  type-----" +type );
		String[] args = type.split(",");
		if(  args.length < 4 ){
			return;
		}
		Map<String,Object> map = new HashMap<>();

		map.put("game_level",args[0]);
		map.put("game_status",args[1]);
		map.put("game_duration",args[2]);
		map.put("game_user_level",args[3]);
		Report.send(mActivity,"um_plus_game_level",map);
	}
	/**
	 * Same layout and parsing rules as ReportBuy, sent under the "use" event.
	 */
	public static void ReportUse(String type) {
		LOG.D(TAG, "ReportUse  type-----" +type );
		String[] args = type.split(",");
		if(  args.length < 5 ){
			return;
		}
		Map<String,Object> map = new HashMap<>();

		map.put("game_item",args[0]);
		map.put("game_amount",Integer.valueOf(args[1]) );
		map.put("game_coin",Double.valueOf(args[2]) );
		map.put("game_level",args[3]);
		map.put("game_user_level",args[4]);
		Report.send(mActivity,"um_plus_game_use",map);
	}
	/**
	 * Calls the "RewardCallBack" method on the game object gameObj. The results sent in this file
	 * are "suss", "false", "no ad welsatro" and "no ad bigwin" followed by the failure text.
	 */
	public static void RewardCallBack(String gameObj,String message) {
		LOG.D(TAG, "RewardCallBack----------type:" + gameObj  + ",status:" + message);
		UnityPlayer.UnitySendMessage(gameObj, "RewardCallBack", message);
	}
	/**
	 * Forwards type to onBackPressed on the StarGameMainView object.
	 */
	public static void UnityBackPressed(String type) {
		LOG.D(TAG, "UnityBackPressed:" + type);
		UnityPlayer.UnitySendMessage("StarGameMainView", "onBackPressed", type);
	}

	/**
	 * millisecond must be an integer string: it is parsed once for the log and again for the
	 * vibration, and any other value throws NumberFormatException.
	 */
	public static void Vibrate(String millisecond) {
		LOG.D(TAG, "Vibrate:" + Integer.valueOf(millisecond));
		Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(Integer.valueOf(millisecond));
	}

	/**
	 * Returns true while today's Welsatro show count for type is below the remote daily limit. type
	 * is used as a key prefix, so "reward" reads "rewardsb_show" and "fullscreen" reads
	 * "fullscreensb_show".
	 */
	private static boolean checkSB(String type) {
		// Both daily counters are reset whenever the stored zero-clock timestamp differs from the
		// current one, before the count is compared.
		long nowTime = Utils.getZeroClockTimestamp(System.currentTimeMillis());
		long lastTime = (long) SharedPreferencesUtil.getParam(mActivity,"sb_time",0l);
		// A new day resets the daily Welsatro show counters.
		if (nowTime != lastTime) {
			SharedPreferencesUtil.setParam(mActivity,"sb_time", Utils.getZeroClockTimestamp(System.currentTimeMillis()));
			SharedPreferencesUtil.setParam(mActivity,"fullscreensb_show",0);
			SharedPreferencesUtil.setParam(mActivity,"rewardsb_show",0);
		}
		LOG.D("aaaaaaaaa123",  type +"远程次数："+ RemoteManager.getInstance(mActivity).WelsaTroShowTime(type)+",当前以展示次数："+(int)SharedPreferencesUtil.getParam(mActivity,type +"sb_show",0));
		// The call is allowed only while the remote limit is strictly above today's count. For
		// example, limit 3 with 2 shows returns true; after the third show the count is 3 and it
		// returns false.
		if(RemoteManager.getInstance(mActivity).WelsaTroShowTime(type) > (int)SharedPreferencesUtil.getParam(mActivity, type +"sb_show",0)) {
			LOG.D(TAG, "checkSB " + type + " true");
			return true;
		} else {
			LOG.D(TAG, "checkSB " + type + " false");
			return false;
		}
	}
	/**
	 * message is only logged. The container is hidden even when no express ad is held; the ad is
	 * destroyed and its views removed only when the field is non-null.
	 */
	public static void destoryExpressAD(String message) {
		LOG.D(TAG, "destoryExpressAD type----" + message);

		UnityRequest.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityRequest.mActivity.findViewById(R.id.express_layout).setVisibility(View.GONE);
				if(mNXExpressAD != null){
					mNXExpressAD.destroy();
					((ViewGroup)UnityRequest.mActivity.findViewById(R.id.express_layout)).removeAllViews();
				}
			}
		});
	}


	/**
	 * Destroys each held ad and skips the null ones; the fields themselves are not changed here.
	 */
	public static void destroy() {
		LOG.D(TAG, "destroy");
		if(mNXRewardAD != null){
			mNXRewardAD.destroy();
		}
		if(mNXExpressAD != null){
			mNXExpressAD.destroy();
		}
		if(mNXFullScreenVideoAD != null){
			mNXFullScreenVideoAD.destroy();
		}
		if(mNXInterstitialAD != null){
			mNXInterstitialAD.destroy();
		}
	}

	/**
	 * Creates and fills the BigWin reward ad only if Welsatro is not preferred and no ad is held.
	 * Closing or a failed show destroys it and clears the field, so the next call loads a fresh
	 * one.
	 */
	private static void fillNXRewardAD(String gameObj ,boolean isWelsatro){
		LOG.D(TAG, "fillNXRewardAD:type-" + gameObj);
		// When Welsatro is preferred, no BigWin reward ad is prepared ahead of time.
		if(isWelsatro){
			return;
		}
		if(mNXRewardAD != null){
			return;
		}
		// The ad is created later on the UI thread, so mNXRewardAD may still be null right after
		// this method returns.
		ThreadPool.runOnUi(()->{
			mNXRewardAD = new BigWinAD(mActivity,"NXRewardAD",UIUtils.getScreenWidthDp(mActivity));
			mNXRewardAD.setADListener(new ADListener() {
				@Override
				public void onLoadSuss() {
				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdShow() {

				}

				@Override
				public void onAdClose() {
					if(mNXRewardAD!=null) {
						mNXRewardAD.destroy();
					}
					mNXRewardAD = null;
				}

				@Override
				public void onReward() {

				}

				@Override
				public void onShowFailed(String s) {
					if(mNXRewardAD!=null) {
						mNXRewardAD.destroy();
					}
					mNXRewardAD = null;
				}
			});
			mNXRewardAD.fill();
		});

	}
	/**
	 * Reads the remote "reward" preference to decide whether to pre-fill the BigWin reward ad.
	 */
	public static void fillNXRewardAD(String gameObj){
		fillNXRewardAD(gameObj,RemoteManager.getInstance(mActivity).isWelsaTroFirst("reward"));
	}

	/**
	 * Same fill-once pattern as the reward ad, with no Welsatro preference check. Close or show
	 * failure clears the field.
	 */
	public static void fillFullScreenVideo(String gameObj) {
		LOG.D(TAG, "fillFullScreenVideo:type-" + gameObj);
		if(mNXFullScreenVideoAD != null){
			return;
		}
		ThreadPool.runOnUi(()->{
			mNXFullScreenVideoAD = new BigWinAD(mActivity,"NXfullscreenvideo",UIUtils.getScreenWidthDp(mActivity));
			mNXFullScreenVideoAD.setADListener(new ADListener() {
				@Override
				public void onLoadSuss() {
				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdShow() {
				}

				@Override
				public void onAdClose() {
					if(mNXFullScreenVideoAD != null){
						mNXFullScreenVideoAD.destroy();
					}
					mNXFullScreenVideoAD = null;
				}

				@Override
				public void onReward() {
				}

				@Override
				public void onShowFailed(String s) {
					if(mNXFullScreenVideoAD != null){
						mNXFullScreenVideoAD.destroy();
					}
					mNXFullScreenVideoAD = null;
				}
			});
			mNXFullScreenVideoAD.fill();
		});
	}

	/**
	 * id is only logged. Any current express ad is replaced. show is called right after fill,
	 * while the express_layout container is made visible only from onLoadSuss.
	 */
	public static void showExpressAD(String id){
		LOG.D(TAG, "showExpressAD type----" + id);

		mActivity.runOnUiThread(() -> {
			// A new express ad replaces the field; the previous one is destroyed first.
			if (mNXExpressAD != null) {
				mNXExpressAD.destroy();
			}
			mNXExpressAD = new BigWinAD(mActivity,"NXExpressAD",UIUtils.getScreenWidthDp(mActivity),285.0F);
			mNXExpressAD.setADListener(new ADListener() {
				@Override
				public void onLoadSuss() {
					UnityRequest.mActivity.findViewById(R.id.express_layout).setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdClick() {

				}

				@Override
				public void onAdShow() {

				}

				@Override
				public void onAdClose() {

				}

				@Override
				public void onReward() {

				}

				@Override
				public void onShowFailed(String s) {

				}
			});
			mNXExpressAD.fill();
			mNXExpressAD.show(UnityRequest.mActivity.findViewById(R.id.express_layout));
		});
	}

	/**
	 * Exits on a second press within 2000 ms. For example, a press at t shows the toast; a press
	 * at t+1500 finishes the activity; a press at t+2500 shows the toast again and restarts the
	 * window.
	 */
	public static void onBackPressed() {
		LOG.D(TAG, "Unity onBackPressed");
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			exitTime = System.currentTimeMillis();
			Toast.makeText(mActivity, "再按一下退出游戏", Toast.LENGTH_SHORT).show();
		} else {
			mActivity.finish();
		}
	}

	/**
	 * hasOpen is never reset in this class, so only the first call in the process sends the
	 * "openGame" broadcast and the open_game event.
	 */
	public static void openGame(){

		if(!hasOpen){
			hasOpen = true;
			LOG.D(TAG, "openGame");

			ThreadPool.runOnUi(()->{
				Intent intent = new Intent();
				intent.setAction("openGame");
				mActivity.sendBroadcast(intent);
			});


			JSONObject object = new JSONObject();
			try {
				object.put("openGame", "the game is start");
			} catch (JSONException e) {
			}
			AppLog.onEventV3("open_game",object);
		}
	}

	/**
	 * Only logs.
	 */
	public static void reportActivate() {
		LOG.D(TAG, "reportActivate------isReportRate:");
	}

	/**
	 * Requires streamAdData to have been set by a successful Welsatro stream load in
	 * showFullScreenVideo. The request is enqueued asynchronously, and the response body is only
	 * logged.
	 */
	public static void reportVideo () {
		LOG.D(TAG, "reportVideo");
		String now = String.valueOf(System.currentTimeMillis());
		Map<String, String> map = new HashMap<>();
		map.put("args.videoUrl", streamAdData.selfData.material_content.video_url);
		map.put("args.coverImg", streamAdData.selfData.material_content.cover_img);
		map.put("args.showId", streamAdData.selfData.material_content.show_id);
		map.put("args.logo", streamAdData.selfData.material_content.logo);
		map.put("args.name", streamAdData.selfData.material_content.name);
		map.put("args.desc", streamAdData.selfData.material_content.desc);
		map.put("args.type", streamAdData.selfData.material_content.type);
		map.put("args.jumpUrl", streamAdData.selfData.material_content.jump_url);
		map.put("args.downloadAppName", streamAdData.selfData.material_content.download_app_name);
		map.put("args.ts", now);
		map.put("args.pkg", mActivity.getPackageName());
		map.put("args.city", RemoteManager.getInstance(mActivity).getCity());
		map.put("args.province", RemoteManager.getInstance(mActivity).getProvince());
		map.put("args.userId", UID.getUID(mActivity));
		// The _sign value is computed from map, which holds the same fourteen fields and values as
		// the form, including the same ts. Adding or changing a form field without updating map
		// makes the signature cover different data.
		FormBody formBody = new FormBody.Builder().add("_sign", URLUtils.postUrlSign(mActivity, map))
				.add("args.videoUrl", streamAdData.selfData.material_content.video_url)
				.add("args.coverImg", streamAdData.selfData.material_content.cover_img)
				.add("args.showId", streamAdData.selfData.material_content.show_id)
				.add("args.logo", streamAdData.selfData.material_content.logo)
				.add("args.name", streamAdData.selfData.material_content.name)
				.add("args.desc", streamAdData.selfData.material_content.desc)
				.add("args.type", streamAdData.selfData.material_content.type)
				.add("args.jumpUrl", streamAdData.selfData.material_content.jump_url)
				.add("args.downloadAppName", streamAdData.selfData.material_content.download_app_name)
				.add("args.ts", now)
				.add("args.pkg", mActivity.getPackageName())
				.add("args.city", RemoteManager.getInstance(mActivity).getCity())
				.add("args.province", RemoteManager.getInstance(mActivity).getProvince())
				.add("args.userId", UID.getUID(mActivity))
				.build();
		// The host comes from the stats.host system property, with the fixed default used when
		// that property is unset.
		String url = System.getProperty("stats.host", "https://stats.example") + "/open/api/report";
		LOG.D(TAG, "API REQUEST: " + url);
		OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
				.connectTimeout(20, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LOG.D(TAG, "RESPONSE: onFailure");
			}

			@Override
			public void onResponse(Call call, Response response) {
				String body = null;
				try {
					body = response.body().string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				LOG.D(TAG, "RESPONSE: " + body);
			}
		});
	}


	/**
	 * The same UID is sent as both userid and orderid. The event id is produced at runtime by
	 * DexTools.decrypt, and any exception is printed rather than thrown.
	 */
	public static void reportP() {
		LOG.D(TAG, "reportP");

		Map<String, String> map = new HashMap<>();
		map.put("userid", UID.getUID(AppApplication.sApp));
		map.put("orderid", UID.getUID(AppApplication.sApp));
		map.put("item", "reportP");

		try {
			DexTools dexTools = new DexTools();
			MobclickAgent.onEvent(AppApplication.sApp, dexTools.decrypt("55610973044e5b2436467a7792b8d48e2b547085aeae9d08"), map);
			LOG.D(TAG, "UMENG REPORT P ====================" + dexTools.decrypt("55610973044e5b2436467a7792b8d48e2b547085aeae9d08"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * eventId is passed through DexTools.decrypt to get the event name, and null or empty ids
	 * return at once. The equality check below compares the raw, undecrypted eventId.
	 */
	public static void reportToDR(String eventId) {
		LOG.D(TAG, "reportToDR");
		if(TextUtils.isEmpty(eventId))
			return ;
		Map map = new HashMap();
		try {
			DexTools dexTools = new DexTools();
			MobclickAgent.onEvent(AppApplication.sApp, dexTools.decrypt(String.valueOf(eventId)), map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the raw id matches this fixed value, reportP also runs after the main event.
		if("b7518685a90375fe41c7851670dff33d98d0f30b278eaeec".equals(eventId)) {
			reportP();
		}
	}

	/**
	 * Forwards the pause and resume lifecycle to StarGameMainView through UnitySendMessage.
	 */
	public static void unityOnResume() {
		LOG.D(TAG, "unityOnResume");
		UnityPlayer.UnitySendMessage("StarGameMainView", "onResume", "onResume");
	}

	public static void unityOnPause() {
		LOG.D(TAG, "unityOnPause");
		UnityPlayer.UnitySendMessage("StarGameMainView", "onPause", "onPause");
	}


	/**
	 * Only logs.
	 */
	public static void setMoneyChangedListener(String type) {
		LOG.D(TAG, "setMoneyChangedListener----------type:" + type);
	}


	public static void showNXRewardAD(String gameObj) {
		LOG.D(TAG, "showNXRewardAD:type-" + gameObj);
		// Welsatro goes first only when it is preferred remotely and today's limit is not reached;
		// otherwise the BigWin reward is used.
		ThreadPool.runOnUi(()->{
			if(RemoteManager.getInstance(mActivity).isWelsaTroFirst("reward") && checkSB("reward")){
				// complete is shared with the BigWin path and is set by onReward or onVideoComplete, so it is
				// cleared before each show.
				complete = false;
				Report.send(mActivity,"sb_reward_load");
				AdLoader.loadRewardAd(mActivity, "SBRewardAD", new AdLoadCallback() {
					@Override
					public void onADClick() {
						Report.send(mActivity,"sb_reward_click");
					}

					@Override
					public void onADClose() {
						if (UnityRequest.complete) {
							UnityRequest.RewardCallBack(gameObj,"suss");
						}else{
							UnityRequest.RewardCallBack(gameObj,"false");
						}
					}

					@Override
					public void onADLoad() {
						Report.send(mActivity,"sb_reward_fill");
					}

					@Override
					public void onADShow() {
						Report.send(mActivity,"sb_reward_show");
						streamFlag = true;
						// The counter read by checkSB("reward") grows on show, not on load, so
						// only displayed Welsatro rewards count toward the daily limit.
						SharedPreferencesUtil.setParam(mActivity,"rewardsb_show",(int)SharedPreferencesUtil.getParam(mActivity,"rewardsb_show",0)+1);
					}

					@Override
					public void onError(int code, String codeMsg) {
						LOG.D("welsatro", "onError:"+code + "  ," +codeMsg);
						// Fall back to the BigWin reward ad.
						showNXReward(gameObj);
					}

					public void onReward() {
						UnityRequest.complete = true;
					}

					@Override
					public void onAdSkip() {

					}

					@Override
					public void onVideoComplete() {
						UnityRequest.complete = true;
					}
				});
			}else{
				showNXReward(gameObj);
			}
		});
	}

	/**
	 * Shows the BigWin reward for gameObj and falls back to Welsatro when the show fails.
	 */
	private static void showNXReward(String gameObj){
		if(mNXRewardAD == null){
			fillNXRewardAD(gameObj,false);
		}
		ThreadPool.runOnUi(()->{
			complete = false;
			streamFlag = false;
			// If no ad exists when this block runs, it returns without any RewardCallBack to the
			// game.
			if(mNXRewardAD == null){
				return;
			}
			// Replaces the listener installed by fillNXRewardAD, so close and failure now report
			// to gameObj as well as destroying the ad.
			mNXRewardAD.setADListener(new ADListener() {
				@Override
				public void onLoadSuss() {

				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdShow() {

				}

				@Override
				public void onAdClose() {
					if (complete) {
						RewardCallBack(gameObj,"suss");
					}else{
						RewardCallBack(gameObj,"false");
					}
					if(mNXRewardAD!=null){
						mNXRewardAD.destroy();
					}
					mNXRewardAD = null;
				}

				@Override
				public void onReward() {
					complete = true;

				}

				@Override
				public void onShowFailed(String s) {

					// Welsatro is tried as a fallback only when it was not already the first
					// choice.
					if(checkSB("reward") && !RemoteManager.getInstance(mActivity).isWelsaTroFirst("reward")){
						Report.send(mActivity,"sb_reward_load");
						AdLoader.loadRewardAd(mActivity, "SBRewardAD", new AdLoadCallback() {
							@Override
							public void onADClick() {
								Report.send(mActivity,"sb_reward_click");
							}

							@Override
							public void onADClose() {
								if (UnityRequest.complete) {
									UnityRequest.RewardCallBack(gameObj,"suss");
								}else{
									UnityRequest.RewardCallBack(gameObj,"false");
								}
							}

							@Override
							public void onADLoad() {
								Report.send(mActivity,"sb_reward_fill");
							}

							@Override
							public void onADShow() {
								Report.send(mActivity,"sb_reward_show");
								SharedPreferencesUtil.setParam(mActivity,"rewardsb_show",(int)SharedPreferencesUtil.getParam(mActivity,"rewardsb_show",0)+1);
							}

							@Override
							public void onError(int code, String codeMsg) {
								// This is reached when the Welsatro fallback also fails after the
								// BigWin failure.
								RewardCallBack(gameObj,"no ad welsatro");
							}

							public void onReward() {
								UnityRequest.complete = true;
							}

							@Override
							public void onAdSkip() {

							}

							@Override
							public void onVideoComplete() {
								UnityRequest.complete = true;
							}
						});
					} else {
						// Without a Welsatro fallback, Unity gets the "no ad bigwin" result.
						RewardCallBack(gameObj,"no ad bigwin" + s);
					}
					// The failed BigWin ad is destroyed and cleared whichever branch ran, so the
					// next show fills a new one.
					if(mNXRewardAD!=null){
						mNXRewardAD.destroy();
					}
					mNXRewardAD = null;

				}
			});
			// Shown without a container view.
			mNXRewardAD.show(null);
		});
	}

	/**
	 * Each call discards any current interstitial and builds a new one, then calls fill and show
	 * right away with no listener attached.
	 */
	public static void showNXInterstitialAD(String type) {
		LOG.D(TAG, "showNXInterstitialAD:type-" + type);
		ThreadPool.runOnUi(()->{
			if (mNXInterstitialAD != null) {
				mNXInterstitialAD.destroy();
			}
			mNXInterstitialAD = new BigWinAD(mActivity,"NXInterstitialAD",UIUtils.getScreenWidthDp(mActivity));
			mNXInterstitialAD.fill();
			mNXInterstitialAD.show(null);
		});
	}

	/**
	 * Pre-fills a BigWin ad when none is held, then chooses a path. When Welsatro is first and
	 * under its daily limit, it is loaded; otherwise the BigWin ad is shown, or Welsatro is tried
	 * as a fallback.
	 */
	public static void showFullScreenVideo(String gameObj) {
		LOG.D(TAG, "showFullScreenVideo:type-" + gameObj);
		if(mNXFullScreenVideoAD == null){
			fillFullScreenVideo(gameObj);
		}
		ThreadPool.runOnUi(()->{

			if(RemoteManager.getInstance(mActivity).isWelsaTroFirst("fullscreen") && checkSB("fullscreen")){
				Report.send(mActivity,"sb_fullscreen_load");
				AdLoader.loadStreamAd(mActivity, "SBStreamAD",new AdLoadCallback2() {
					@Override
					public void onAdLoadFail(int code, String msg) {
						LOG.D("welsatro_fullScreen","onAdLoadFail:"+msg);
						if(mNXFullScreenVideoAD == null){
							return;
						}
						mNXFullScreenVideoAD.show(null);
					}

					@Override
					public void onAdLoaded(StreamAdView streamAdView) {
						Report.send(mActivity,"sb_fullscreen_fill");

						// Kept so that reportVideo can read this load's material.
						streamAdData = streamAdView;
						// A delay of 0 or less, for example 0, shows the held BigWin ad instead. A
						// positive delay, for example 5, opens the FullScreenAD activity.
						if(streamAdView.getShowDelay() <= 0){
							if(mNXFullScreenVideoAD == null ){
								return;
							}
							mNXFullScreenVideoAD.show(null);
						}else{
							LOG.D("welsatro_fullScreen","time:"+streamAdView.getShowDelay());
							mActivity.startActivity(new Intent(mActivity,FullScreenAD.class));
						}
					}
				});
			}else{
				// With no BigWin ad held, Welsatro is tried as a fallback when allowed; only the
				// delayed case shows anything.
				if(mNXFullScreenVideoAD == null) {
					if(checkSB("fullscreen") && !RemoteManager.getInstance(mActivity).isWelsaTroFirst("fullscreen")){
						Report.send(mActivity,"sb_fullscreen_load");
						AdLoader.loadStreamAd(mActivity, "SBStreamAD",new AdLoadCallback2() {
							@Override
							public void onAdLoadFail(int code, String msg) {
								LOG.D("welsatro_fullScreen","onAdLoadFail:"+msg);
							}

							@Override
							public void onAdLoaded(StreamAdView streamAdView) {
								Report.send(mActivity,"sb_fullscreen_fill");

								streamAdData = streamAdView;
								if(streamAdView.getShowDelay() <= 0){
									return;
								}
								LOG.D("welsatro_fullScreen","time:"+streamAdView.getShowDelay());
								mActivity.startActivity(new Intent(mActivity,FullScreenAD.class));
							}
						});
					}
					return;
				}
				mNXFullScreenVideoAD.show(null);
			}
		});
	}


	public static String  isRewardCached(String type) {
		// When Welsatro is preferred this always reports "true", without checking whether a Welsatro
		// or BigWin ad is loaded.
		if(RemoteManager.getInstance(mActivity).isWelsaTroFirst("reward")){
			return "true";
		}
		// Reports the held ad's cache() result as "true" or "false".
		if(mNXRewardAD != null){
			LOG.D(TAG, "isRewardCached:type-" + type + "==================" + String.valueOf(mNXRewardAD.cache()));
			return String.valueOf(mNXRewardAD.cache());
		}
		LOG.D(TAG, "isRewardCached:type-" + type + "==================false (no ad）");
		return "false";
	}

	/**
	 * Returns "false" when no full-screen ad is held; otherwise it returns the ad's cache() result
	 * as text.
	 */
	public static String isFullScreenCache(String type){
		LOG.D(TAG, "isRewardCached:type-" + type + "==================");
		if(mNXFullScreenVideoAD != null){
			return String.valueOf(mNXFullScreenVideoAD.cache());
		}
		return "false";
	}

	/**
	 * For "coins,100" it returns the value stored under "coins", with "100" as the default. Extra
	 * parts are ignored, and fewer than 2 parts return the text "null". The result is cast to
	 * String.
	 */
	public static String getSP(String type) {
		LOG.D(TAG, "getSP----------" + type);
		String[] split = type.split(",");
		if(split.length >= 2){
			return (String) SharedPreferencesUtil.getParam(mActivity, split[0], split[1]);
		}
		return "null";
	}
	
	/**
	 * For "coins,100" it stores the string "100" under "coins". Extra parts are ignored, and input
	 * without a comma does nothing.
	 */
	public static void setSP(String type) {
		LOG.D(TAG, "setSP----------" + type);
		String[] split = type.split(",");
		if(split.length >= 2){
			SharedPreferencesUtil.setParam(mActivity, split[0], split[1]);
		}
	}

	/**
	 * getUid and getMoney always return the fixed text "0".
	 */
	public static String getUid() {
		LOG.D(TAG, "getUid----------");
		return "0";
	}

	public static String getMoney() {
		return "0";
	}

	/**
	 * startP and startU open fixed privacy and terms pages through startURL.
	 */
	public static void startP(){
		LOG.D(TAG, "startP");
		startURL("http://legal.example/agreement/com.zendeto.best.player.game/privacy.html");
	}
	public static void startU(){
		LOG.D(TAG, "startU");
		startURL("http://legal.example/agreement/com.zendeto.best.player.game/tos.html");
	}

	/**
	 * Opens url with ACTION_VIEW on the UI thread; startActivity throws ActivityNotFoundException
	 * when no app can handle the URI.
	 */
	private static void startURL(String url){
		ThreadPool.runOnUi(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Only logs.
	 */
	private static void initUM() {
		LOG.D(TAG, "initUM");
	}


	/**
	 * Passes type straight to ReportSdk as the event name.
	 */
	public static void reportXH(String type) {
		LOG.D(TAG, "reportXH key:" + type);
		ReportSdk.getInstance().trackEvent(type);
	}
	

	
	public static void setPerActiveAdView() {
		LOG.D(TAG, "setPerActiveAdView");
		Per_active_adview ++;
	}
	
	public static void setPerActiveStage() {
		LOG.D(TAG, "setPerActiveStage");
		Per_active_stage ++;
	}
	
	/**
	 * Returns the host URL held by RemoteManager.
	 */
	public static String getRemoteUrl() {
		LOG.D(TAG, "getRemoteUrl");
		return RemoteManager.getInstance(mActivity).getHostUrl();
	}

	public static void wakeup(){
		LOG.D(TAG, "wakeup");
		ThreadPool.runOnUi(()->{
			ViewGroup banner_container = mActivity.findViewById(R.id.banner_container);
			long time = 180000;
			// The stored value is read as text and parsed, so it yields a long whichever numeric
			// type the stored object has. The default 0 lets the first call pass.
			long lastWakeupTime = Long.parseLong(SharedPreferencesUtil.getParam(mActivity,"wakeupTime",0L)+"");
			// For example, a last wakeup at 100000 and now at 250000 gives 150000, which is below
			// 180000, so nothing happens.
			long nowTime = System.currentTimeMillis();
			// Reloads at most once every 180000 ms.
			if((nowTime - lastWakeupTime) >= time){
				// The time is saved before the height check, so a call that finds the banner
				// already showing still restarts the 180000 ms wait.
				SharedPreferencesUtil.setParam(mActivity,"wakeupTime",System.currentTimeMillis());
				// Only reload the banner when the container is effectively empty.
				if(banner_container.getHeight() < 10){
					banner_container.removeAllViews();
					// The banner ad is held only in this local variable, and closing it empties
					// the container.
					BigWinAD mNXBannerAD = new BigWinAD(mActivity,"NXBannerAD", UIUtils.getScreenWidthDp(mActivity),55.0F);
					mNXBannerAD.setADListener(new ADListener() {
						@Override
						public void onLoadSuss() {

						}

						@Override
						public void onAdClick() {
						}

						@Override
						public void onAdShow() {
							Report.send(mActivity,"nx_ad_banner_show");
						}

						@Override
						public void onAdClose() {
							banner_container.removeAllViews();
						}

						@Override
						public void onReward() {

						}

						@Override
						public void onShowFailed(String s) {

						}
					});

					mNXBannerAD.fill();
					mNXBannerAD.show(banner_container);
				}
			}
		});
	}

	/**
	 * Must be called before any other method; later calls replace the Activity used by every
	 * method.
	 */
	public static void init(Activity activity) {
		mActivity = activity;
	}

}
