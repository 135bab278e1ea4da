// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioPlayer;

public class QueueClearedEvent extends AudioEvent {

    public QueueClearedEvent(AudioPlayer player) {
        super(player);
    }
}
