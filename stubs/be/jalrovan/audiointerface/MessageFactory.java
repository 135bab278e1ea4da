// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface;

import be.jalrovan.audiointerface.communicator.HeartbeatMessageProvider;
import be.jalrovan.audiointerface.communicator.PlayerBootMessagesProvider;
import be.jalrovan.audiointerface.communicator.io.MessageEnvelope;
import be.jalrovan.audiointerface.domain.AudioCollection;
import be.jalrovan.audiointerface.domain.AudioGroup;
import be.jalrovan.audiointerface.domain.AudioPlayer;
import be.jalrovan.audiointerface.domain.AudioSource;
import be.jalrovan.audiointerface.domain.AudioTrack;

/**
 * Builds the messages for what the host asks; null means there is nothing to send.
 */
public interface MessageFactory {

    PlayerBootMessagesProvider getPlayerBootMessagesProvider();

    HeartbeatMessageProvider getHeartbeatMessageProvider();

    MessageEnvelope[] initialize(String[] strings);

    MessageEnvelope[] createFindPlayersMessage();

    MessageEnvelope[] createFindAudioSourcesMessage();

    MessageEnvelope[] createFindCollectionsMessage(AudioPlayer audioPlayer, AudioSource audioSource);

    MessageEnvelope[] createFindCollectionMessage(AudioPlayer audioPlayer, AudioSource audioSource, String collectionName);

    MessageEnvelope[] createFindSubCollectionsMessage(AudioPlayer audioPlayer, AudioSource audioSource, AudioCollection parentCollection);

    MessageEnvelope[] createFindSubCollectionMessage(AudioPlayer audioPlayer, AudioSource audioSource, AudioCollection parentCollection, String collectionName);

    MessageEnvelope[] createFindTracksMessage(AudioPlayer audioPlayer, AudioSource audioSource);

    MessageEnvelope[] createFindTracksMessage(AudioPlayer audioPlayer, AudioSource audioSource, AudioCollection parentCollection);

    MessageEnvelope[] createFindTrackMessage(AudioPlayer audioPlayer, AudioSource audioSource, AudioCollection parentCollection, String title, String artist, String album);

    MessageEnvelope[] createFindCurrentTrackDetailsMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createFindCurrentPlayerStateMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createPlayTrackMessage(AudioPlayer audioPlayer, AudioSource audioSource, AudioTrack audioTrack);

    MessageEnvelope[] createPlayTrackMessage(AudioPlayer audioPlayer, AudioSource audioSource, AudioCollection audioCollection, AudioTrack audioTrack);

    MessageEnvelope[] createPlayCollectionMessage(AudioPlayer audioPlayer, AudioSource audioSource, AudioCollection audioCollection);

    MessageEnvelope[] createResumeMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createPauseMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createStopMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createPreviousMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createNextMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createFindVolumeMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createSetVolumeMessage(AudioPlayer audioPlayer, int level);

    MessageEnvelope[] createMuteMessage(AudioPlayer audioPlayer, boolean muted);

    MessageEnvelope[] createSetShuffleAndRepeatMessage(AudioPlayer audioPlayer, boolean shuffle, boolean repeat);

    MessageEnvelope[] createClearPlayerQueueMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createAddToQueueMessage(AudioPlayer audioPlayer, AudioCollection audioCollection);

    MessageEnvelope[] createSetCurrentStreamMessage(AudioPlayer audioPlayer, AudioTrack audioTrack);

    MessageEnvelope[] createOffMessage(AudioPlayer audioPlayer);

    MessageEnvelope[] createGroupMessage(AudioGroup existingGroup, AudioPlayer joiningPlayer);

    MessageEnvelope[] createUngroupMessage(AudioPlayer existingGroup, AudioPlayer leavingPlayer);

    MessageEnvelope[] createHeartBeatMessage();

    MessageEnvelope[] createFindGoupInfoMessage();
}
