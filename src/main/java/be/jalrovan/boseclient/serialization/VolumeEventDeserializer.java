/*
 * Converts a Bose volume reply, or a websocket update wrapping one, into a VolumeEvent with a
 * level and a mute flag. deserialize dispatches on the root node name and returns
 * IgnoredEvent.DUMMY_EVENT for any other root. The websocket path walks down two nodes and then
 * uses the same extraction as a direct reply. Any missing piece also yields the dummy event.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.IgnoredEvent;
import be.jalrovan.audiointerface.event.VolumeEvent;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.protocol.BoseRequest;
import be.jalrovan.boseclient.util.OptionalInt;
import be.jalrovan.boseclient.util.OptionalString;
import be.jalrovan.javahelperclasses.serialization.xml.NoSuchNodeException;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import org.w3c.dom.Node;

public class VolumeEventDeserializer extends BosePlayerEventDeserializer {

	@Override
	protected AudioEvent deserialize(BosePlayer player, Node root, SerializedMessageEnvelope request) {
		if(BoseRequest.VOLUME.response().equals(root.getNodeName())) {
			return deserializeVolumeEvent(player, root);
		} else if(BoseRequest.WEBSOCKET_UPDATE.response().equals(root.getNodeName())) {
			return deserializeVolumeWebSocketUpdate(player, root);
		} else {
			return IgnoredEvent.DUMMY_EVENT;
		}
	}

	private AudioEvent deserializeVolumeWebSocketUpdate(BosePlayer player, Node volumeUpdate) {
		try {
			// If either lookup fails, NoSuchNodeException is caught below, so an update about
			// something other than volume is ignored.
			Node volumeUpdated = Parser.findNode(volumeUpdate, BoseParameter.WEBSOCKET_UPDATE_VOLUME.getValue());
			Node volumeInfo = Parser.findNode(volumeUpdated, BoseRequest.VOLUME.response());
			return deserializeVolumeEvent(player, volumeInfo);
		} catch (NoSuchNodeException e) {
			return IgnoredEvent.DUMMY_EVENT;
		}
	}

	private AudioEvent deserializeVolumeEvent(BosePlayer bosePlayer, Node volumeInfo) {
		OptionalString targetVolume = findNodeValue(volumeInfo, BoseParameter.TARGET_VOLUME.getValue());
		OptionalString muteEnabled = findNodeValue(volumeInfo, BoseParameter.MUTE_ENABLED.getValue());

		// ofString gives "35" → 35, while a non-numeric value such as "abc" becomes empty and the
		// event is dropped.
		OptionalInt volume = targetVolume.isPresent() ? OptionalInt.ofString(targetVolume.get()) : OptionalInt.empty();

		if(volume.isPresent() && muteEnabled.isPresent()) {
			// parseBoolean is true only for "true" in any case; any other present text, such as
			// "1", means unmuted.
			return new VolumeEvent(bosePlayer, volume.get(), Boolean.parseBoolean(muteEnabled.get()));
		} else {
			return IgnoredEvent.DUMMY_EVENT;
		}
	}

	@Override
	public Class getDeserializedClass() {
		return VolumeEvent.class;
	}
}
