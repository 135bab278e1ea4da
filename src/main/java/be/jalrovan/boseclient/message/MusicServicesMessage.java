/*
 * GET request on the sources resource, serving as the lookup for audio sources.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.FindAudioSourcesMessage;
import be.jalrovan.boseclient.protocol.BoseRequest;

public class MusicServicesMessage extends BoseGetMessage implements FindAudioSourcesMessage {

    public MusicServicesMessage() {
        super(path(BoseRequest.SOURCES));
    }

}
