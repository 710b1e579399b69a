package app.player.ui;

/**
 * Receives the video's pixel size and asks the view to measure again.
 */
public interface SizeListener {
    void onSizeChanged(int videoWidth, int videoHeight);
    void requestLayout();
}
