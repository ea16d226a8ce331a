// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: thrown when no banner height is known for the dimension.
package com.smaato.soma.exception;

public class BannerHeightForAdDimensionFailed extends Exception {
}
