/*
 * GET request on the heart-beat resource, sent through the heart-beat message interface.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseRequest;

public class HeartBeatMessage extends BoseGetMessage implements be.jalrovan.audiointerface.message.HeartBeatMessage {

    public HeartBeatMessage() {
        super(path(BoseRequest.HEART_BEAT));
    }

}
