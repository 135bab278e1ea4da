// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.exception;

public class NoSuchPlayerException extends Exception {

    public NoSuchPlayerException(String message) {
        super(message);
    }
}
