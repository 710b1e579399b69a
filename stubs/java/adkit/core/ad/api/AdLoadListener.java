// Stand-in for the BigWin ad SDK's AdLoadListener: load results, keyed by the ad unit id.
package adkit.core.ad.api;

public interface AdLoadListener {
    void onAdLoaded(String sid);

    void onError(String sid);
}
