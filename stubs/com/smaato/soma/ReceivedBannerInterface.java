// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: a received banner and its status.
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {
    BannerStatus getStatus();
}
