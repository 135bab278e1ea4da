/*
 * GET request on the now-playing resource; GetTransportInfoMessage sends the same request under
 * the same interface.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.FindCurrentPlayerStateMessage;
import be.jalrovan.boseclient.protocol.BoseRequest;

public class GetCurrentTrackDetailsMessage extends BoseGetMessage implements FindCurrentPlayerStateMessage {

    public GetCurrentTrackDetailsMessage() {
        super(path(BoseRequest.NOW_PLAYING));
    }

}
