// Stand-in for the BigWin ad SDK's AdInteractionListener: show events, keyed by the ad unit id.
package adkit.core.ad.api;

public interface AdInteractionListener {
    void onAdShow(String sid);

    void onRewardedVideo(String sid);

    void onAdClicked(String sid);

    void onAdClose(String sid);

    void onAdError(String sid);
}
