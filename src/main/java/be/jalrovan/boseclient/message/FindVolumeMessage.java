/*
 * GET request on the volume resource; SetVolumeMessage posts to the same path.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseRequest;

public class FindVolumeMessage extends BoseGetMessage implements be.jalrovan.audiointerface.message.FindVolumeMessage {

    public FindVolumeMessage() {
        super(path(BoseRequest.VOLUME));
    }

}
