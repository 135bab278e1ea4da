/*
 * Lists play states by constant name, and fromLabel maps a label to the constant spelled the same
 * way.
 */
package be.jalrovan.boseclient.protocol;

public enum BosePlayStatus {

    PLAY_STATE,

    PAUSE_STATE,

    STOP_STATE,

    BUFFERING_STATE,

    INVALID_PLAY_STATUS,

    UNDEFINED;

    /**
     * A label that names no constant, including one that differs only in letter case, yields
     * UNDEFINED instead of an exception.
     */
    public static BosePlayStatus fromLabel(String label) {
        try {
            return valueOf(label);
        } catch (IllegalArgumentException e) {
            return UNDEFINED;
        }
    }
}
