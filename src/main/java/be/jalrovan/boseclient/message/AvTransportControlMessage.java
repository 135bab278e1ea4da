/*
 * Base for AV transport control actions, fixing the service path and schema so subclasses only
 * supply an action name.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.obsolete.SonosValue;

abstract class AvTransportControlMessage extends MediaRendererMessage {

    AvTransportControlMessage(String action) {
        super(path(SonosValue.AV_TRANSPORT, SonosValue.CONTROL),
                SonosValue.AV_TRANSPORT.toString(),
                action);
    }

}
