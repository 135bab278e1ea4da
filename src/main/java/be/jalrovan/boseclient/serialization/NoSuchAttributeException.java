package be.jalrovan.boseclient.serialization;

/**
 * Implementers can use this exception when searching in a message for an attribute and it is not present.
 */
public class NoSuchAttributeException extends Exception {

    /**
     * Checked exception that carries only a message and no cause.
     */
    public NoSuchAttributeException(String message) {
        super(message);
    }
}
