/*
 * Prefixes the media renderer segment to a service path and sends it as a POST with the given
 * schema and action.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.obsolete.SonosValue;

abstract class MediaRendererMessage extends SonosPostMessage {

    MediaRendererMessage(String path, String schema, String action) {
        super(path(SonosValue.MEDIA_RENDERER, path),
                schema,
                action);
    }

}
