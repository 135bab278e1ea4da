/*
 * A key press carrying the previous key value.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseValue;

public class PreviousMessage extends KeyPressMessage implements be.jalrovan.audiointerface.message.PreviousMessage {

    public PreviousMessage() {
        super(BoseValue.KEY_VALUE_PREVIOUS.getValue());
    }

}
