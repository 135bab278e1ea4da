/*
 * Turns a presets XML response into an AudioTracksEvent with one BoseTrack per preset element, in
 * document order. Each preset's ContentItem supplies the item name, container art and source
 * attribute, and any of these that is missing becomes an empty string. The track type comes from
 * the preset's position. Any player already known for the sender is ignored.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.domain.AudioTrack;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.AudioTracksEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.audiointerface.util.Logger;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.domain.BoseTrack;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.util.OptionalString;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import java.util.List;

import org.w3c.dom.Node;

public class AudioTracksOrCollectionsEventDeserializer extends BoseEventDeserializer {

    @Override
    protected AudioEvent deserialize(BosePlayer bosePlayer, Node node, SerializedMessageEnvelope request) throws MessageDeserializationException {
        // the known player is not used, so just forward the call without player
        return deserialize(node, request);
    }

    @Override
    protected AudioEvent deserialize(Node root, SerializedMessageEnvelope request) throws MessageDeserializationException {
        return deserializePresets(root);
    }

    /**
     * Any exception is logged and gives an empty event instead of an error, so one bad preset
     * drops every preset.
     */
    private AudioEvent deserializePresets(Node presetsNode) {
        try {
            List presetItems = Parser.findNodes(presetsNode, BoseParameter.PRESET.getValue());
            AudioTrack[] audioTracks = new AudioTrack[presetItems.size()];
            for (int i = 0; i < presetItems.size(); i++) {
                Node preset = (Node) presetItems.get(i);
                Node contentItem = Parser.findNode(preset, BoseParameter.CONTENT_ITEM.getValue());
                OptionalString name = findNodeValue(contentItem, BoseParameter.ITEM_NAME.getValue());
                OptionalString artwork = findNodeValue(contentItem, BoseParameter.CONTAINER_ART.getValue());
                OptionalString source = findAttributeValue(contentItem, BoseParameter.SOURCE.getValue());

                // Position alone picks the type: the third preset element becomes PRESET_3
                // whatever attributes it carries. valueOf needs a BoseTrackType constant with
                // exactly that name; if there is none it throws, and the catch below returns an
                // empty event.
                StringBuilder presetName = new StringBuilder(BoseParameter.PRESET_PREFIX.getValue()).append(i + 1);
                audioTracks[i] = new BoseTrack(name.orElse(""),
                        null,
                        null,
                        source.orElse(""),
                        artwork.orElse(""),
                        BoseTrack.BoseTrackType.valueOf(presetName.toString()));
            }
            return new AudioTracksEvent(audioTracks);
        } catch (Exception e) {
            Logger.error("Couldn't interpret Bose's presets", e);
            return new AudioTracksEvent(new AudioTrack[0]);
        }
    }

    @Override
    public Class getDeserializedClass() {
        return AudioTracksEvent.class;
    }

}
