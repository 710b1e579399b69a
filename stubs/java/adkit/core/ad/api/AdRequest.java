// Stand-in for the BigWin ad SDK's AdRequest: holds the ad unit id of a load.
package adkit.core.ad.api;

public class AdRequest {
    final String adUnitId;

    private AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private String adUnitId;

        /** Accepted and ignored: the placeholder fills its container. */
        public Builder setWidth(int width) {
            return this;
        }

        /** Accepted and ignored: the placeholder fills its container. */
        public Builder setHeight(int height) {
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
