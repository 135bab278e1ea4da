// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator.io;

import be.jalrovan.audiointerface.message.Message;

/**
 * A message with the address it goes to.
 */
public class MessageEnvelope {

    private Address address;
    private Message message;

    public MessageEnvelope(Address address, Message message) {
        this.address = address;
        this.message = message;
    }

    public Address getAddress() {
        return address;
    }

    public Message getMessage() {
        return message;
    }
}
