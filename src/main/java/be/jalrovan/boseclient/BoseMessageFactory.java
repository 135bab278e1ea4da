/*
 * Builds the envelopes the audio interface sends to Bose players, each pairing an Address with a
 * message object. Discovery and browsing requests go to Address.ANY. Player commands go to the
 * player's own address, which is obtained by casting to BosePlayer, so passing any other player
 * type throws ClassCastException. The same instance also serves as boot and heartbeat provider.
 * Several methods return null instead of an array, and callers must treat that as nothing to send.
 */
package be.jalrovan.boseclient;

import be.jalrovan.audiointerface.MessageFactory;
import be.jalrovan.audiointerface.communicator.HeartbeatMessageProvider;
import be.jalrovan.audiointerface.communicator.PlayerBootMessagesProvider;
import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.communicator.io.MessageEnvelope;
import be.jalrovan.audiointerface.domain.AudioCollection;
import be.jalrovan.audiointerface.domain.AudioGroup;
import be.jalrovan.audiointerface.domain.AudioPlayer;
import be.jalrovan.audiointerface.domain.AudioSource;
import be.jalrovan.audiointerface.domain.AudioTrack;
import be.jalrovan.audiointerface.domain.PlayerState;
import be.jalrovan.audiointerface.message.Message;
import be.jalrovan.boseclient.domain.BoseCollection;
import be.jalrovan.boseclient.domain.BoseGroup;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.domain.BoseTrack;
import be.jalrovan.boseclient.message.AddUriToQueueMessage;
import be.jalrovan.boseclient.message.BrowseMessage;
import be.jalrovan.boseclient.message.ClearPlayerQueueMessage;
import be.jalrovan.boseclient.message.DeviceDescriptionMessage;
import be.jalrovan.boseclient.message.FindVolumeMessage;
import be.jalrovan.boseclient.message.FindZoneInfoMessage;
import be.jalrovan.boseclient.message.GetCurrentTrackDetailsMessage;
import be.jalrovan.boseclient.message.GetTransportInfoMessage;
import be.jalrovan.boseclient.message.GroupMessage;
import be.jalrovan.boseclient.message.HeartBeatMessage;
import be.jalrovan.boseclient.message.MusicServicesMessage;
import be.jalrovan.boseclient.message.NextMessage;
import be.jalrovan.boseclient.message.PauseMessage;
import be.jalrovan.boseclient.message.PlayMessage;
import be.jalrovan.boseclient.message.PlayPresetMessage;
import be.jalrovan.boseclient.message.PreviousMessage;
import be.jalrovan.boseclient.message.SelectSourceMessage;
import be.jalrovan.boseclient.message.SetMuteMessage;
import be.jalrovan.boseclient.message.SetPlayModeMessage;
import be.jalrovan.boseclient.message.SetVolumeMessage;
import be.jalrovan.boseclient.message.Slave;
import be.jalrovan.boseclient.message.StartPowerOffMessage;
import be.jalrovan.boseclient.message.StopMessage;
import be.jalrovan.boseclient.message.StopPowerOffMessage;
import be.jalrovan.boseclient.message.UnGroupMessage;

import java.util.LinkedList;
import java.util.List;

public class BoseMessageFactory implements MessageFactory,
                                            PlayerBootMessagesProvider,
                                            HeartbeatMessageProvider {

    /**
     * Returning this means boot and heartbeat messages come from this same factory.
     */
    public PlayerBootMessagesProvider getPlayerBootMessagesProvider() {
        return this;
    }

    public HeartbeatMessageProvider getHeartbeatMessageProvider() {
        return this;
    }

    /**
     * Initialization and player discovery produce no messages here; players are found by the
     * communicator's UPnP discovery.
     */
    public MessageEnvelope[] initialize(String[] strings) {
        return null;
    }

    public MessageEnvelope[] createFindPlayersMessage() {
        return null;
    }

    public MessageEnvelope[] createFindAudioSourcesMessage() {
        // Source discovery is a single music-services request to any address.
        return new MessageEnvelope[]{new MessageEnvelope(Address.ANY, new MusicServicesMessage())};
    }

    public MessageEnvelope[] createFindCollectionsMessage(AudioPlayer audioPlayer, AudioSource audioSource) {
        // Player, source and collection name are ignored: every collection lookup sends the same
        // BrowseMessage to Address.ANY.
        return new MessageEnvelope[]{new MessageEnvelope(Address.ANY, new BrowseMessage())};
    }

    public MessageEnvelope[] createFindCollectionMessage(AudioPlayer audioPlayer, AudioSource audioSource, String collectionName) {
        return new MessageEnvelope[]{new MessageEnvelope(Address.ANY, new BrowseMessage())};
    }

    public MessageEnvelope[] createFindSubCollectionsMessage(AudioPlayer audioPlayer,
                                                             AudioSource audioSource,
                                                             AudioCollection parentCollection) {
        return new MessageEnvelope[]{new MessageEnvelope(Address.ANY, new BrowseMessage())};
    }

    public MessageEnvelope[] createFindSubCollectionMessage(AudioPlayer audioPlayer,
                                                            AudioSource audioSource,
                                                            AudioCollection parentCollection,
                                                            String collectionName) {
        // The collection name is ignored, so this gives the same result as listing all
        // sub-collections.
        return createFindSubCollectionsMessage(audioPlayer, audioSource, parentCollection);
    }

    public MessageEnvelope[] createFindTracksMessage(AudioPlayer audioPlayer, AudioSource audioSource) {
        return new MessageEnvelope[]{new MessageEnvelope(Address.ANY, new BrowseMessage())};
    }

    public MessageEnvelope[] createFindTracksMessage(AudioPlayer audioPlayer,
                                                     AudioSource audioSource, AudioCollection parentCollection) {
        // The parent collection is ignored and the plain track lookup is used.
        return createFindTracksMessage(audioPlayer, audioSource);
    }

    public MessageEnvelope[] createFindTrackMessage(AudioPlayer audioPlayer,
                                                    AudioSource audioSource,
                                                    AudioCollection parentCollection,
                                                    String title, String artist, String album) {
        throw new UnsupportedOperationException("Not yet supported");
    }

    /**
     * Requires a BosePlayer.
     */
    public MessageEnvelope[] createFindCurrentTrackDetailsMessage(AudioPlayer audioPlayer) {
        return new MessageEnvelope[]{new MessageEnvelope(
            ((BosePlayer) audioPlayer).getAddress(), new GetCurrentTrackDetailsMessage())};
    }

    public MessageEnvelope[] createFindCurrentPlayerStateMessage(AudioPlayer audioPlayer) {
        return new MessageEnvelope[]{new MessageEnvelope(
            ((BosePlayer) audioPlayer).getAddress(), new GetTransportInfoMessage())};
    }

    public MessageEnvelope[] createPlayTrackMessage(AudioPlayer audioPlayer,
                                                    AudioSource audioSource,
                                                    AudioTrack audioTrack) {
        // The source is ignored. The result is null when the track maps to no Bose message; see
        // handleSources.
        return createSetCurrentStreamMessage(audioPlayer, audioTrack);
    }

    public MessageEnvelope[] createPlayTrackMessage(AudioPlayer audioPlayer,
                                    AudioSource audioSource,
                                    AudioCollection audioCollection,
                                    AudioTrack audioTrack) {
        return createPlayTrackMessage(audioPlayer, audioSource, audioTrack);
    }

    public MessageEnvelope[] createPlayCollectionMessage(AudioPlayer audioPlayer,
                                     AudioSource audioSource, AudioCollection audioCollection) {
          // Playing a collection is done by queueing its stream URI and metadata, so the
          // collection must be a BoseCollection.
          return createAddToQueueMessage(audioPlayer, audioCollection);
    }

    public MessageEnvelope[] createResumeMessage(AudioPlayer audioPlayer) {
        return new MessageEnvelope[]{new MessageEnvelope(
            ((BosePlayer) audioPlayer).getAddress(), new PlayMessage())};
    }

    public MessageEnvelope[] createPauseMessage(AudioPlayer audioPlayer) {
        return new MessageEnvelope[]{
                new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), new PauseMessage())
        };
    }

    public MessageEnvelope[] createStopMessage(AudioPlayer audioPlayer) {
        // Only a source named exactly "AUX" takes the power-off path; other AUX1 to AUX3 names and
        // a null source fall through to StopMessage.
        AudioSource currentSource = audioPlayer.getCurrentSource();

        /*If we are playing the Auxiliary source,
        we issue a power-off on-off sequence instead of a stop message.
         */
        if(currentSource != null && currentSource.getName().equals("AUX")){

            //The player is already stopped or off, so we do not emulate the Off state
            if(audioPlayer.getCurrentPlayerState() == PlayerState.STOPPED_OR_OFF_CONFIRMED){
                // Null here means nothing is sent for this stop.
                return null;
            }

            // The start-power-off envelope is listed before the stop-power-off one. For an AUX
            // player that is playing, this returns these two envelopes and no StopMessage.
            return new MessageEnvelope[]{new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), new StartPowerOffMessage()),
                                         new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), new StopPowerOffMessage())
            };
        }

        return new MessageEnvelope[]{new MessageEnvelope(
            ((BosePlayer) audioPlayer).getAddress(), new StopMessage())};
    }

    public MessageEnvelope[] createPreviousMessage(AudioPlayer audioPlayer) {
        return new MessageEnvelope[]{
                new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), new PreviousMessage())
        };
    }

    public MessageEnvelope[] createNextMessage(AudioPlayer audioPlayer) {
        return new MessageEnvelope[]{
            new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), new NextMessage())
        };
    }

    public MessageEnvelope[] createFindVolumeMessage(AudioPlayer audioPlayer) {
        return new MessageEnvelope[]{
                new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), new FindVolumeMessage())
        };
    }

    public MessageEnvelope[] createSetVolumeMessage(AudioPlayer audioPlayer, int level) {
        // The level is wrapped as given; nothing here checks it against the 0 to 100 range.
        return new MessageEnvelope[]{
            new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), new SetVolumeMessage(level))
        };
    }

    public MessageEnvelope[] createMuteMessage(AudioPlayer audioPlayer, boolean muted) {
        return new MessageEnvelope[]{
            new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), new SetMuteMessage(muted))
        };
    }

    public MessageEnvelope[] createSetShuffleAndRepeatMessage(
                            AudioPlayer audioPlayer, boolean shuffle, boolean repeat) {
        return new MessageEnvelope[]{new MessageEnvelope(
            ((BosePlayer) audioPlayer).getAddress(), new SetPlayModeMessage(shuffle, repeat))};
    }

    public MessageEnvelope[] createClearPlayerQueueMessage(AudioPlayer audioPlayer) {
        return new MessageEnvelope[]{new MessageEnvelope(
            ((BosePlayer) audioPlayer).getAddress(),
            new ClearPlayerQueueMessage())};
    }

    public MessageEnvelope[] createAddToQueueMessage(AudioPlayer audioPlayer, AudioCollection audioCollection) {
        // Both stream URI and metadata are read from the collection cast to BoseCollection.
        return new MessageEnvelope[]{new MessageEnvelope(
            ((BosePlayer) audioPlayer).getAddress(),
            new AddUriToQueueMessage(
                    ((BoseCollection) audioCollection).getStreamUri(),
                    ((BoseCollection) audioCollection).getMetaData()
            ))
        };
    }

    public MessageEnvelope[] createSetCurrentStreamMessage(AudioPlayer audioPlayer, AudioTrack audioTrack) {
        // Null is returned, not an empty array, when no message applies.
        Message message = handleSources(audioTrack);

        if (message != null){
            return new MessageEnvelope[]{new MessageEnvelope(((BosePlayer) audioPlayer).getAddress(), message)};
        }
        return null;
    }

    private Message handleSources(AudioTrack audioTrack){
        Message message = null;

        // Any non-Bose track leaves the message null.
        if(audioTrack instanceof BoseTrack){
            BoseTrack.BoseTrackType trackType = ((BoseTrack) audioTrack).getTrackType();
            switch (trackType){
                case PRESET_1:
                case PRESET_2:
                case PRESET_3:
                case PRESET_4:
                case PRESET_5:
                case PRESET_6:
                    // Each of the six preset track types is turned into its preset code for
                    // PlayPresetMessage.
                    message = new PlayPresetMessage(PlayPresetMessage.getPresetCode(trackType));
                    break;
                case AUX:
                case AUX1:
                case AUX2:
                case AUX3:
                    // Aux track types are handed to SelectSourceMessage unchanged.
                    message = new SelectSourceMessage(trackType);
                    break;
                // Every other track type produces no message.
                default:
                    break;
            }

        }

        return message;
    }

    public MessageEnvelope[] createOffMessage(AudioPlayer audioPlayer) {
        // Turning a player off sends the same messages as stopping it, including the AUX power-off
        // pair or null.
        return createStopMessage(audioPlayer);
    }

    /**
     * The group message lists the current slaves plus the joining player and goes to the leader.
     * For example, a group led by A with members A and B, joined by C, sends slaves B and C to A's
     * address with A's device ID.
     */
    public MessageEnvelope[] createGroupMessage(AudioGroup existingGroup, AudioPlayer joiningPlayer) {
        BoseGroup boseGroup = (BoseGroup) existingGroup;
        BosePlayer boseLeader = boseGroup.getLeader();
        BosePlayer joiningBosePlayer = (BosePlayer) joiningPlayer;

        // getSlaves returns a new list, so adding the joining player does not touch the group.
        List slaves = getSlaves(boseGroup);
        slaves.add(Slave.create(joiningBosePlayer.getDeviceID(), joiningBosePlayer.getUri()));

        // A group with no leader falls back to its own address and device ID, and its slave list
        // then holds only the joining player.
        Address boseLeaderAddress = (boseLeader != null) ? boseLeader.getAddress() : boseGroup.getAddress();
        String boseLeaderDeviceId = (boseLeader != null) ? boseLeader.getDeviceID() : boseGroup.getDeviceID();

        return new MessageEnvelope[]{
            new MessageEnvelope(boseLeaderAddress, new GroupMessage(boseLeaderDeviceId, slaves))
        };
    }

    /**
     * The group arrives typed as a player, so anything that is not a BoseGroup, or a leaving
     * player that is not a BosePlayer, yields null.
     */
    public MessageEnvelope[] createUngroupMessage(AudioPlayer existingGroup, AudioPlayer leavingPlayer) {
        if (existingGroup instanceof BoseGroup) {
            BoseGroup boseGroup = (BoseGroup) existingGroup;
            BosePlayer boseLeader = boseGroup.getLeader();

            if (leavingPlayer instanceof BosePlayer && boseGroup.isLeader((BosePlayer) leavingPlayer)) {
                // If the leader leaves, all its slaves are listed, which dissolves the whole
                // group.
                List slaves = getSlaves(boseGroup);
                return new MessageEnvelope[]{
                    new MessageEnvelope
                            (boseLeader.getAddress(), new UnGroupMessage(boseLeader.getDeviceID(), slaves))
                };
            } else if (leavingPlayer instanceof BosePlayer) {
                BosePlayer leavingBosePlayer = (BosePlayer) leavingPlayer;
                // A non-leader leaving is sent to the leader as a one-slave collection.
                Slave leavingSlave = Slave.create(
                            leavingBosePlayer.getDeviceID(), leavingBosePlayer.getUri());
                return new MessageEnvelope[]{
                        new MessageEnvelope(boseLeader.getAddress(), new UnGroupMessage(
                                boseLeader.getDeviceID(), Slave.toSlaveCollection(leavingSlave)))
                };
            }
        }
        return null;
    }

    /**
     * Collects every Bose member whose device ID differs from the leader's. Non-Bose members are
     * skipped, and with no leader the list stays empty.
     */
    private List getSlaves(BoseGroup boseGroup){
        LinkedList slaves = new LinkedList();
        BosePlayer boseLeader = boseGroup.getLeader();

        // getMembers() is fetched again on each pass and members are read by index.
        for (int i = 0; i < boseGroup.getMembers().size(); i++) {
            AudioPlayer audioPlayer = (AudioPlayer) boseGroup.getMembers().get(i);
            if (audioPlayer instanceof BosePlayer && boseLeader != null) {
                BosePlayer bosePlayer = (BosePlayer) audioPlayer;
                // Members are compared by device ID, so any member that shares the leader's ID is
                // left out.
                if (!bosePlayer.getDeviceID().equals(boseLeader.getDeviceID())) {
                    slaves.add(Slave.create(bosePlayer.getDeviceID(), bosePlayer.getUri()));
                }
            }
        }

        return slaves;
    }

    public MessageEnvelope[] createHeartBeatMessage() {
        // No heartbeat is produced here; per-host heartbeats come from getHeartbeatMessage.
        return null;
    }

    public MessageEnvelope[] createFindGoupInfoMessage() {
        // Zone information is requested from any address, not from one player.
        return new MessageEnvelope[]{new MessageEnvelope
                (Address.ANY, new FindZoneInfoMessage())};
    }

    public MessageEnvelope[] getPlayerBootMessages(String host) {
        //Request the device description of the player as first request at startup
        return new MessageEnvelope[]{new MessageEnvelope(new Address(host), new DeviceDescriptionMessage())};
    }

    public MessageEnvelope[] getHeartbeatMessage(String host) {
        // One heartbeat envelope is built for the given host each time this is called.
        return new MessageEnvelope[]{new MessageEnvelope(new Address(host), new HeartBeatMessage())};
    }
}
