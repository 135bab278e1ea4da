/*
 * Decides which domain objects the Bose client accepts by type: players, sources and tracks must
 * be the Bose implementations, and any collection passes. A player also needs a non-null address
 * whose isSet() is true.
 */
package be.jalrovan.boseclient;

import be.jalrovan.audiointerface.Interpreter;
import be.jalrovan.audiointerface.domain.AudioCollection;
import be.jalrovan.audiointerface.domain.AudioPlayer;
import be.jalrovan.audiointerface.domain.AudioSource;
import be.jalrovan.audiointerface.domain.AudioTrack;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.domain.BoseTrack;
import be.jalrovan.boseclient.domain.source.BoseSource;

public class BoseInterpreter implements Interpreter {

    public boolean isValidAudioPlayer(AudioPlayer audioPlayer) {
        // The null check comes before isSet(), so a player without an address is rejected rather
        // than throwing.
        return audioPlayer instanceof BosePlayer
                && ((BosePlayer) audioPlayer).getAddress() != null
                && ((BosePlayer) audioPlayer).getAddress().isSet();
    }

    public boolean isValidAudioSource(AudioSource audioSource) {
        return audioSource instanceof BoseSource;
    }

    public boolean isValidAudioCollection(AudioCollection audioCollection) {
        return true;
    }

    public boolean isValidAudioTrack(AudioTrack audioTrack) {
        return audioTrack instanceof BoseTrack;
    }
}
