/*
 * Fixes the verb to POST for SOAP-style messages with a path, schema and action.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.util.http.HttpVerb;

abstract class SonosPostMessage extends SonosMessage {

    SonosPostMessage(String path, String schema, String action) {
        super(HttpVerb.POST, path, schema, action);
    }

}
