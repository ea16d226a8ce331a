// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: the banner size choice.
package com.smaato.soma;

public enum AdDimension {
    DEFAULT
}
