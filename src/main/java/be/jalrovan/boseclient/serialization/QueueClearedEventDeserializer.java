/*
 * Builds a QueueClearedEvent for the Sonos player that sent the message without reading the node
 * or the request. When no player matches, the inherited player-less path throws
 * MessageDeserializationException instead.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.QueueClearedEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.boseclient.domain.SonosPlayer;

import org.w3c.dom.Node;

public class QueueClearedEventDeserializer extends SonosPlayerEventDeserializer {

	@Override
	protected AudioEvent deserialize(SonosPlayer sonosPlayer, Node node, SerializedMessageEnvelope request) throws MessageDeserializationException {
		return new QueueClearedEvent(sonosPlayer);
	}

	@Override
	public Class getDeserializedClass() {
		return QueueClearedEvent.class;
	}
}
