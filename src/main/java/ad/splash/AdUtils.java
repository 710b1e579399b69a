package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welsatro.ad.WelsatroAdSdk;
import com.welsatro.ad.log.AdLogger;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * Small device, file and window helpers of the ad SDK.
 */
public final class AdUtils {

    /** {widthDp, heightDp} of the app context's display. */
    public static int[] getScreenWidthAndHeightDP() {
        // Needs WelsatroAdSdk.init first. Before that the app context is null and this throws.
        DisplayMetrics dm = WelsatroAdSdk.getAppContext().getResources().getDisplayMetrics();
        // Rounds to the nearest dp. For example, 1080 px at density 2.75 gives 392.7 + 0.5, which
        // becomes 393.
        return new int[]{(int) (dm.widthPixels / dm.density + 0.5f), (int) (dm.heightPixels / dm.density + 0.5f)};
    }

    /** The first non-loopback IPv4 address of the device, or "" when there is none. */
    public static String getLocalIpAddress(Context context) throws SocketException {
        // Interfaces are visited in system order and the first match wins. The context argument is
        // not used.
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                // A length of 4 keeps IPv4 only; IPv6 addresses are 16 bytes.
                if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    /** Folder name under the external cache dir, or the internal one when there is no external. */
    public static String getDiskCacheDir(Context context, String name) {
        // The external cache is null when shared storage is not available.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, name).getPath();
    }

    /** Asks the system installer to install the APK, shared through DownloadFileProvider. */
    public static void installApk(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider" and must match the manifest
            // provider. Otherwise getUriForFile throws, which is caught and logged below.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                    "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context start the installer. The grant lets the
            // installer read the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            AdLogger.error("welsatro_ad", "installApk failed: " + file, e);
        }
    }

    /** The text after the last '/', e.g. "a.apk" for "http://host/files/a.apk". */
    public static String getFileName(String url) {
        // With no '/' the whole string is returned; with a trailing '/' the result is "". Query
        // text is kept.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long ms) {
        // Truncates to whole seconds: 65,000 ms gives "01:05" and 3,725,000 ms gives "1:02:05".
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * A missing service or no active network both give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows or hides the status bar of the activity behind the context. */
    public static void setWindowFullscreen(Context context, boolean showStatusBar) {
        // Contexts that are not an Activity are ignored silently.
        if (!(context instanceof Activity)) return;
        if (showStatusBar) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
