/*
 * Builds an AV transport control request that adds a stream URI and its metadata to the player
 * queue, filling the instance id, first-track number and enqueue-as-next parameters with fixed
 * defaults.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.PlayCollectionMessage;
import be.jalrovan.boseclient.protocol.obsolete.SonosParameter;
import be.jalrovan.boseclient.protocol.obsolete.SonosValue;

import org.unbescape.xml.XmlEscape;

public class AddUriToQueueMessage extends AvTransportControlMessage implements PlayCollectionMessage {

    public AddUriToQueueMessage(String streamUri, String metaData) {
        super(SonosValue.ADD_URI_TO_QUEUE.toString());

        set(SonosParameter.INSTANCEID, SonosValue.DEFAULT_INSTANCEID);
        set(SonosParameter.ENQUEUED_URI, XmlEscape.escapeXml10(streamUri));
        set(SonosParameter.ENQUEUED_URI_META_DATA, XmlEscape.escapeXml10(metaData));
        set(SonosParameter.DESIRED_FIRST_TRACK_NUMBER_ENQUEUED, SonosValue.DEFAULT_DESIRED_FIRST_TRACK_NUMBER_ENQUEUED);
        set(SonosParameter.ENQUEUE_AS_NEXT, SonosValue.DEFAULT_ENQUEUE_AS_NEXT);
    }

}
