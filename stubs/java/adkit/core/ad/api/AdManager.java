// Stand-in for the BigWin ad SDK's AdManager: no network; loads succeed for any non-blank unit id and show a plain placeholder.
package adkit.core.ad.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class AdManager {
    private static final String TAG = "AdKit";
    private static final AdManager INSTANCE = new AdManager();
    private final Set<String> ready = new HashSet<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, AdRequest request, AdLoadListener listener) {
        String id = request.adUnitId == null ? "" : request.adUnitId;
        Log.i(TAG, "loadAd " + id);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id.trim().isEmpty()) {
                listener.onError(id);
            } else {
                ready.add(id);
                listener.onAdLoaded(id);
            }
        });
    }

    /**
     * Puts the placeholder into the container, or with none into a full-screen dialog that counts
     * as a played-out video and closes itself after 5 s unless its close control was tapped first.
     */
    public void showAd(Activity activity, ViewGroup container, String unitId, AdInteractionListener listener) {
        Log.i(TAG, "showAd " + unitId + (container == null ? " full screen" : ""));
        if (!isAdReady(unitId)) {
            listener.onAdError(unitId);
            return;
        }
        FrameLayout block = new FrameLayout(activity);
        block.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(activity);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        block.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        block.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        Dialog dialog = container == null ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : null;
        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] closed = {false};
        Runnable onClose = () -> {
            if (closed[0]) return;
            closed[0] = true;
            handler.removeCallbacksAndMessages(null);
            if (dialog != null) {
                dialog.dismiss();
            } else {
                container.removeView(block);
            }
            listener.onAdClose(unitId);
        };
        block.setOnClickListener(v -> listener.onAdClicked(unitId));
        close.setOnClickListener(v -> onClose.run());
        if (dialog == null) {
            container.addView(block, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            dialog.setCancelable(false);
            dialog.setContentView(block);
            dialog.show();
        }
        listener.onAdShow(unitId);
        if (dialog != null) {
            listener.onRewardedVideo(unitId);
            handler.postDelayed(onClose, 5000);
        }
    }

    public boolean isAdReady(String unitId) {
        return ready.contains(unitId);
    }

    public void destroyAd(String unitId) {
        Log.i(TAG, "destroyAd " + unitId);
        ready.remove(unitId);
    }
}
