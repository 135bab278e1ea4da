// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.domain;

public enum PlayerState {
    STOPPED_OR_OFF_CONFIRMED,
    PLAYING_CONFIRMED,
    PAUSED_CONFIRMED,
    PLAY_REQUESTED
}
