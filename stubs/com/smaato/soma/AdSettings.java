// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: a banner's ad settings (stored only).
package com.smaato.soma;

import com.smaato.soma.exception.BannerHeightForAdDimensionFailed;

public class AdSettings {

    private long publisherId;
    private long adspaceId;
    private AdDimension adDimension = AdDimension.DEFAULT;

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(long adspaceId) {
        this.adspaceId = adspaceId;
    }

    public void setAdDimension(AdDimension adDimension) {
        this.adDimension = adDimension;
    }

    /** Height in dp of the banner for the dimension; DEFAULT is 50. */
    public int getBannerHeight() throws BannerHeightForAdDimensionFailed {
        return 50;
    }
}
