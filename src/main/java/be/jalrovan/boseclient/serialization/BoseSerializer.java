/*
 * Bridges Bose messages and their wire form in both directions. serialize turns an outgoing
 * message into a request body: an empty string for GET, the XML declaration plus a body for POST
 * with a body, the bare declaration otherwise, or a SOAP envelope for SonosMessage. parse wraps
 * incoming bytes in a BoseEventDeserializer.ParsedData holding the originating request, if any,
 * and the parsed XML root, and hands outgoing data back unchanged. getDeserializedClasses then
 * reads that ParsedData and picks event classes from the root element name. deserializers supplies
 * the instances that build those events.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.communicator.io.data.EventInputData;
import be.jalrovan.audiointerface.communicator.io.data.InputData;
import be.jalrovan.audiointerface.communicator.io.data.ResponseInputData;
import be.jalrovan.audiointerface.event.AudioPlayersEvent;
import be.jalrovan.audiointerface.event.AudioSourcesEvent;
import be.jalrovan.audiointerface.event.AudioTracksEvent;
import be.jalrovan.audiointerface.event.CurrentTrackDetailsEvent;
import be.jalrovan.audiointerface.event.GroupEvent;
import be.jalrovan.audiointerface.event.IgnoredEvent;
import be.jalrovan.audiointerface.event.PlayerStateEvent;
import be.jalrovan.audiointerface.event.TrackChangedEvent;
import be.jalrovan.audiointerface.event.VolumeEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.audiointerface.exception.MessageSerializationException;
import be.jalrovan.audiointerface.message.Message;
import be.jalrovan.audiointerface.serialization.Deserializer;
import be.jalrovan.audiointerface.serialization.Serializer;
import be.jalrovan.boseclient.message.BoseGetMessage;
import be.jalrovan.boseclient.message.BoseMessage;
import be.jalrovan.boseclient.message.BosePostMessage;
import be.jalrovan.boseclient.message.GetCurrentTrackDetailsMessage;
import be.jalrovan.boseclient.message.GetTransportInfoMessage;
import be.jalrovan.boseclient.message.SonosMessage;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.protocol.BoseProtocol;
import be.jalrovan.boseclient.protocol.BoseRequest;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Node;

public class BoseSerializer extends Serializer {

    /**
     * XML declaration that starts every non-empty body built here; even a body with nothing else
     * to send carries it.
     */
    private static final String OPENING_TAG = "<?xml version=\"1.0\" ?>";
    /**
     * Opening half of the SOAP envelope; serializeSoapEnvelope places the action element between
     * this and SOAP_ENVELOPE_END, so the two must stay paired.
     */
    private static final String SOAP_ENVELOPE_START = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>";
    private static final String SOAP_ENVELOPE_END = "</s:Body></s:Envelope>";

    /**
     * Returns the serialized message. Only {@link BosePostMessage} and {@link SonosMessage} messages have the body. Other messages (eg. GET...), don't.
     * Methods can have body parameters. They are added to the serialized message.
     *
     * @param message
     * @return String body that will be added to the message
     * @throws MessageSerializationException
     */
    @Override
    public String serialize(Message message) throws MessageSerializationException {
        // SonosMessage is dispatched first and never reaches the GET/POST logic below.
        if (message instanceof SonosMessage) {
            return serializeSoapEnvelope((SonosMessage) message);
        }
        // Any other message that is not a BoseMessage fails here with a ClassCastException, before
        // the GET check is reached.
        BoseParameters boseParameters = ((BoseMessage) message).getBoseParameters();

        // See if we can send body here, now only POST
        if (message instanceof BoseGetMessage) {
            // GET requests carry no body, so an empty string is returned rather than the
            // declaration.
            return "";
        } else if (message instanceof BosePostMessage && boseParameters.hasBody()) {
            // For a POST whose parameters hold a body such as "<key>x</key>", the result is the
            // declaration, a newline, then that body unchanged.
            StringBuilder bodyBuilder = new StringBuilder();
            bodyBuilder.append(OPENING_TAG).append("\n");
            bodyBuilder.append(boseParameters.getPostBody());
            return bodyBuilder.toString();
        } else {
            // A POST without a body, and any other BoseMessage, gets the bare declaration.
            return OPENING_TAG;
        }
    }

    /**
     * A SOAP envelope whose body holds one element named after the action, in the namespace of the
     * schema, with one element per parameter. Values are written as set, so escaped values stay
     * escaped once.
     */
    private String serializeSoapEnvelope(SonosMessage message) {
        StringBuilder bodyBuilder = new StringBuilder();
        bodyBuilder.append(OPENING_TAG).append("\n").append(SOAP_ENVELOPE_START);
        // For example, action "Play" and schema "AVTransport" open the element as <u:Play
        // xmlns:u="urn:schemas-upnp-org:service:AVTransport:1">; the ":1" version suffix is always
        // added here.
        bodyBuilder.append("<u:").append(message.getAction())
                .append(" xmlns:u=\"urn:schemas-upnp-org:service:").append(message.getSchema()).append(":1\">");
        // Each key becomes an element name and its value the element text, both turned into text
        // by StringBuilder.append, in the iterator's order; an empty parameter set leaves the
        // action element empty.
        Iterator entries = message.getBoseParameters().entryIterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            bodyBuilder.append("<").append(entry.getKey()).append(">").append(entry.getValue())
                    .append("</").append(entry.getKey()).append(">");
        }
        // The action element is closed before the envelope end, which keeps the nesting valid.
        bodyBuilder.append("</u:").append(message.getAction()).append(">").append(SOAP_ENVELOPE_END);
        return bodyBuilder.toString();
    }

    public Object parse(SerializedMessageEnvelope serializedMessageEnvelope) throws MessageDeserializationException {
        try {
            // Incoming data is either an unsolicited event (EventInputData) or a response paired
            // with the request that produced it; every other InputData is cast to
            // ResponseInputData.
            if (serializedMessageEnvelope.getMessageData() instanceof InputData) {
                // Event data
                if (serializedMessageEnvelope.getMessageData() instanceof EventInputData) {
                    // Events answer no request, so the request slot is null; the body bytes are
                    // decoded as UTF-8 before XML parsing.
                    return new BoseEventDeserializer.ParsedData(null, Parser.parse(new String(((EventInputData) serializedMessageEnvelope.getMessageData()).getBody(), "UTF-8")));
                } else {
                    // Request - response
                    return new BoseEventDeserializer.ParsedData(((ResponseInputData) serializedMessageEnvelope.getMessageData()).getRequest(), Parser.parse(new String(((ResponseInputData) serializedMessageEnvelope.getMessageData()).getResponse(), "UTF-8")));
                }
            } else {
                // Send data
                return serializedMessageEnvelope.getMessageData();
            }
        } catch (IOException ioe) {
            // IOException, which covers the UnsupportedEncodingException the String decoding can
            // throw, is rethrown as MessageDeserializationException with the cause kept.
            throw new MessageDeserializationException("Problem while parsing event", ioe);
        }
    }

    /**
     * eventData must be the ParsedData that parse builds for input data. The result depends only
     * on the root element name, plus the request type or the first child for two roots, and lists
     * the event classes to build from one message.
     */
    public Class[] getDeserializedClasses(Object eventData) {
        Node node = ((BoseEventDeserializer.ParsedData) eventData).getResponse();
        if (BoseRequest.INFO.response().equals(node.getNodeName())) {
            return new Class[]{AudioPlayersEvent.class};
        } else if (BoseRequest.SOURCES.response().equals(node.getNodeName())) {
            return new Class[]{AudioSourcesEvent.class};
        } else if (BoseRequest.VOLUME.response().equals(node.getNodeName())) {
            return new Class[]{VolumeEvent.class};
        } else if (BoseRequest.PRESETS.response().equals(node.getNodeName())) {
            return new Class[]{AudioTracksEvent.class};
        } else if (BoseRequest.ZONE.response().equals(node.getNodeName())) {
            return new Class[]{GroupEvent.class};
        } else if (BoseRequest.NOW_PLAYING.response().equals(node.getNodeName())) {
            // This branch reads the request stored by parse, so it expects a response. The same
            // now-playing root maps to a player state after a transport-info request and to track
            // details after a track-details request.
            Class requestType = ((BoseEventDeserializer.ParsedData) eventData).getRequest().getMessageType();
            // Classes are compared by canonical name, so only these exact message classes match;
            // any other request type falls through to the final IgnoredEvent.
            if (GetTransportInfoMessage.class.getCanonicalName().equals(requestType.getCanonicalName())) {
                return new Class[]{PlayerStateEvent.class};
            } else if (GetCurrentTrackDetailsMessage.class.getCanonicalName().equals(requestType.getCanonicalName())) {
                return new Class[]{CurrentTrackDetailsEvent.class};
            }
        } else if (BoseRequest.WEBSOCKET_UPDATE.response().equals(node.getNodeName())) {
            // Only the first child of the update element is examined; its node name selects the
            // kind of update.
            String updateType = node.getFirstChild().getNodeName();
            if (BoseParameter.WEBSOCKET_UPDATE_NOW_PLAYING.getValue().equals(updateType)) {
                // A now-playing update yields two classes, because the same payload carries both
                // the track details and the play state.
                return new Class[]{CurrentTrackDetailsEvent.class, PlayerStateEvent.class};
            } else if (BoseParameter.WEBSOCKET_UPDATE_VOLUME.getValue().equals(updateType)) {
                return new Class[]{VolumeEvent.class};
            } else if (BoseParameter.WEBSOCKET_UPDATE_SELECTION.getValue().equals(updateType)) {
                return new Class[]{TrackChangedEvent.class};
            } else if (BoseParameter.WEBSOCKET_UPDATE_ZONE.getValue().equals(updateType)) {
                return new Class[]{GroupEvent.class};
            } else {
                return new Class[]{IgnoredEvent.class};
            }
        } else if (BoseRequest.KEY.response().equals(node.getNodeName())) {
            return new Class[]{IgnoredEvent.class};
        } else if (BoseRequest.HEART_BEAT.response().equals(node.getNodeName())) {
            return new Class[]{IgnoredEvent.class};
        } else if (isUnsupportedNode(node.getNodeName())) {
            return new Class[]{IgnoredEvent.class};
        } else if (isErrorNode(node.getNodeName())) {
            return new Class[]{IgnoredEvent.class};
        }
        // Fallback for any unrecognised root name, and for a now-playing response whose request
        // type matched neither message class.
        return new Class[]{IgnoredEvent.class};
    }

    /**
     * Builds a new array of new deserializer instances on each call.
     */
    public Deserializer[] deserializers() {
        return new Deserializer[]{
                new AudioSourcesEventDeserializer(),
                new AudioPlayersEventDeserializer(),
                new VolumeEventDeserializer(),
                new PlayerStateEventDeserializer(),
                new CurrentTrackDetailsEventDeserializer(),
                new AudioTracksOrCollectionsEventDeserializer(),
                new TrackChangedEventDeserializer(),
                new GroupEventDeserializer()
        };
    }

    /**
     * Check if the node is in the list of unsupported websocket events.
     *
     * @param rootNodeName is the name of the root node
     * @return true if the rootNodeName is found in the list of {@link BoseProtocol#WEBSOCKET_EVENTS_TO_DISREGARD}
     */
    private boolean isUnsupportedNode(String rootNodeName) {
        return contains(BoseProtocol.WEBSOCKET_EVENTS_TO_DISREGARD, rootNodeName);
    }

    /**
     * Check if the node is in the list of error events.
     *
     * @param rootNodeName is the name of the root node
     * @return true if the rootNodeName is found in the list of {@link BoseProtocol#ERROR_EVENTS}
     */
    private boolean isErrorNode(String rootNodeName) {
        return contains(BoseProtocol.ERROR_EVENTS, rootNodeName);
    }

    /**
     * Linear scan that stops at the first exact, case-sensitive match; an empty array gives false.
     */
    private boolean contains(String[] unsupportedRootNodes, String rootNodeName) {
        boolean result = false;
        for (int i = 0; i < unsupportedRootNodes.length; i++) {
            if (rootNodeName.equals(unsupportedRootNodes[i])) {
                result = true;
                break;
            }
        }
        return result;
    }

}
