// Stand-in for the Kuaishou ad SDK's KsScene: the pos id of a load.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * count is ignored; the real builder sets how many ads a load asks for.
         */
        public Builder adNum(int count) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
