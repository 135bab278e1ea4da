/*
 * A key release carrying the power key value, the counterpart of the power key press.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseValue;

public class StopPowerOffMessage extends KeyReleaseMessage {

    public StopPowerOffMessage() {
        super(BoseValue.KEY_VALUE_POWER.getValue());
    }

}
