/*
 * Requires a matched player for Sonos events. The player-less path always throws
 * MessageDeserializationException naming the target event class, so subclasses only implement the
 * overload that takes a player.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;

import org.w3c.dom.Node;

public abstract class SonosPlayerEventDeserializer extends SonosEventDeserializer {

	@Override
	protected AudioEvent deserialize(Node node, SerializedMessageEnvelope request) throws MessageDeserializationException {
		throw new MessageDeserializationException("Player required to deserialize " + getDeserializedClass().getSimpleName());
	}

}
