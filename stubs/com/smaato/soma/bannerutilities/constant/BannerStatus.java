// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: the status of a received banner.
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
    SUCCESS,
    ERROR
}
