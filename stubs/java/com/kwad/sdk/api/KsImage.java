// Stand-in for the Kuaishou ad SDK's KsImage: an image URL.
package com.kwad.sdk.api;

public class KsImage {
    private final String imageUrl;

    KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return true;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
