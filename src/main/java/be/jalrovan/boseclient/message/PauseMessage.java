/*
 * A key press carrying the pause key value.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseValue;

public class PauseMessage extends KeyPressMessage implements be.jalrovan.audiointerface.message.PauseMessage {

    public PauseMessage() {
        super(BoseValue.KEY_VALUE_PAUSE.getValue());
    }

}
