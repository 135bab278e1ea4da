/*
 * GET request on the info resource, serving as the lookup for player details.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.FindPlayerDetailsMessage;
import be.jalrovan.boseclient.protocol.BoseRequest;

public class DeviceDescriptionMessage extends BoseGetMessage implements FindPlayerDetailsMessage {

    public DeviceDescriptionMessage() {
        super(path(BoseRequest.INFO));
    }

}
