/*
 * A Bose message sent with the POST verb to the given path.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.util.http.HttpVerb;

public class BosePostMessage extends BoseMessage {

    public BosePostMessage(String path) {
        super(HttpVerb.POST, path);
    }

}
