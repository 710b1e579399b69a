/*
 * Hosts a WebView inside a support-library Fragment. onCreate reads the URL and display options
 * from the fragment arguments. onViewCreated then sets up the title bar, WebView settings, clients
 * and a JavaScript object named "bridge", and loads the URL last. Pages call back through
 * JsBridge, whose methods mostly post view changes to the main thread, close the host, launch
 * other apps or pass values into JavaScript callbacks. Back and close actions go through
 * handleBack and setResultWithStayTime, which return the seconds spent on the page as the activity
 * result; in dialog mode onCloseCallback is invoked instead.
 */
package ad.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.welsatro.ad.R
import com.welsatro.ad.WelsatroAdSdk
import com.welsatro.ad.log.AdLogger
import ad.report.EventReporter
import ad.util.ToastCompat
import app.ad.device.WxApiProvider
import java.net.URLDecoder

/**
 * Deprecation warnings are suppressed because the code calls CookieSyncManager, the app-cache
 * settings and WebView.clearView.
 */
@Suppress("DEPRECATION")
class WebViewFragment : Fragment() {

    /**
     * Read from the "web_source" argument; only the values "drawad" and "reward" change behaviour,
     * and only in openExternalUrl's event reporting.
     */
    private var webSource: String? = null
    /**
     * 是否弹窗内嵌入的Web 默认非弹窗，通过参数传递
     */
    @JvmField var isWebDialog = false
    /**
     * Assigned first in onViewCreated; bridge methods post runnables to it, so it must be set
     * before the page can call them, which loading the URL last in onViewCreated ensures.
     */
    lateinit var rootView: View

    /**
     * These views are bound in onViewCreated; being lateinit, reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var titleBar: ConstraintLayout
    private lateinit var btnBack: ImageView
    lateinit var btnClose: ImageView
    private lateinit var btnReload: ImageView
    private lateinit var tvTitle: TextView
    lateinit var pageProgressBar: ProgressBar

    /**
     * Set in onCreate, so the stay time reported by setResultWithStayTime counts from fragment
     * creation, not from when the page finishes loading.
     */
    private var startTime = 0L  // 启动时间戳
    /**
     * Set by faceVerifyCallBack; once true, closeWebView finishes the activity without setting the
     * stay-time result.
     */
    private var faceVerified = false    // 是都经过人脸识别
    /**
     * Mirrors the last onHiddenChanged value so onPause/onResume skip the page notification while
     * hidden, because onHiddenChanged has already sent it.
     */
    private var hidden = false
    /**
     * False between onPause and onResume; openExternalUrl reports wake-up events only while this
     * is true.
     */
    private var resumed = true

    /**
     * Empty when the "url" argument is missing; loaded once at the end of onViewCreated.
     */
    private var url = ""
    /**
     * Only the value 1 shows the title bar. When an arguments bundle exists without "showTitle",
     * getInt returns 0 and the bar is hidden; the field default of 1 applies only when there is no
     * bundle at all.
     */
    private var showTitleMode = 1   // 是否显示顶部导航栏
    /**
     * Handed to the page by getBehaviorValue, which does nothing while this is empty and clears it
     * 3 seconds after delivering it.
     */
    var pendingJsResult = ""
    /**
     * Consulted by handleBack only when the WebView cannot go back or webBackEnabled is false;
     * when true, the activity finishes with the stay-time result.
     */
    private var finishOnBack = true     // 有回退历史时，回退，没有的时候是否退出
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    @JvmField val handler = Handler()
    /**
     * Stays true without an arguments bundle, but with one, getBoolean defaults to false, so the
     * reload button is hidden unless "need_web_refresh_btn" is set to true.
     */
    private var showRefreshButton = true
    /**
     * When false, handleBack ignores WebView history and goes straight to the finishOnBack
     * decision.
     */
    private var webBackEnabled = true   //网页的回退事件，控制返回在WebView中
    @JvmField var onDismissCallback: () -> Unit = {}
    /**
     * Invoked instead of finishing the activity when isWebDialog is true; the default does
     * nothing.
     */
    private var onCloseCallback: () -> Unit = {}

    @JvmField val logTag: String = "WEB_VIEW_INTERFACE"
    @JvmField var ready = true  // 首个页面加载完成后清一次历史
    /**
     * Answered in onActivityResult for request code 1023 and then cleared, so each chooser gets
     * exactly one answer.
     */
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null  // 选择文件的回调，选完或取消时应答

    /**
     * Order matters: views are bound first, then settings and clients are applied and the "bridge"
     * object is added before loadUrl. The page therefore starts with the JavaScript interface and
     * settings already in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        this.webView = view.findViewById(R.id.web_view)
        this.titleBar = rootView.findViewById(R.id.title_bar)
        this.btnBack = rootView.findViewById(R.id.btn_back)
        this.btnClose = rootView.findViewById(R.id.btn_close)
        this.btnReload = rootView.findViewById(R.id.btn_reload)
        val btnOther = rootView.findViewById<ImageView>(R.id.btn_other)
        this.tvTitle = rootView.findViewById(R.id.tv_title)
        val btnOtherTxt = rootView.findViewById<TextView>(R.id.btn_other_txt)
        this.pageProgressBar = rootView.findViewById(R.id.page_progress_bar)

        //配置标题栏
        if (showTitleMode == 1) {
            titleBar.visibility = View.VISIBLE
        } else {
            titleBar.visibility = View.GONE
        }

        // Shares handleBack with the bridge's callBackUrl, so the button and the page follow the
        // same history-then-finish rule.
        val backOnClick = object : View.OnClickListener {

            override fun onClick(v: View?) {
                handleBack(this@WebViewFragment)
            }
        }
        btnBack.setOnClickListener(backOnClick)

        // In dialog mode the host decides what closing means; otherwise the result is set before
        // finish so the caller receives the stay time.
        val closeOnClick = object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (isWebDialog) {
                    onCloseCallback.invoke()
                } else {
                    setResultWithStayTime()
                    activity?.finish()
                }
            }
        }
        btnClose.setOnClickListener(closeOnClick)

        val realReload = object : View.OnClickListener {

            override fun onClick(v: View?) {
                webView.reload()
            }
        }
        btnReload.setOnClickListener(realReload)

        //是否有关闭按钮
        btnClose.visibility = View.GONE
        //是否有刷新按钮
        if (!showRefreshButton) btnReload.visibility = View.GONE

        //系统版本高于sdk21的，https页面可加载http的图片和视频，不加载http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP content such as images while
            // blocking riskier HTTP content such as scripts.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //仅可调试的构建开启WebView的调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (view.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // The FLAG_DEBUGGABLE check limits remote WebView debugging to debuggable builds; the
            // setting applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(true)
        }
        //允许使用cookie
        try {
            // Exceptions from CookieManager are printed and ignored, so the page still loads
            // without cookie support.
            CookieManager.getInstance().setAcceptCookie(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //允许使用三方cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are a per-WebView setting available only from API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }


        //加载JavaScript
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        //设置自适应屏幕，两者合用
        webView.settings.saveFormData = true//保存表单数据
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true // 自适应屏幕
        webView.settings.setSupportZoom(true) // 支持缩放
        webView.settings.textZoom = 100// 设置文本的缩放百分比
        webView.settings.builtInZoomControls = true // 开启缩放功能
        webView.settings.displayZoomControls = false// 不显示缩放按钮
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS//适应内容大小
        webView.settings.domStorageEnabled = true //设置缓存
        webView.settings.databaseEnabled = true //数据库缓存
        webView.settings.loadsImagesAutomatically = true  //自动加载图片
        webView.settings.allowFileAccess = true//是否允许访问文件
        webView.settings.setAppCacheEnabled(true)
        val cachePath = context?.cacheDir?.absolutePath
        webView.settings.setAppCachePath(cachePath)
        //最大的缓存大小
        webView.settings.setAppCacheMaxSize((1024 * 1024 * 800).toLong())


        val userAgent = webView.settings.userAgentString.toString()
        webView.settings.userAgentString = userAgent

        // Full-screen pages get an opaque background; in dialog mode the progress bar is hidden
        // and the background is made fully transparent so the host layout shows through.
        if (!isWebDialog) {
            webView.setBackgroundColor(Color.parseColor("#FF1A1A23"))
        } else {
            pageProgressBar.visibility = View.GONE
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.background.alpha = 0
        }


        val progressChromeClient = ProgressChromeClient(this)

        webView.webChromeClient = progressChromeClient

        webView.webViewClient = PageWebViewClient(this)

        // Exposes JsBridge to page scripts as window.bridge; it must be added before loadUrl to be
        // visible to the first page.
        webView.addJavascriptInterface(JsBridge(), "bridge")
        webView.loadUrl(url)

        super.onViewCreated(view, savedInstanceState)
    }

    open inner class JsBridge {

        //提供js调用方法
        @JavascriptInterface
        fun closeWebView() {
            // Same branches as the close button, except that a completed face verification skips
            // setting the result.
            if (isWebDialog) {
                onCloseCallback.invoke()
            } else {
                if (faceVerified) {
                    activity?.finish()
                    return
                }
                setResultWithStayTime()
                activity?.finish()
            }
        }

        @JavascriptInterface
        fun closeWebViewForPreloadWeb(res: String?) {}

        /**
         * The page passes the name of a global function. With jsCallback "onValue" and
         * pendingJsResult "abc", the page receives javascript:window.onValue('abc'). Because the
         * value is cleared 3000 ms later, repeated calls within that window get the same value.
         */
        @JavascriptInterface
        fun getBehaviorValue(jsCallback: String) {
            if (TextUtils.isEmpty(pendingJsResult)) return
            webView.post(
                Runnable {
                    webView.loadUrl("javascript:window.$jsCallback('$pendingJsResult')")
                    rootView.postDelayed(Runnable {
                        // 延迟清空结果数据
                        pendingJsResult = ""
                    }, 3 * 1000)
                })
        }


        //隐藏本页面的关闭按钮
        @JavascriptInterface
        fun hideTitleCloseButton() {
            // Posted because view changes must run on the main thread, while bridge calls arrive
            // on a background thread.
            AdLogger.info("web", "隐藏关闭按钮")
            rootView.post(Runnable { btnClose.visibility = View.GONE })
        }

        //提供js调用方法 判断第三方应用是否已安装
        @JavascriptInterface
        fun isThirdAppInstalled(appPackageName: String): Boolean {
            // Returns false when getPackageInfo throws NameNotFoundException; the lookup uses the
            // SDK's application context rather than the fragment's activity.
            var packageInfo: PackageInfo? = null
            try {
                packageInfo = WelsatroAdSdk.getAppContext().getPackageManager().getPackageInfo(appPackageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return packageInfo != null
        }

        //提供js调用方法 打开第三方应用
        @JavascriptInterface
        fun openThirdApp(appPackageName: String) {
            // Does nothing without an activity. An empty package name or a package with no launch
            // intent shows a toast; a successful launch returns before the toast.
            val activity = this@WebViewFragment.activity
            if (activity != null) {
                var msg = ""
                if (TextUtils.isEmpty(appPackageName))
                    msg = "包名为空，请检查后重试"
                else {
                    val intent = activity.getPackageManager().getLaunchIntentForPackage(appPackageName)
                    if (intent != null) {
                        activity.startActivity(intent)
                        return
                    } else {
                        msg = "手机上未安装此应用"
                    }
                }

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }

        //提供js调用方法 用浏览器打开指定地址
        @JavascriptInterface
        fun openWithBrowser(url: String) {
            // Wraps the VIEW intent in a chooser, so the user picks the handling app each time
            // instead of a default being used.
            val activity = this@WebViewFragment.activity
            if (activity != null) {
                when {
                    TextUtils.isEmpty(url) -> Toast.makeText(activity, "链接为空，请检查后重试", Toast.LENGTH_SHORT).show()
                    else -> {
                        val browsable = Intent()
                        browsable.action = Intent.ACTION_VIEW
                        val url_parse = Uri.parse(url)
                        browsable.data = url_parse
                        activity.startActivity(Intent.createChooser(browsable, "请选择浏览器"))
                    }
                }
            }
        }

        //提供js调用方法 对页面刷新之前动作的回调方法
        @JavascriptInterface
        fun callBackUrl() {
            // handleBack touches the WebView, so it is posted to the main thread rather than run
            // on the bridge thread.
            rootView.post(Runnable { handleBack(this@WebViewFragment) })
        }

        //提供js调用方法 获取下载状态
        @JavascriptInterface
        fun getDownloadStatus(jsGetMethodName: String, callBackName: String) {
            // runOnUiThread is needed because loadUrl must be called on the main thread. The named
            // function always receives '0' here, and any exception is swallowed.
            val activity = this@WebViewFragment.activity
            if (activity != null) {
                activity.runOnUiThread(Runnable {
                    try {
                        var downloadStatu = 0 // 0 - 未下载

                        //注意：方法名为调用时传递进来的方法名！方法名为调用时传递进来的方法名！方法名为调用时传递进来的方法名！重要的事情说三遍！
                        webView.loadUrl("javascript:window.$jsGetMethodName('$downloadStatu')")
                        Log.d("webViewFragment", "getDownloadStatus:javascript:window.$jsGetMethodName('$downloadStatu')")

                    } catch (e: Exception) {

                    }
                })
            }
        }

        //提供js调用方法 安装APP
        @JavascriptInterface
        fun installAPP(planId: String, fileName: String) {}

        //提供js调用方法 打开页面
        @JavascriptInterface
        open fun openPage(url: String) {
            // The argument is URL-decoded first, so "tel%3A123" becomes "tel:123" and opens the
            // dialer with the number filled in but not called. Other schemes go to ACTION_VIEW.
            // Catching Throwable covers decode errors, missing handlers and a detached fragment,
            // and logs them under logTag.
            rootView.post(Runnable {
                try {
                    val uri = Uri.parse(URLDecoder.decode(url, "UTF-8"))
                    if ("tel" == uri.scheme) {
                        val tel = Intent(Intent.ACTION_DIAL, uri)
                        startActivity(tel)
                    } else {
                        val browsable = Intent()
                        browsable.action = Intent.ACTION_VIEW
                        browsable.data = uri
                        activity?.startActivity(browsable)
                    }
                } catch (t: Throwable) {
                    Log.e(logTag, t.message, t)
                }
            })
        }

        //提供js调用方法 设置导航栏颜色
        @JavascriptInterface
        fun setNavBackColor(color: String) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; any other string
            // throws IllegalArgumentException, which is printed and leaves the colour unchanged.
            rootView.post(Runnable {
                try {
                    titleBar.setBackgroundColor(Color.parseColor(color))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })
        }

        //提供js调用方法 显示导航栏标题
        @JavascriptInterface
        fun showTitle(title: String) {
            // Posted to the main thread; failures are logged instead of reaching the bridge
            // caller.
            rootView.post(Runnable {
                try {
                    tvTitle.text = title
                } catch (t: Throwable) {
                    Log.e(logTag, t.message, t)
                }
            })
        }

        //提供js调用方法 展示title
        @JavascriptInterface
        fun showTitleBar() {
            // Posted like the other view changes; it overrides whatever showTitleMode chose in
            // onViewCreated.
            rootView.post(Runnable { titleBar.visibility = View.VISIBLE })
        }

        //提供js调用方法 隐藏Title
        @JavascriptInterface
        fun hideTitleBar() {
            rootView.post(Runnable { titleBar.visibility = View.GONE })
        }

        //提供js调用方法 显示toast
        @JavascriptInterface
        fun toast(content: String) {
            ToastCompat.showSafeToast(context, content, Toast.LENGTH_SHORT)
        }

        /**
         * Only sets the flag; it takes effect the next time closeWebView runs.
         */
        @JavascriptInterface
        fun faceVerifyCallBack() {// 标记已经人脸识别过
            faceVerified = true
        }
    }


    /**
     * Integer division truncates to whole seconds: a start of 10,000 ms and an end of 17,900 ms
     * give 7. The value is stored as a Long extra "TIME_PAGE_STAY" with RESULT_OK; without an
     * activity nothing is set.
     */
    fun setResultWithStayTime() {
        try {
            val endTime = System.currentTimeMillis()
            val intent = Intent()
            intent.putExtra("TIME_PAGE_STAY", (endTime - startTime) / 1000)
            activity?.setResult(Activity.RESULT_OK, intent)
        } catch (e: Exception) {
            Log.i(logTag, e.message.toString())
        }

    }

    /**
     * Works on the fragment passed in, and every caller here passes this fragment. History is used
     * only when it exists and webBackEnabled is true; otherwise the activity finishes if
     * finishOnBack is set, and else nothing happens. Exceptions are printed.
     */
    fun handleBack(fragment: WebViewFragment) {
        try {
            if (fragment.webView.canGoBack() && fragment.webBackEnabled) {
                fragment.webView.goBack()
            } else if (fragment.finishOnBack) {
                fragment.setResultWithStayTime()
                fragment.activity?.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* 打开外部应用或链接
    */
    fun openExternalUrl(anUrl: String?) {
        if (null != anUrl) {
            if (anUrl.contains("weixin://")) {//支持微信打开
                try {
                    val mApi = WxApiProvider.getWxApi(context)
                    if (mApi.isWXAppInstalled) {
                        mApi.openWXApp()
                    }
                } catch (ignored: Throwable) {
                    ToastCompat.showSafeToast(context, "打开微信失败", Toast.LENGTH_SHORT)
                }

            } else {
                // URI_INTENT_SCHEME lets "intent:" style URIs carry their own action, data and
                // extras.
                val browsable = Intent.parseUri(anUrl, Intent.URI_INTENT_SCHEME)
                browsable.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector, together with CATEGORY_BROWSABLE, limits the
                // launch to activities that declare themselves browsable instead of any explicit
                // target named in the URI.
                browsable.component = null
                browsable.selector = null
                browsable.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // startActivityIfNeeded returns false without launching when this activity is
                // itself the best match. Request code 101 comes back to onActivityResult, which
                // handles only 1023.
                activity?.startActivityIfNeeded(browsable, 101)
            }
            if (resumed) {
                //埋点 跳转第三方应用
                if (!webSource.isNullOrEmpty() && (webSource == "drawad" || webSource == "reward")) {
                    if (anUrl.contains("weixin://")) {//支持微信打开
                        AdLogger.debug(logTag, "埋点 跳转微信")
                        val wakeUpPlanLog = WakeUpPlanHolder.getInstance()
                        if (wakeUpPlanLog.drawPlan != null || wakeUpPlanLog.rewardPlan != null) {
                            val rewardPlan = wakeUpPlanLog.rewardPlan
                            if (webSource == "reward" && rewardPlan != null) {
                                EventReporter.InstanceHolder.INSTANCE.reportShow("view_wake_up", "唤醒微信", "ad_wake_up_weixin", "0", rewardPlan)
                            } else if (webSource == "drawad") {
                                val drawPlan = wakeUpPlanLog.drawPlan
                                if (drawPlan != null) {
                                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_wake_up", "唤醒微信", "ad_wake_up_weixin", "0", drawPlan)
                                }
                            }
                        }
                    } else if (anUrl.contains("alipay")) {
                        AdLogger.debug(logTag, "埋点 跳转支付宝")
                        val wakeUpPlanLog = WakeUpPlanHolder.getInstance()
                        if (wakeUpPlanLog.drawPlan != null || wakeUpPlanLog.rewardPlan != null) {
                            val rewardPlan = wakeUpPlanLog.rewardPlan
                            if (webSource == "reward" && rewardPlan != null) {
                                EventReporter.InstanceHolder.INSTANCE.reportShow("view_wake_up", "唤醒支付宝", "ad_wake_up_alipay", "0", rewardPlan)
                            } else if (webSource == "drawad") {
                                val drawPlan = wakeUpPlanLog.drawPlan
                                if (drawPlan != null) {
                                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_wake_up", "唤醒支付宝", "ad_wake_up_alipay", "0", drawPlan)
                                }
                            }
                        }
                    }
                    //跳转第三方app
                    AdLogger.debug(logTag, "埋点 跳转第三方app")
                    val wakeUpPlanLog = WakeUpPlanHolder.getInstance()
                    if (wakeUpPlanLog.drawPlan != null || wakeUpPlanLog.rewardPlan != null) {
                        // The return only ends the method early, so a "reward" source never
                        // reaches the drawad check below.
                        if (webSource == "reward") {
                            val rewardPlan = wakeUpPlanLog.rewardPlan
                            if (rewardPlan != null)
                                EventReporter.InstanceHolder.INSTANCE.reportClickWithMessage("view_wake_up", "h5唤醒App", "h5_wake_up_app", "0", rewardPlan, anUrl)
                            return
                        }
                        if (webSource == "drawad") {
                            val drawPlan = wakeUpPlanLog.drawPlan
                            if (drawPlan != null)
                                EventReporter.InstanceHolder.INSTANCE.reportClickWithMessage("view_wake_up", "h5唤醒App", "h5_wake_up_app", "0", drawPlan, anUrl)
                        }
                    }

                }
            }
        }
    }

    /**
     * Tells the page it became hidden or visible; the fields that onPause/onResume check are
     * updated first.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (this.hidden) {
            webView.loadUrl("javascript:window.bridge.onHidden()")
        } else {
            webView.loadUrl("javascript:window.bridge.onShow()")
        }
    }

    /**
     * resumed is cleared first so external launches reported while paused are skipped. The page is
     * told it is hidden only if onHiddenChanged has not already done so.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        CookieSyncManager.getInstance().stopSync()
        webView.onPause()
        if (!hidden) {
            webView.loadUrl("javascript:window.bridge.onHidden()")
        }
    }

    /**
     * Mirrors onPause: cookie sync and WebView timers restart, and a visible page is told it is
     * shown again.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        CookieSyncManager.getInstance().startSync()
        webView.onResume()
        if (!hidden) {
            webView.loadUrl("javascript:window.bridge.onShow()")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val shareInfo = context.getSharedPreferences("welsatro_user_info", Context.MODE_PRIVATE)
        val accessToken = shareInfo.getString("access_token", "")
    }

    /**
     * Arguments override the field defaults only when a bundle is present; see showTitleMode and
     * showRefreshButton for how missing keys change defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        val args = arguments
        if (args != null) {
            //通过参数传递url
            url = args.getString("url") ?: ""
            //是否显示标题栏
            showTitleMode = args.getInt("showTitle")
            showRefreshButton = args.getBoolean("need_web_refresh_btn")
            webSource = args.getString("web_source")
            if (!webSource.isNullOrEmpty()) {
                AdLogger.debug(logTag, "web_source = $webSource")
            }
            // Read in onCreate, before onViewCreated chooses the background and progress-bar
            // visibility from it.
            isWebDialog = args.getBoolean("isWebDialog", false)
        }
    }

    /**
     * Only request code 1023 is handled. The first picked Uri is passed on; a cancel or missing
     * data passes null, which tells the WebView the chooser was dismissed. The callback is then
     * cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1023) {
            val picked = data?.data
            filePathCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK && picked != null) arrayOf(picked) else null)
            filePathCallback = null
        }
    }

    /**
     * Inflates through the activity's inflater rather than the one passed in, attaching to
     * container only for layout parameters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_web, container, false)
    }

    /**
     * The WebView is detached from its parent before stopping and destroying it; the non-null
     * assertion throws if it has no parent. super.onDestroy runs last, after the WebView is torn
     * down.
     */
    override fun onDestroy() {
        val parent = webView.parent!! as ViewGroup
        parent.removeView(webView)

        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    /**
     * Includes the loaded URL so log output can tell instances apart.
     */
    override fun toString(): String {
        return "WebViewFragment:url" + this.url
    }
}
