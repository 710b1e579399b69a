// Stand-in helper shared by the CSJ, GDT and Kuaishou ad SDK stand-ins: the plain placeholder ad view, main-thread answers, file URLs.
package stubs.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A solid block with the word AD and a close control: a tap on the block runs onClick, the close
 * control ends the ad with onClose (removing the block, or dismissing its dialog).
 */
public final class Placeholder extends FrameLayout {
    private Dialog dialog;
    private boolean ended;

    public Placeholder(Context context, Runnable onClick, Runnable onClose) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        label("AD", Gravity.CENTER);
        label("X", Gravity.TOP | Gravity.END).setOnClickListener(v -> end(onClose));
        setOnClickListener(v -> run(onClick));
    }

    private TextView label(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Runs onShow on the main thread once the block is attached to a window. */
    public Placeholder whenShown(Runnable onShow) {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                removeOnAttachStateChangeListener(this);
                onMain(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return this;
    }

    /** Ends the ad with onEnd after 5 s, as a played-out ad does, unless it was closed first. */
    public void endAfter5s(Runnable onEnd) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> end(onEnd), 5000);
    }

    private void end(Runnable callback) {
        if (ended) {
            return;
        }
        ended = true;
        if (dialog != null) {
            dialog.dismiss();
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        run(callback);
    }

    /** Shows a placeholder in a plain full-screen dialog, for ads that come without a container. */
    public static Placeholder inDialog(Activity activity, Runnable onClick, Runnable onClose) {
        Placeholder view = new Placeholder(activity, onClick, onClose);
        view.dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        view.dialog.setCancelable(false);
        view.dialog.setContentView(view);
        view.dialog.show();
        return view;
    }

    /** Answers a load on the main thread: error for a blank id, else ok. */
    public static void load(String id, Runnable error, Runnable ok) {
        onMain(id == null || id.trim().isEmpty() ? error : ok);
    }

    public static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A file of the server replacement, under the welsatro.host setting. */
    public static String url(String name) {
        return System.getProperty("welsatro.host", "https://adxapi.example") + "/files/" + name;
    }

    private static void run(Runnable task) {
        if (task != null) {
            task.run();
        }
    }
}
