/*
 * Base for deserializers that turn an already parsed XML response into an AudioEvent. The public
 * deserialize unwraps a ParsedData holding the response node and the request envelope, looks for a
 * registered player whose address URI equals the envelope's, and calls the player-aware overload
 * on a match or the player-less one otherwise. Subclasses implement both overloads; static helpers
 * search a node's attributes or direct children by name.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.audiointerface.exception.NoSuchPlayerException;
import be.jalrovan.audiointerface.serialization.Deserializer;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.util.OptionalString;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

abstract class BoseEventDeserializer extends Deserializer {

    /**
     * The envelope's message data must be a ParsedData or the cast throws ClassCastException;
     * being final, this method keeps the player lookup in front of every subclass.
     */
    public final AudioEvent deserialize(SerializedMessageEnvelope serializedMessageEnvelope) throws MessageDeserializationException {
        ParsedData parsedData = (ParsedData) serializedMessageEnvelope.getMessageData();
        Node node = parsedData.getResponse();
        SerializedMessageEnvelope request = parsedData.getRequest();

        try {
            // A failed lookup is not an error: a message from an address not registered yet falls
            // through to the player-less overload.
            BosePlayer bosePlayer = findBosePlayer(serializedMessageEnvelope.getAddress().getUri().toString());
            return deserialize(bosePlayer, node, request);
        } catch (NoSuchPlayerException e) {
            return deserialize(node, request);
        }
    }

    /**
     * Scans linearly, comparing full URI strings, and returns the first match. Every registered
     * player reached before a match is cast to BosePlayer, so the collection is expected to hold
     * only those.
     */
    private BosePlayer findBosePlayer(String uri) throws NoSuchPlayerException {
        for (Object audioPlayer : getAudioPlayerCollection().getAudioPlayers()) {
            if (uri.equals(((BosePlayer) audioPlayer).getAddress().getUri().toString())) {
                return (BosePlayer) audioPlayer;
            }
        }
        throw new NoSuchPlayerException("Player with uri " + uri + " not (yet) found");
    }

    protected abstract AudioEvent deserialize(BosePlayer bosePlayer, Node node, SerializedMessageEnvelope request) throws MessageDeserializationException;

    protected abstract AudioEvent deserialize(Node node, SerializedMessageEnvelope request) throws MessageDeserializationException;

    /**
     * The package-private constructor means only code in this package builds the pairing of
     * request and response node.
     */
    public static class ParsedData {

        private SerializedMessageEnvelope request;
        private Node response;

        ParsedData(SerializedMessageEnvelope request, Node response) {
            this.request = request;
            this.response = response;
        }

        public SerializedMessageEnvelope getRequest() {
            return request;
        }

        public Node getResponse() {
            return response;
        }
    }

    /**
     * Returns the attribute's first child, the text node holding its value, rather than the
     * attribute node, and throws when no attribute has that name. The node must be an element,
     * because getAttributes gives null for other node types and the loop would fail.
     */
    public static Node findAttribute(Node node, String name) throws NoSuchAttributeException {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            if (name.equals(attribute.getNodeName())) return attribute.getFirstChild();
        }
        throw new NoSuchAttributeException("Attribute '" + name + "' not found");
    }

    /**
     * Like findAttribute but returns empty instead of throwing, including when the matching
     * attribute has no child text node.
     */
    public static OptionalString findAttributeValue(Node node, String name) {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            if (name.equals(attribute.getNodeName()) && attribute.getFirstChild() != null) {
                return OptionalString.ofNullable(attribute.getFirstChild().getNodeValue());
            }
        }
        return OptionalString.empty();
    }

    /**
     * Only direct children are searched, and only a matching child's first child node is read, so
     * an element holding just Kitchen yields "Kitchen". A matching child with no content is
     * skipped, so a later child with the same name can still match.
     */
    public static OptionalString findNodeValue(Node parent, String name) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (name.equals(child.getNodeName()) && child.getFirstChild() != null) {
                return OptionalString.ofNullable(child.getFirstChild().getNodeValue());
            }
        }
        return OptionalString.empty();
    }

}
