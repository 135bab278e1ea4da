package be.jalrovan.boseclient.domain;

import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.domain.AudioGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * A zone: speakers that play what their leader plays. The zone is addressed through its leader.
 */
public class BoseGroup extends AudioGroup {

    private BosePlayer leader;
    private List members = new LinkedList();

    public BoseGroup(BosePlayer leader) {
        super(leader.getDeviceID(), leader.toString());
        this.leader = leader;
    }

    public BosePlayer getLeader() {
        return leader;
    }

    /**
     * The members besides the leader, in the order they were added.
     */
    public List getMembers() {
        return members;
    }

    /**
     * Players are matched by device ID.
     */
    public boolean isLeader(BosePlayer player) {
        return leader.getDeviceID().equals(player.getDeviceID());
    }

    public void addMember(BosePlayer member) {
        members.add(member);
    }

    public Address getAddress() {
        return leader.getAddress();
    }

    public String getDeviceID() {
        return leader.getDeviceID();
    }

    @Override
    public String toString() {
        return "group of " + leader + " with " + members;
    }
}
