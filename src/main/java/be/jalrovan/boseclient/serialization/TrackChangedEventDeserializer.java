/*
 * Produces a TrackChangedEvent for the Bose player on every call without reading the node or the
 * request. The event therefore signals only that the track changed, not which track is now
 * playing.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.TrackChangedEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.boseclient.domain.BosePlayer;

import org.w3c.dom.Node;

public class TrackChangedEventDeserializer extends BosePlayerEventDeserializer {

	@Override
	protected AudioEvent deserialize(BosePlayer bosePlayer, Node node, SerializedMessageEnvelope request) throws MessageDeserializationException {
		return new TrackChangedEvent(bosePlayer);
	}

	@Override
	public Class getDeserializedClass() {
		return TrackChangedEvent.class;
	}
}
