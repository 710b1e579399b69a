/*
 * Surface view that sizes itself to the video's pixel dimensions according to an aspect mode. The
 * player reports the size through onSizeChanged, which only stores it, so requestLayout must
 * follow for it to take effect. onMeasure starts from the size the parent offers and changes one
 * or both sides to keep the video's proportions; mode 2, or a video size not yet known, keeps the
 * offered size.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView implements SizeListener {

    /**
     * 2 fills the offered size, 1 fits the width, 5 fits the height, 3 has special handling for
     * portrait video, and any other value fits the video inside the offered area.
     */
    public int aspectMode = 0;

    public int videoWidth, videoHeight;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void onSizeChanged(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectMode != 2 && videoWidth > 0 && videoHeight > 0) {
            // Square video: both sides become the smaller offered side in every mode but 2.
            if (videoHeight == videoWidth ) {
                // square video: use the smaller side for both
                if (width > height) {
                    width = height;
                } else {
                    height = width;
                }
            } else {
                float aspectRatio = (float) videoWidth / videoHeight;
                //
                // The Video can be square, landscape or portrait
                //
                float ratio = Math.max((float) getScreenWidth() / videoWidth, (float) getScreenHeight() / videoHeight);

                if (aspectMode == 3) {

                    /* 对于竖视频，使横向占满屏幕，长度按照比例缩放 */
                    boolean doScale = aspectRatio < 1 && ratio > 1 && videoWidth >= 540;

                    // Scaling applies only to portrait videos at least 540 px wide that the screen
                    // can enlarge, that is, with ratio above 1.
                    if (doScale) {
                        // On large screens the view takes the video size times ratio, which can
                        // exceed the offered size: 720x1280 with ratio 1.828 measures 1316x2340.
                        if (getScreenWidth() >= 1080 && getScreenHeight() > 1920) {
                            //较高清屏，按比例放大铺满屏幕
                            width = (int)(videoWidth*ratio);
                            height = (int)(videoHeight*ratio);
                        } else {
                            height = (int) (width / aspectRatio);
                        }
                    } else {
                        /* 普通视频按照比例缩放 */
                        height = (int) (width / aspectRatio);
                    }

                    Log.e("Video-->", "doScale--" + doScale +"--ratio--" + ratio +"--video--" + videoHeight + "/" + videoWidth + "--" + height + "/" + width + "--Screen--" + getScreenHeight() + "/" + getScreenWidth());

                } else if (aspectMode == 1) {
                    height = (int) (width / aspectRatio);
                } else if (aspectMode == 5) {
                    width = (int) (height * aspectRatio);
                } else {

                    // Cross-multiplying compares the two aspect ratios in integers: a 1920x1080
                    // video offered 1080x1920 gives 3686400 against 1166400, so height becomes
                    // 1166400 / 1920 = 607 and the view is 1080x607.
                    int viewRatio = videoWidth * height;
                    int surfaceRatio = width * videoHeight;
                    if (viewRatio < surfaceRatio) {
                        width = viewRatio / videoHeight;
                    } else if (viewRatio > surfaceRatio) {
                        height = surfaceRatio / videoWidth;
                    }


                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectMode = aspectRatio;
    }

    private int getScreenWidth() {
        // Real metrics include the system bars, so on API 17+ with an Activity context this is the
        // full display; otherwise it falls back to the app's display metrics.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && getContext() instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            return dm.widthPixels;
        }
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && getContext() instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
