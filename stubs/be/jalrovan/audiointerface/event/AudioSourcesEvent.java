// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioSource;

public class AudioSourcesEvent extends AudioEvent {

    public AudioSourcesEvent(AudioSource[] audioSources) {
        super((Object) audioSources);
    }

    public AudioSource[] getAudioSources() {
        return (AudioSource[]) get(0);
    }
}
