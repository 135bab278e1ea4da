/*
 * A Bose message sent with the GET verb to the given path.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.util.http.HttpVerb;

public class BoseGetMessage extends BoseMessage {

    public BoseGetMessage(String path) {
        super(HttpVerb.GET, path);
    }

}
