/*
 * Base for Sonos event deserializers. It unwraps the envelope's ParsedData into the reply node and
 * the original request, then looks up the sending player by the envelope URI. It calls one of two
 * abstract deserialize overloads, depending on whether a player matched.
 * getEventNodeFromPropertySet is a helper for subclasses that parses XML carried as text inside a
 * property set.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.audiointerface.exception.NoSuchPlayerException;
import be.jalrovan.audiointerface.serialization.Deserializer;
import be.jalrovan.boseclient.domain.SonosPlayer;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import java.io.IOException;

import org.w3c.dom.Node;

abstract class SonosEventDeserializer extends Deserializer {

    public final AudioEvent deserialize(SerializedMessageEnvelope serializedMessageEnvelope) throws MessageDeserializationException {
        // The envelope's message data must be a ParsedData; any other type fails this cast with
        // ClassCastException.
        ParsedData parsedData = (ParsedData) serializedMessageEnvelope.getMessageData();
        Node node = parsedData.getResponse();
        SerializedMessageEnvelope request = parsedData.getRequest();
        try {
            // A missing player is not treated as an error: NoSuchPlayerException sends the message
            // to the player-less overload.
            SonosPlayer sonosPlayer = findSonosPlayer(serializedMessageEnvelope.getAddress().getUri().toString());
            return deserialize(sonosPlayer, node, request);
        } catch (NoSuchPlayerException e) {
            return deserialize(node, request);
        }
    }

    private SonosPlayer findSonosPlayer(String uri) throws NoSuchPlayerException {
        // Every entry is cast to SonosPlayer, so the collection must hold only SonosPlayer
        // instances. Matching uses exact string equality of the URIs.
        for (Object audioPlayer : getAudioPlayerCollection().getAudioPlayers()) {
            if (uri.equals(((SonosPlayer) audioPlayer).getAddress().getUri().toString())) {
                return (SonosPlayer) audioPlayer;
            }
        }
        throw new NoSuchPlayerException("Player with uri " + uri + " not (yet) found");
    }

    Node getEventNodeFromPropertySet(Node propertySet) {
        // Assumes a three-level first-child chain exists; a missing child gives a null DOM node
        // and a NullPointerException. The text found there is XML and is parsed into a fresh node
        // tree.
        String propertyContent = propertySet.getFirstChild().getFirstChild().getFirstChild().getNodeValue();
        try {
            return Parser.parse(propertyContent);
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid XML", e);
        }
    }

    protected abstract AudioEvent deserialize(Node node, SerializedMessageEnvelope request) throws MessageDeserializationException;

    protected abstract AudioEvent deserialize(SonosPlayer sonosPlayer, Node sonosEventNode, SerializedMessageEnvelope request) throws MessageDeserializationException;

    /**
     * Pairs a reply node with the request envelope that led to it. Its constructor is
     * package-private, so only this package builds instances.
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


}
