// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioPlayer;
import be.jalrovan.audiointerface.domain.PlayerState;

public class PlayerStateEvent extends AudioEvent {

    public PlayerStateEvent(AudioPlayer player, PlayerState playerState, PlayerState previousPlayerState) {
        super(player, playerState, previousPlayerState);
    }

    public AudioPlayer getPlayer() {
        return (AudioPlayer) get(0);
    }

    public PlayerState getPlayerState() {
        return (PlayerState) get(1);
    }
}
