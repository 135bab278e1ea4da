/*
 * GET request on the presets resource, serving as this client's way to find collections.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.FindCollectionsMessage;
import be.jalrovan.boseclient.protocol.BoseRequest;

public class BrowseMessage extends BoseGetMessage implements FindCollectionsMessage {

    public BrowseMessage() {
        super(path(BoseRequest.PRESETS));
    }

}
