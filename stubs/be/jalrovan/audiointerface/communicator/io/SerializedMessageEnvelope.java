// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator.io;

import be.jalrovan.audiointerface.message.Message;

/**
 * Data on its way to or from a player: a serialized request with the message it was made from,
 * what a player sent, or that data parsed.
 */
public class SerializedMessageEnvelope {

    private Address address;
    private Object messageData;
    private Message originator;

    public SerializedMessageEnvelope(Address address, Object messageData, Message originator) {
        this.address = address;
        this.messageData = messageData;
        this.originator = originator;
    }

    public Address getAddress() {
        return address;
    }

    public Object getMessageData() {
        return messageData;
    }

    public Message getOriginator() {
        return originator;
    }

    public Class getMessageType() {
        return originator.getClass();
    }
}
