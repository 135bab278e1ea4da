/*
 * POSTs a press of the given key value to the key resource inside a key element with a fixed
 * sender.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseRequest;

public class KeyPressMessage extends BosePostMessage {

    public KeyPressMessage(String keyValue) {
        super(path(BoseRequest.KEY));
        setPostBody("<key state=\"press\" sender=\"Gabbo\">"+keyValue+"</key>");
    }

}
