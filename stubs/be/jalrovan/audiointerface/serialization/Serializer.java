// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.audiointerface.exception.MessageSerializationException;
import be.jalrovan.audiointerface.message.Message;

/**
 * Turns messages into request bodies, and what the players send into parsed data, the event
 * classes it holds and the deserializers that build them.
 */
public abstract class Serializer {

    public abstract String serialize(Message message) throws MessageSerializationException;

    public abstract Object parse(SerializedMessageEnvelope serializedMessageEnvelope) throws MessageDeserializationException;

    public abstract Class[] getDeserializedClasses(Object eventData);

    public abstract Deserializer[] deserializers();
}
