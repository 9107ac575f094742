// Stand-in for the AdMob SDK's AdRequest, which no registry here serves. It carries nothing: no
// ad is ever requested or loaded.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
