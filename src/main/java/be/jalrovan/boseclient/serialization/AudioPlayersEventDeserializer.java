/*
 * Turns a device info XML response into an AudioPlayersEvent that holds one player. It reads the
 * deviceID attribute and the name and type child values, takes the IP address from the networkInfo
 * entry whose macAddress equals the device id, and builds the player from these values. Each
 * required value goes through orElseThrow with its own message, so a response missing any of them
 * yields no event. Whether the sender is already a known player does not change the result.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.domain.AudioPlayer;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.AudioPlayersEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.util.OptionalString;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import java.util.List;

import org.w3c.dom.Node;

public class AudioPlayersEventDeserializer extends BoseEventDeserializer {

    @Override
    protected AudioEvent deserialize(BosePlayer bosePlayer, Node node, SerializedMessageEnvelope request) throws MessageDeserializationException {
        // the known player is not used, so just forward the call without player
        return deserialize(node, request);
    }

    @Override
    protected AudioEvent deserialize(Node root, SerializedMessageEnvelope request) {
        return deserializeDevice(root);
    }

    private AudioEvent deserializeDevice(Node deviceInfo) {
        OptionalString deviceID = findAttributeValue(deviceInfo, BoseParameter.SOUNDTOUCH_DEVICE_ID.getValue());
        OptionalString soundTouchName = findNodeValue(deviceInfo, BoseParameter.SOUNDTOUCH_NAME.getValue());
        OptionalString soundTouchType = findNodeValue(deviceInfo, BoseParameter.SOUNDTOUCH_TYPE.getValue());

        // the device id is matched against the MAC address of each network interface
        List networkInfos = Parser.findNodes(deviceInfo, BoseParameter.INFO_NETWORK_INFO_NODE.getValue());
        // Without a device id the network search is skipped and ip stays empty, so the IP step
        // below fails with the /info message.
        OptionalString ip = deviceID.isPresent() ?
                getIpAddressForDeviceWithMac(networkInfos, deviceID.get()) :
                OptionalString.empty();

        Address ipAddress = fromIpAddress(ip.orElseThrow("IP address could not be parsed out of the /info API call"));

        BosePlayer bosePlayer = new BosePlayer(soundTouchName.orElseThrow("Unable to extract Bose SoundTouch name"),
                soundTouchName.orElseThrow("Unable to extract Bose SoundTouch name"),
                ipAddress,
                deviceID.orElseThrow("Unable to extract Bose SoundTouch device id"),
                soundTouchType.orElseThrow("Unable to extract Bose SoundTouch type"));
        return new AudioPlayersEvent(new AudioPlayer[]{bosePlayer});
    }

    /**
     * Returns the ipAddress of the first entry whose macAddress equals the given text exactly,
     * case included. For example, with entries whose MACs are X and Y and a device id of Y, the
     * second entry's IP is used. Entries without a macAddress are skipped, and no match gives an
     * empty result.
     */
    private OptionalString getIpAddressForDeviceWithMac(List networkInfos, String macAddress) {
        for (Object node : networkInfos) {
            Node networkInfoNode = (Node) node;
            OptionalString mac = findNodeValue(networkInfoNode, BoseParameter.INFO_MAC_ADDRESS_NODE.getValue());
            if (mac.isPresent() && macAddress.equals(mac.get())) {
                return findNodeValue(networkInfoNode, BoseParameter.INFO_IP_ADDRESS_NODE.getValue());
            }
        }
        return OptionalString.empty();
    }

    private static Address fromIpAddress(String ipAddress) {
        return new Address(ipAddress);
    }

    @Override
    public Class getDeserializedClass() {
        return AudioPlayersEvent.class;
    }

}
