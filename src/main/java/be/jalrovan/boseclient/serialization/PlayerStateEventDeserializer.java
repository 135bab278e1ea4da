/*
 * Turns a now-playing XML reply, or a websocket update that wraps one, into a PlayerStateEvent for
 * a Bose player. deserialize picks the path by the root node name. The websocket path first walks
 * down two levels to the now-playing node, and if either level is missing it returns
 * IgnoredEvent.DUMMY_EVENT. deserializePlayerState maps the play-status text to a PlayerState,
 * lets a standby source override it, and builds an event that carries both the new state and the
 * player's current one.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.domain.PlayerState;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.IgnoredEvent;
import be.jalrovan.audiointerface.event.PlayerStateEvent;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.protocol.BosePlayStatus;
import be.jalrovan.boseclient.protocol.BoseRequest;
import be.jalrovan.boseclient.util.OptionalString;
import be.jalrovan.javahelperclasses.serialization.xml.NoSuchNodeException;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import org.w3c.dom.Node;

public class PlayerStateEventDeserializer extends BosePlayerEventDeserializer {

	@Override
	protected AudioEvent deserialize(BosePlayer bosePlayer, Node root, SerializedMessageEnvelope request) {
		// Any root other than the websocket update is treated as the now-playing node itself.
		if(BoseRequest.WEBSOCKET_UPDATE.response().equals(root.getNodeName())) {
			return deserializePlayerStateWebSocketUpdate(bosePlayer, root);
		} else {
			return deserializePlayerState(bosePlayer, root);
		}
	}

	private AudioEvent deserializePlayerStateWebSocketUpdate(BosePlayer bosePlayer, Node nowPlayingUpdate) {
		try {
			Node nowPlayingUpdated = Parser.findNode(nowPlayingUpdate, BoseParameter.WEBSOCKET_UPDATE_NOW_PLAYING.getValue());
			Node nowPlayingNode = Parser.findNode(nowPlayingUpdated, BoseRequest.NOW_PLAYING.response());
			return deserializePlayerState(bosePlayer, nowPlayingNode);
		} catch (NoSuchNodeException e) {
			return IgnoredEvent.DUMMY_EVENT;
		}
	}

	private AudioEvent deserializePlayerState(BosePlayer bosePlayer, Node nowPlayingNode) {
		OptionalString bosePlayStatus = findNodeValue(nowPlayingNode, BoseParameter.PLAY_STATUS.getValue());
		PlayerState playerState = getPlayerState(bosePlayStatus);
		// Standby wins over any play status, so a standby device with a missing or unmapped status
		// still yields STOPPED_OR_OFF_CONFIRMED instead of being ignored.
		if(isDeviceInStandby(nowPlayingNode)) {
			playerState = PlayerState.STOPPED_OR_OFF_CONFIRMED;
		}
		// A null here comes from the UNDEFINED branch of getPlayerState when the device is not in
		// standby.
		if(playerState == null) return IgnoredEvent.DUMMY_EVENT;
		return new PlayerStateEvent(bosePlayer, playerState, bosePlayer.getCurrentPlayerState());
	}

	private PlayerState getPlayerState(OptionalString bosePlayStatus) {
		// A missing status is replaced by the label "not-available" before lookup, so fromLabel
		// always receives a string.
		BosePlayStatus playStatus = BosePlayStatus.fromLabel(bosePlayStatus.orElse("not-available"));
		PlayerState playerState = null;
		switch (playStatus) {
			case PLAY_STATE:
				playerState = PlayerState.PLAYING_CONFIRMED;
				break;
			case STOP_STATE:
				playerState = PlayerState.STOPPED_OR_OFF_CONFIRMED;
				break;
			case PAUSE_STATE:
				playerState = PlayerState.PAUSED_CONFIRMED;
				break;
			case BUFFERING_STATE:
				// Buffering counts as a requested play, not a confirmed one.
				playerState = PlayerState.PLAY_REQUESTED;
				break;
			case UNDEFINED:
				playerState = null;
				break;
		}
		return playerState;
	}

	private boolean isDeviceInStandby(Node nowPlayingNode) {
		// The source comes from an attribute, not a child node. isEqualTo compares it ignoring
		// case and returns false when the attribute is absent.
		OptionalString nowPlayingSource = findAttributeValue(nowPlayingNode, BoseParameter.SOURCE.getValue());
		return nowPlayingSource.isEqualTo(BoseParameter.STATE_STANDBY.getValue());
	}

	@Override
	public Class getDeserializedClass() {
		return PlayerStateEvent.class;
	}
}
