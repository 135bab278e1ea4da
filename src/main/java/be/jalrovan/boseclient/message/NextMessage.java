/*
 * A key press carrying the next key value.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseValue;

public class NextMessage extends KeyPressMessage implements be.jalrovan.audiointerface.message.NextMessage {

    public NextMessage() {
        super(BoseValue.KEY_VALUE_NEXT.getValue());
    }

}
