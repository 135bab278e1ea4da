/*
 * Builds a GroupEvent describing one Bose zone from zone XML, given directly or nested in a
 * websocket update. deserializeZoneEvent reads the master device ID and the member entries, keeps
 * members that have both an IP address and a device ID, then resolves each ID against the known
 * audio players. An empty zone yields an event with no groups. A missing master, no usable members
 * or an unknown player ends in MessageDeserializationException.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.domain.AudioGroup;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.GroupEvent;
import be.jalrovan.audiointerface.event.IgnoredEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.audiointerface.exception.NoSuchPlayerException;
import be.jalrovan.boseclient.domain.BoseGroup;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.message.Slave;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.protocol.BoseRequest;
import be.jalrovan.boseclient.util.OptionalString;
import be.jalrovan.boseclient.util.XmlUtils;
import be.jalrovan.javahelperclasses.serialization.xml.NoSuchNodeException;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Node;

public class GroupEventDeserializer extends BosePlayerEventDeserializer {

    @Override
    protected AudioEvent deserialize(BosePlayer bosePlayer, Node root, SerializedMessageEnvelope request) throws MessageDeserializationException {
        // The websocket root is matched exactly, while the zone root is matched ignoring case.
        if (BoseRequest.WEBSOCKET_UPDATE.response().equals(root.getNodeName())) {
            return deserializeZoneWebSocketUpdate(bosePlayer, root);
        } else if (BoseRequest.ZONE.response().equalsIgnoreCase(root.getNodeName())) {
            return deserializeZoneEvent(bosePlayer, root);
        }
        return IgnoredEvent.DUMMY_EVENT;
    }

    private AudioEvent deserializeZoneWebSocketUpdate(BosePlayer bosePlayer, Node zoneUpdate) throws MessageDeserializationException {
        try {
            // Unwraps the update to its inner zone node; if either level is missing, the update is
            // ignored.
            Node zoneUpdated = Parser.findNode(zoneUpdate, BoseParameter.WEBSOCKET_UPDATE_ZONE.getValue());
            Node zoneInfo = Parser.findNode(zoneUpdated, BoseRequest.ZONE.response());
            return deserializeZoneEvent(bosePlayer, zoneInfo);
        } catch (NoSuchNodeException e) {
            return IgnoredEvent.DUMMY_EVENT;
        }
    }

    private AudioEvent deserializeZoneEvent(BosePlayer bosePlayer, Node zoneInfo) throws MessageDeserializationException {
        // An empty zone element means the player is in no group, reported as an event with zero
        // groups.
        if (XmlUtils.nodeIsEmpty(zoneInfo)) {
            return new GroupEvent(new AudioGroup[0]);
        }
        OptionalString masterMacAddress = findAttributeValue(zoneInfo, BoseParameter.ZONE_MASTER.getValue());
        List zoneSlaves = Parser.findNodes(zoneInfo, BoseParameter.ZONE_MEMBER.getValue());

        LinkedList slaves = new LinkedList();
        for (int i = 0; i < zoneSlaves.size(); i++) {
            Node zoneSlave = (Node) zoneSlaves.get(i);
            OptionalString slaveIpAddress = findAttributeValue(zoneSlave, BoseParameter.ZONE_IP_ADDRESS_ATTRIBUTE.getValue());
            // The member element's first child text is taken as the device ID that is later
            // matched against the players.
            OptionalString slaveMacAddress = OptionalString.ofNullable(zoneSlave.getFirstChild().getNodeValue());

            // Members lacking either value are dropped, so members below only holds entries that
            // will be resolved.
            if (slaveIpAddress.isPresent() && slaveMacAddress.isPresent()) {
                Slave slave = Slave.create(slaveMacAddress.get(), slaveIpAddress.get());
                slaves.add(slave);
            }
        }

        BosePlayer leader = null;
        BosePlayer[] members = new BosePlayer[slaves.size()];

        // Players are resolved only when a master is present and at least one member survived;
        // otherwise leader stays null and the check below throws. For example, a zone with a
        // master but no member IP addresses fails there.
        if (masterMacAddress.isPresent() && !slaves.isEmpty()) {
            try {
                leader = findBosePlayerByDeviceId(masterMacAddress.get());
                for (int i = 0; i < slaves.size(); i++) {
                    Slave slave = (Slave) slaves.get(i);
                    members[i] = findBosePlayerByDeviceId(slave.getDeviceId());
                }
            } catch (NoSuchPlayerException e) {
                // A single unresolvable device ID aborts the whole group.
                throw new MessageDeserializationException("Player required to deserialize Bose groups", e);
            }
        }

        if (leader == null) {
            throw new MessageDeserializationException("Leader player required to deserialize Bose groups");
        }

        BoseGroup group = new BoseGroup(leader);
        for (BosePlayer member : members) {
            // The leader may also be listed among the members; it is skipped so it is not added
            // twice.
            if (!group.isLeader(member)) {
                group.addMember(member);
            }
        }
        AudioGroup[] groups = {group};
        return new GroupEvent(groups);

    }

    /**
     * Linear search over the current players, comparing device IDs exactly; non-Bose players are
     * skipped.
     */
    private BosePlayer findBosePlayerByDeviceId(String deviceId) throws NoSuchPlayerException {
        for (Object audioPlayer : getAudioPlayers()) {
            if (audioPlayer instanceof BosePlayer) {
                BosePlayer bosePlayer = (BosePlayer) audioPlayer;
                if (bosePlayer.getDeviceID().equals(deviceId)) {
                    return bosePlayer;
                }
            }
        }
        throw new NoSuchPlayerException("No player found for the deviceId '" + deviceId + "'");
    }

    protected Collection getAudioPlayers() {
        return getAudioPlayerCollection().getAudioPlayers();
    }

    @Override
    public Class getDeserializedClass() {
        return GroupEvent.class;
    }

}
