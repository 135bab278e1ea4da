package be.jalrovan.boseclient.protocol;

/**
 * Key names that the speaker takes in a key press or release.
 */
public enum BoseValue {

    KEY_VALUE_PLAY("PLAY"),
    KEY_VALUE_PAUSE("PAUSE"),
    KEY_VALUE_STOP("STOP"),
    KEY_VALUE_PREVIOUS("PREV_TRACK"),
    KEY_VALUE_NEXT("NEXT_TRACK"),
    KEY_VALUE_MUTE("MUTE"),
    KEY_VALUE_POWER("POWER"),
    ;

    private String value;

    BoseValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
