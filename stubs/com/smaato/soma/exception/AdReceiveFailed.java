// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: thrown by a listener that fails on a received ad.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
}
