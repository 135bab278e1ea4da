// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioPlayer;

public class ErrorEvent extends AudioEvent {

    public ErrorEvent(AudioPlayer player, String errorMessage) {
        super(player, errorMessage);
    }
}
