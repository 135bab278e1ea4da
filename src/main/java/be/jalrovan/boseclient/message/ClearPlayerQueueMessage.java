/*
 * AV transport control request that removes all tracks from the queue; its only parameter is the
 * default instance id.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.obsolete.SonosParameter;
import be.jalrovan.boseclient.protocol.obsolete.SonosValue;

public class ClearPlayerQueueMessage extends AvTransportControlMessage implements be.jalrovan.audiointerface.message.ClearPlayerQueueMessage {

    public ClearPlayerQueueMessage() {
        super(SonosValue.REMOVE_ALL_TRACKS_FROM_QUEUE.toString());

        set(SonosParameter.INSTANCEID, SonosValue.DEFAULT_INSTANCEID);
    }

}
