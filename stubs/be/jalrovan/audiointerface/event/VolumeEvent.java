// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioPlayer;

public class VolumeEvent extends AudioEvent {

    public VolumeEvent(AudioPlayer player, int volume, boolean muted) {
        super(player, volume, muted);
    }
}
