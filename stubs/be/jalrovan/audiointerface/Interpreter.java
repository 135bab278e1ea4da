// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface;

import be.jalrovan.audiointerface.domain.AudioCollection;
import be.jalrovan.audiointerface.domain.AudioPlayer;
import be.jalrovan.audiointerface.domain.AudioSource;
import be.jalrovan.audiointerface.domain.AudioTrack;

/**
 * Tells the host which players, sources, collections and tracks the back end can handle.
 */
public interface Interpreter {

    boolean isValidAudioPlayer(AudioPlayer audioPlayer);

    boolean isValidAudioSource(AudioSource audioSource);

    boolean isValidAudioCollection(AudioCollection audioCollection);

    boolean isValidAudioTrack(AudioTrack audioTrack);
}
