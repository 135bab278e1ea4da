/*
 * Converts a sources XML response into an AudioSourcesEvent with one source per sourceItem
 * element, in document order. Both overloads give the same result, so unlike the base class's
 * player-less refusal this works for an address that matches no registered player yet. The flags
 * come from each item's attributes; any failure, such as a missing source attribute, is logged and
 * rethrown as IllegalArgumentException.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.domain.AudioSource;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.AudioSourcesEvent;
import be.jalrovan.audiointerface.util.Logger;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.domain.source.BoseDummyAudioSource;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.util.OptionalString;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import java.util.List;

import org.w3c.dom.Node;

public class AudioSourcesEventDeserializer extends BosePlayerEventDeserializer {

    @Override
    protected AudioEvent deserialize(BosePlayer bosePlayer, Node node, SerializedMessageEnvelope request) {
        return deserializeSources(node);
    }

    @Override
    protected AudioEvent deserialize(Node node, SerializedMessageEnvelope request) {
        return deserializeSources(node);
    }

    private AudioEvent deserializeSources(Node sourcesNode) {
        try {
            List sourceItems = Parser.findNodes(sourcesNode, BoseParameter.SOURCE_ITEM.getValue());
            // The array is sized from the item count and filled through a running index, so every
            // slot is set unless an exception aborts the whole call.
            AudioSource[] audioSources = new AudioSource[sourceItems.size()];
            int i = 0;
            for (Object sourceItem : sourceItems) {
                Node sourceItemNode = (Node) sourceItem;
                OptionalString source = findAttributeValue(sourceItemNode, BoseParameter.SOURCE.getValue());
                OptionalString sourceAccount = findAttributeValue(sourceItemNode, BoseParameter.SOURCE_ACCOUNT.getValue());
                OptionalString isLocalValue = findAttributeValue(sourceItemNode, "isLocal");
                OptionalString isMultiRoomAllowedValue = findAttributeValue(sourceItemNode, "multiroomallowed");
                OptionalString statusValue = findAttributeValue(sourceItemNode, "status");

                boolean isLocal = isLocalValue.hasValueTrue();
                boolean isMultiRoomAllowed = isMultiRoomAllowedValue.hasValueTrue();
                // Readiness only compares the status attribute against READY; no other status
                // value is told apart.
                boolean isReady = statusValue.isEqualTo("READY");

                audioSources[i++] = new BoseDummyAudioSource(source.orElseThrow("Unable to determine source name"),
                        isLocal,
                        isMultiRoomAllowed,
                        isReady,
                        sourceAccount.orNull());
            }
            return new AudioSourcesEvent(audioSources);
        } catch (Exception e) {
            Logger.error("Couldn't interpret Bose's available sources", e);
            throw new IllegalArgumentException("Unexpected /sources content");
        }
    }

    @Override
    public Class getDeserializedClass() {
        return AudioSourcesEvent.class;
    }

}
