/*
 * GET request on the now-playing resource, with the same path and verb as
 * GetCurrentTrackDetailsMessage.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.FindCurrentPlayerStateMessage;
import be.jalrovan.boseclient.protocol.BoseRequest;

public class GetTransportInfoMessage extends BoseGetMessage implements FindCurrentPlayerStateMessage {

    public GetTransportInfoMessage() {
        super(path(BoseRequest.NOW_PLAYING));
    }

}
