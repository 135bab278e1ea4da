/*
 * Holds a stream URI and its metadata as given, for the queue command's play-collection message.
 */
package be.jalrovan.boseclient.domain;

import be.jalrovan.audiointerface.domain.AudioCollection;

/**
 * A stream to queue, with its metadata.
 */
public class BoseCollection implements AudioCollection {

    private String streamUri;
    private String metaData;

    /**
     * Neither value is checked or changed, so ampersands and markup stay as typed.
     */
    public BoseCollection(String streamUri, String metaData) {
        this.streamUri = streamUri;
        this.metaData = metaData;
    }

    public String getStreamUri() {
        return streamUri;
    }

    public String getMetaData() {
        return metaData;
    }
}
