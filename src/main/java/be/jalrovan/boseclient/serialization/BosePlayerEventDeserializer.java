/*
 * Base for deserializers that need a known player. Its player-less overload always throws, so a
 * response from an address that matches no registered player fails with
 * MessageDeserializationException unless a subclass overrides it, as the sources deserializer
 * does.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;

import org.w3c.dom.Node;

public abstract class BosePlayerEventDeserializer extends BoseEventDeserializer {

    @Override
    protected AudioEvent deserialize(Node node, SerializedMessageEnvelope request) throws MessageDeserializationException {
        throw new MessageDeserializationException("Player required to deserialize " + getDeserializedClass().getSimpleName());
    }

}
