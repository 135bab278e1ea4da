/*
 * A key press carrying the power key value.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseValue;

public class StartPowerOffMessage extends KeyPressMessage {


    public StartPowerOffMessage() {
        super(BoseValue.KEY_VALUE_POWER.getValue());
    }

}
