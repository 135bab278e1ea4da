// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioTrack;

public class AudioTracksEvent extends AudioEvent {

    public AudioTracksEvent(AudioTrack[] audioTracks) {
        super((Object) audioTracks);
    }
}
