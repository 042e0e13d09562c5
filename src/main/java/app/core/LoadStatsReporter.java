/*
 * Builds event payloads for download and unpack statistics and sends them through the concrete
 * subclass's dispatcher. That subclass must be a ModuleEventListener, because getEventDispatcher
 * casts this to read its fetcher field. Errors go to a shared static reporter instead.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Abstract base class for reporting dex module download/install progress
 */
public abstract class LoadStatsReporter {

    // Get event dispatcher (from ModuleEventListener)
    public EventDispatcher getEventDispatcher() {
        return ((ModuleEventListener)this).fetcher;
    }

    // Get error logger
    public ErrorReporter2 getEventLogger() {
        return ErrorReporter3.errorReporter;
    }

    // Log download statistics event
    public void logDownloadStats(boolean flag1, int downloadMethod, long timestamp,
                                 List modules, Long bytesDownloaded, Long totalBytes, List attempts) {
        // Only non-null values are added, each as a string. downloadMethod becomes the dispatch
        // priority and flag1 the immediate flag of event type 4.
        Map data = new HashMap();
        if (bytesDownloaded != null) {
            data.put("bytes_download", String.valueOf(bytesDownloaded));
        }
        if (totalBytes != null) {
            data.put("total_bytes", String.valueOf(totalBytes));
        }
        if (attempts != null) {
            data.put("attempts", attempts.toString());
        }
        this.getEventDispatcher().dispatch((byte)4, downloadMethod, flag1, timestamp, modules, data);
    }

    // Log module unpack result
    public void logUnpackResult(boolean flag1, long timestamp, String moduleName, Boolean wasUnpacked) {
        // was_unpacked is stored as a Boolean, not a string. A null moduleName sends a null module
        // collection; the event is type 0 with priority 0.
        Map m = new HashMap();
        if (wasUnpacked != null) {
            m.put("was_unpacked", wasUnpacked);
        }
        Collection modules = null;
        if (moduleName != null) {
            modules = Collections.singleton(moduleName);
        }

        this.getEventDispatcher().dispatch((byte)0, 0, flag1, timestamp, modules, m);
    }
}
