/*
 * Contract for sinks made by SessionFactory: reports an UpdateStatus and accepts delivery by
 * response with config, partial or full request, or file, each through a ResponseListener.
 */
package app.core;

import java.io.File;

public interface ImageSink {
    UpdateStatus getStatus();

    void deliverWithCallback(UpdateRequest request, UpdateConfig config, ResponsePayload response, ResponseListener listener);

    void deliverPartial(UpdateRequest request, ResponseListener listener);

    void deliverFull(UpdateRequest request, ResponseListener listener);

    void deliverFile(File file, ResponseListener listener);
}
