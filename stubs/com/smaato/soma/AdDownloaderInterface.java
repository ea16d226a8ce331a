// Stand-in for the Smaato SOMA ad SDK, which no registry here serves: the downloader handed to listeners.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
