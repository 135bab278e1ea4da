/*
 * A key press carrying the stop key value.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseValue;

public class StopMessage extends KeyPressMessage implements be.jalrovan.audiointerface.message.StopMessage {

    public StopMessage() {
        super(BoseValue.KEY_VALUE_STOP.getValue());
    }

}
