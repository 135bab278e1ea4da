/*
 * POSTs a release of the given key value to the key resource, in the same body shape as a key
 * press.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseRequest;

public class KeyReleaseMessage extends BosePostMessage {

    public KeyReleaseMessage(String keyValue) {
        super(path(BoseRequest.KEY));
        setPostBody("<key state=\"release\" sender=\"Gabbo\">"+keyValue+"</key>");
    }

}
