/*
 * Turns a now-playing XML node, given directly or wrapped in a websocket update, into an event for
 * the player that sent it. deserialize routes by root name. The websocket path unwraps the nested
 * now-playing node and then shares deserializeCurrentTrackDetails with the direct path. That
 * method reports standby as a stopped player state and an invalid play status as a source with an
 * empty track. It ignores any status other than playing, and otherwise builds the track from child
 * values and matches the source against the known audio source collection.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.domain.AudioSource;
import be.jalrovan.audiointerface.domain.AudioTrack;
import be.jalrovan.audiointerface.domain.PlayerState;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.CurrentTrackDetailsEvent;
import be.jalrovan.audiointerface.event.IgnoredEvent;
import be.jalrovan.audiointerface.event.PlayerStateEvent;
import be.jalrovan.audiointerface.util.Logger;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.domain.source.AuxSource;
import be.jalrovan.boseclient.domain.source.BoseDummyAudioSource;
import be.jalrovan.boseclient.domain.source.FavoritesSource;
import be.jalrovan.boseclient.domain.source.OtherSource;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.protocol.BosePlayStatus;
import be.jalrovan.boseclient.protocol.BoseRequest;
import be.jalrovan.boseclient.util.OptionalString;
import be.jalrovan.javahelperclasses.serialization.xml.NoSuchNodeException;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import java.util.Collection;
import java.util.List;

import org.w3c.dom.Node;

public class CurrentTrackDetailsEventDeserializer extends BosePlayerEventDeserializer {

    @Override
    protected AudioEvent deserialize(BosePlayer bosePlayer, Node root, SerializedMessageEnvelope request) {
        if (BoseRequest.NOW_PLAYING.response().equals(root.getNodeName())) {
            return deserializeCurrentTrackDetails(bosePlayer, root);
        } else if (BoseRequest.WEBSOCKET_UPDATE.response().equals(root.getNodeName())) {
            return deserializeCurrentTrackDetailsWebSocketUpdate(bosePlayer, root);
        }
        // Any other root name produces the shared dummy event.
        return IgnoredEvent.DUMMY_EVENT;
    }

    private AudioEvent deserializeCurrentTrackDetailsWebSocketUpdate(BosePlayer bosePlayer, Node nowPlayingUpdate) {
        try {
            // The websocket update nests the now-playing node one level deeper; if either level is
            // missing, the update is ignored instead of failing.
            Node nowPlayingUpdated = Parser.findNode(nowPlayingUpdate, BoseParameter.WEBSOCKET_UPDATE_NOW_PLAYING.getValue());
            Node nowPlayingNode = Parser.findNode(nowPlayingUpdated, BoseRequest.NOW_PLAYING.response());
            return deserializeCurrentTrackDetails(bosePlayer, nowPlayingNode);
        } catch (NoSuchNodeException e) {
            return IgnoredEvent.DUMMY_EVENT;
        }
    }

    private AudioEvent deserializeCurrentTrackDetails(BosePlayer bosePlayer, Node nowPlayingNode) {
        // Standby is tested before the play status, so a device in standby yields the stopped
        // state whatever status it reports.
        if (isDeviceInStandby(nowPlayingNode)) {
            // Passes the player's current state along with the confirmed stopped state.
            return new PlayerStateEvent(bosePlayer, PlayerState.STOPPED_OR_OFF_CONFIRMED, bosePlayer.getCurrentPlayerState());
        } else if (isInvalidPlayStatus(nowPlayingNode)) {
            // unsupported play status: report the source without track details
            return new CurrentTrackDetailsEvent(
                    bosePlayer,
                    new OtherSource(getNowPlayingSource(nowPlayingNode).orElse("unknown")),
                    new AudioTrack(null, null, null)
            );
        } else {
            OptionalString track = findNodeValue(nowPlayingNode, BoseParameter.TRACK.getValue());
            OptionalString artist = findNodeValue(nowPlayingNode, BoseParameter.ARTIST.getValue());
            OptionalString album = findNodeValue(nowPlayingNode, BoseParameter.ALBUM.getValue());
            OptionalString stationName = findNodeValue(nowPlayingNode, BoseParameter.STATION_NAME.getValue());

            OptionalString playStatus = findNodeValue(nowPlayingNode, BoseParameter.PLAY_STATUS.getValue());
            // A missing status is looked up as the label "n/a".
            BosePlayStatus bosePlayStatus = BosePlayStatus.fromLabel(playStatus.orElse("n/a"));
            // Only a playing status produces track details; every other status is dropped as an
            // ignored event.
            if (!BosePlayStatus.PLAY_STATE.equals(bosePlayStatus)) {
                return IgnoredEvent.DUMMY_EVENT;
            }

            // When the artist is absent, the station name fills that slot, so a stream with a
            // station name but no artist still shows the station; with both absent, the artist is
            // null.
            AudioTrack audioTrack = new AudioTrack(
                    track.orElse(null),
                    artist.orElse(stationName.orElse(null)),
                    album.orElse(null)
            );

            // The source is resolved only after the status checks, so no lookup happens for
            // ignored updates.
            AudioSource audioSource = findAudioSource(bosePlayer, nowPlayingNode);
            return new CurrentTrackDetailsEvent(bosePlayer, audioSource, audioTrack);
        }
    }

    private boolean isInvalidPlayStatus(Node nowPlayingNode) {
        OptionalString playStatus = findNodeValue(nowPlayingNode, BoseParameter.PLAY_STATUS.getValue());
        BosePlayStatus bosePlayStatus = BosePlayStatus.fromLabel(playStatus.orElse("n/a"));
        return BosePlayStatus.INVALID_PLAY_STATUS.equals(bosePlayStatus);
    }

    private boolean isDeviceInStandby(Node nowPlayingNode) {
        OptionalString nowPlayingSource = findAttributeValue(nowPlayingNode, BoseParameter.SOURCE.getValue());
        return nowPlayingSource.isEqualTo(BoseParameter.STATE_STANDBY.getValue());
    }

    private AudioSource findAudioSource(BosePlayer bosePlayer, Node nowPlayingNode) {
        OptionalString source = getNowPlayingSource(nowPlayingNode);
        OptionalString sourceAccount = getNowPlayingSourceAccount(nowPlayingNode);

        // The first BoseDummyAudioSource, in collection order, whose name equals the now-playing
        // source ignoring case decides the result; other source types are skipped.
        for (Object audioSource : getAudioSources()) {
            if (audioSource instanceof BoseDummyAudioSource) {
                BoseDummyAudioSource boseSource = (BoseDummyAudioSource) audioSource;
                String sourceName = source.orElse("n/a");
                // With no account found in the content items, the source name doubles as the
                // account: source "AUX" with no account gives account "AUX".
                String sourceAccountName = sourceAccount.orElse(sourceName);
                // Both branches need a name match. A matched source without its own account always
                // uses the source name as account; one with an account uses the account read from
                // the node.
                if (boseSource.getName().equalsIgnoreCase(sourceName) && boseSource.getSourceAccount() == null) {
                    return typeOfBoseSource(boseSource, sourceName, sourceName);
                } else if (boseSource.getName().equalsIgnoreCase(sourceName)) {
                    return typeOfBoseSource(boseSource, sourceName, sourceAccountName);
                }
            }
        }
        // No match, including a node without a source attribute (looked up as "n/a"), yields an
        // other source named "unknown".
        return new OtherSource("unknown");
    }

    private AudioSource typeOfBoseSource(BoseDummyAudioSource source, String sourceName, String sourceAccount) {
        // Non-local sources all map to the single favorites instance. Local ones are looked up by
        // account as an aux source; any exception there is logged and falls back to an other
        // source named after the source.
        if (!source.isLocal()) {
            return FavoritesSource.getInstance();
        }
        try {
            return AuxSource.getInstance(sourceAccount);
        } catch (Exception e) {
            Logger.error("Unable to find audio source");
            return new OtherSource(sourceName);
        }
    }

    private OptionalString getNowPlayingSource(Node nowPlayingNode) {
        return findAttributeValue(nowPlayingNode, BoseParameter.SOURCE.getValue());
    }

    /**
     * Returns the sourceAccount of the first content item whose source attribute equals the
     * now-playing source and that has an account. It is empty when the now-playing source, the
     * content items or such a match are absent.
     */
    private OptionalString getNowPlayingSourceAccount(Node nowPlayingNode) {
        OptionalString nowPlayingSource = getNowPlayingSource(nowPlayingNode);
        if (!nowPlayingSource.isPresent()) {
            return OptionalString.empty();
        } else {
            List contentItemNodes = Parser.findNodes(nowPlayingNode, BoseParameter.CONTENT_ITEM.getValue());
            if (contentItemNodes.isEmpty()) {
                return OptionalString.empty();
            } else {
                for (int i = 0; i < contentItemNodes.size(); i++) {
                    Node contentItem = (Node) contentItemNodes.get(i);
                    OptionalString contentItemSource = findAttributeValue(contentItem, BoseParameter.SOURCE.getValue());
                    if (contentItemSource.isPresent() && contentItemSource.isEqualTo(nowPlayingSource.get())) {
                        OptionalString sourceAccount = findAttributeValue(contentItem, BoseParameter.SOURCE_ACCOUNT.getValue());
                        if (sourceAccount.isPresent()) {
                            return sourceAccount;
                        }
                    }
                }
                return OptionalString.empty();
            }
        }
    }

    /**
     * Read from getAudioSourceCollection on each call, so matching uses the collection as it
     * stands when the message is deserialized.
     */
    protected Collection getAudioSources() {
        return getAudioSourceCollection().getAudioSources();
    }

    private boolean isPlayingFromBluetoothSource(Node nowPlayingNode) {
        OptionalString nowPlayingSource = getNowPlayingSource(nowPlayingNode);
        return nowPlayingSource.isEqualTo(BoseParameter.BLUETOOTH.getValue());
    }

    private boolean isPlayingFromAuxSource(Node nowPlayingNode) {
        OptionalString nowPlayingSource = getNowPlayingSource(nowPlayingNode);
        // Unlike the exact Bluetooth test above, this matches any source value that contains the
        // aux value.
        return nowPlayingSource.contains(BoseParameter.AUX.getValue());
    }

    @Override
    public Class getDeserializedClass() {
        return CurrentTrackDetailsEvent.class;
    }

}
