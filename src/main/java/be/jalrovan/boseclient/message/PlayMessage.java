/*
 * A key press carrying the play key value, used to resume playback.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.ResumeMessage;
import be.jalrovan.boseclient.protocol.BoseValue;

public class PlayMessage extends KeyPressMessage implements ResumeMessage {

    public PlayMessage() {
        super(BoseValue.KEY_VALUE_PLAY.getValue());
    }

}
