/*
 * GET request on the zone resource, serving as the lookup for group information.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.FindGroupInfoMessage;
import be.jalrovan.boseclient.protocol.BoseRequest;

public class FindZoneInfoMessage extends BoseGetMessage implements FindGroupInfoMessage {

    public FindZoneInfoMessage() {
        super(path(BoseRequest.ZONE));
    }

}
