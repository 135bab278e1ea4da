package be.jalrovan.boseclient.domain;

import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.domain.AudioPlayer;

/**
 * A player of the UPnP protocol that the obsolete deserializers read.
 */
public class SonosPlayer extends AudioPlayer {

    private Address address;

    public SonosPlayer(String id, String name, Address address) {
        super(id, name);
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
