// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.exception;

public class MessageDeserializationException extends Exception {

    public MessageDeserializationException(String message) {
        super(message);
    }

    public MessageDeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
