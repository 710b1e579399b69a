/*
 * Lazily creates one shared holder on the first getInstance() call; its listener field is the ad
 * callback that the abandon-reward handler notifies on skip.
 */
package ad.webview;

import com.welsatro.ad.callback.AdLoadCallback;

/**
 * 激励广告事件持有者（单例）。
 */
public class AdEventHolder {
    /** 激励视频注册的广告回调 */
    public AdLoadCallback listener;
    public static AdEventHolder instance;

    /**
     * 获取单例实例，首次调用时创建
     *
     * @return 事件持有者
     */
    public static AdEventHolder getInstance() {
        if (instance == null) {
            instance = new AdEventHolder();
        }
        return instance;
    }
}
