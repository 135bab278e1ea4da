/*
 * A key press carrying the mute key value, exposed through the mute message interface.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.MuteMessage;
import be.jalrovan.boseclient.protocol.BoseValue;

public class SetMuteMessage extends KeyPressMessage implements MuteMessage {

    public SetMuteMessage(boolean mute) {
        super(mute?BoseValue.KEY_VALUE_MUTE.getValue():BoseValue.KEY_VALUE_MUTE.getValue());
    }

}
