package be.jalrovan.boseclient.domain;

import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.domain.AudioPlayer;

/**
 * A SoundTouch speaker, known by its device ID and reached at its address.
 */
public class BosePlayer extends AudioPlayer {

    private Address address;
    private String deviceID;
    private String type;

    public BosePlayer(String id, String name, Address address, String deviceID, String type) {
        super(id, name);
        this.address = address;
        this.deviceID = deviceID;
        this.type = type;
    }

    public Address getAddress() {
        return address;
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * The host address, as the zone messages give it in ipaddress.
     */
    public String getUri() {
        return address.getUri();
    }

    @Override
    public String toString() {
        return super.toString() + " (" + type + " " + deviceID + " at " + address + ")";
    }
}
