// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.domain;

/**
 * A player that the host registered. The host keeps its current source and state up to date from
 * the events it receives.
 */
public abstract class AudioPlayer {

    private String id;
    private String name;
    private AudioSource currentSource;
    private PlayerState currentPlayerState;

    protected AudioPlayer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public AudioSource getCurrentSource() {
        return currentSource;
    }

    public void setCurrentSource(AudioSource currentSource) {
        this.currentSource = currentSource;
    }

    public PlayerState getCurrentPlayerState() {
        return currentPlayerState;
    }

    public void setCurrentPlayerState(PlayerState currentPlayerState) {
        this.currentPlayerState = currentPlayerState;
    }

    @Override
    public String toString() {
        return name;
    }
}
