/*
 * AV transport control request that sets the play mode from shuffle and repeat flags, using the
 * default instance id.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.SetShuffleAndRepeatMessage;
import be.jalrovan.boseclient.protocol.obsolete.SonosParameter;
import be.jalrovan.boseclient.protocol.obsolete.SonosValue;

public class SetPlayModeMessage extends AvTransportControlMessage implements SetShuffleAndRepeatMessage {

    public SetPlayModeMessage(boolean shuffle, boolean repeat) {
        super(SonosValue.SET_PLAY_MODE.toString());

        set(SonosParameter.INSTANCEID, SonosValue.DEFAULT_INSTANCEID);
        set(SonosParameter.NEW_PLAY_MODE, shuffleRepeatValue(shuffle, repeat));
    }

    /**
     * Both flags give SHUFFLE, shuffle only SHUFFLE_NOREPEAT, repeat only REPEAT, neither NORMAL;
     * the combined case is tested first so the shuffle branch cannot catch it.
     */
    private static String shuffleRepeatValue(boolean shuffle, boolean repeat) {
        if (shuffle && repeat) return SonosValue.SHUFFLE.toString();
        else if (shuffle) return SonosValue.SHUFFLE_NOREPEAT.toString();
        else if (repeat) return SonosValue.REPEAT.toString();
        else return SonosValue.NORMAL.toString();
    }

}
