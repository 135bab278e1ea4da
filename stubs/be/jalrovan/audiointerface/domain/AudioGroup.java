// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.domain;

/**
 * Players that play together; a group is addressed as a player.
 */
public abstract class AudioGroup extends AudioPlayer {

    protected AudioGroup(String id, String name) {
        super(id, name);
    }
}
