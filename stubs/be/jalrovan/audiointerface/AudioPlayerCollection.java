// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface;

import be.jalrovan.audiointerface.domain.AudioPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The players the host registered, in the order it registered them.
 */
public class AudioPlayerCollection {

    private List audioPlayers = new ArrayList();

    public void addAudioPlayer(AudioPlayer audioPlayer) {
        audioPlayers.add(audioPlayer);
    }

    public Collection getAudioPlayers() {
        return audioPlayers;
    }
}
