/*
 * Plays a preset by sending a key release whose key value is the preset code; getPresetCode maps a
 * track type to that code.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.PlayTrackMessage;
import be.jalrovan.boseclient.domain.BoseTrack;
import be.jalrovan.boseclient.protocol.BoseParameter;

public class PlayPresetMessage extends KeyReleaseMessage implements PlayTrackMessage {

    public PlayPresetMessage(String preset) {
        super(preset);
    }

    /**
     * PRESET_1 to PRESET_6 map to PRESET_PREFIX followed by the digit, so PRESET_3 yields the
     * prefix plus 3; any other type keeps the literal PRESET_1, and a null type throws
     * NullPointerException at the switch.
     */
    public static String getPresetCode(BoseTrack.BoseTrackType trackType) {
        String presetValue = "PRESET_1";
        switch (trackType) {
            case PRESET_1:
                presetValue = BoseParameter.PRESET_PREFIX+"1";
                break;
            case PRESET_2:
                presetValue = BoseParameter.PRESET_PREFIX+"2";
                break;
            case PRESET_3:
                presetValue = BoseParameter.PRESET_PREFIX+"3";
                break;
            case PRESET_4:
                presetValue = BoseParameter.PRESET_PREFIX+"4";
                break;
            case PRESET_5:
                presetValue = BoseParameter.PRESET_PREFIX+"5";
                break;
            case PRESET_6:
                presetValue = BoseParameter.PRESET_PREFIX+"6";
                break;
        }
        return presetValue;
    }
}
