// Stand-in for the BigWin ad SDK's TouchRecorder: logs each touch it is given.
package adkit.base.ad.touch;

import android.util.Log;
import android.view.MotionEvent;

public class TouchRecorder {
    public static void recordTouch(MotionEvent ev) {
        Log.d("AdKit", "recordTouch " + ev.getActionMasked() + " " + ev.getX() + "," + ev.getY());
    }
}
