// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import be.jalrovan.audiointerface.domain.AudioGroup;

public class GroupEvent extends AudioEvent {

    public GroupEvent(AudioGroup[] groups) {
        super((Object) groups);
    }

    public AudioGroup[] getGroups() {
        return (AudioGroup[]) get(0);
    }
}
