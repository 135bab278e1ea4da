// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioPlayer;
import be.jalrovan.audiointerface.domain.AudioSource;
import be.jalrovan.audiointerface.domain.AudioTrack;

public class CurrentTrackDetailsEvent extends AudioEvent {

    public CurrentTrackDetailsEvent(AudioPlayer player, AudioSource audioSource, AudioTrack audioTrack) {
        super(player, audioSource, audioTrack);
    }

    public AudioPlayer getPlayer() {
        return (AudioPlayer) get(0);
    }

    public AudioSource getAudioSource() {
        return (AudioSource) get(1);
    }
}
