package be.jalrovan.boseclient.serialization;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.ErrorEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;
import be.jalrovan.boseclient.domain.SonosPlayer;
import be.jalrovan.javahelperclasses.serialization.xml.NoSuchNodeException;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import org.w3c.dom.Node;

/**
 * When the sender of an error is not known, {@link #deserialize(Node, SerializedMessageEnvelope)} is used
 * and the error event has no player.
 */
public class ErrorEventDeserializer extends SonosEventDeserializer {

    @Override
    protected AudioEvent deserialize(SonosPlayer sonosPlayer, Node root, SerializedMessageEnvelope request) throws MessageDeserializationException {
        return new ErrorEvent(sonosPlayer, getErrorMessage(root));
    }

    @Override
    protected AudioEvent deserialize(Node root, SerializedMessageEnvelope request) throws MessageDeserializationException {
        return new ErrorEvent(null, getErrorMessage(root));
    }

    /**
     * Requires root to have a first child that itself has a first child, the fault node. Only a
     * missing detail node below the fault is turned into the fallback text.
     */
    private static String getErrorMessage(Node root) {
        Node fault = root.getFirstChild().getFirstChild();
        try {
            Node detail = Parser.findNode(fault, "detail");
            // assumes a fixed nesting of the error text below the detail node
            return detail.getFirstChild().getFirstChild().getFirstChild().getNodeValue();
        } catch (NoSuchNodeException exception) {
            return "Error message not available - unsupported message format";
        }
    }

    @Override
    public Class getDeserializedClass() {
        return ErrorEvent.class;
    }

}
