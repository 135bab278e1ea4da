// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioPlayer;

public class AudioPlayersEvent extends AudioEvent {

    public AudioPlayersEvent(AudioPlayer[] audioPlayers) {
        super((Object) audioPlayers);
    }

    public AudioPlayer[] getAudioPlayers() {
        return (AudioPlayer[]) get(0);
    }
}
