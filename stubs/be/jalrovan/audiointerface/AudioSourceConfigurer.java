// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface;

import be.jalrovan.audiointerface.domain.AudioSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The sources the host knows: those the back end configures and those the players report.
 */
public class AudioSourceConfigurer {

    private List audioSources = new ArrayList();

    public AudioSourceConfigurer addSource(AudioSource audioSource) {
        audioSources.add(audioSource);
        return this;
    }

    public Collection getAudioSources() {
        return audioSources;
    }
}
