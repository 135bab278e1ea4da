// Stand-in for the maker's helper library (no registry serves it): only what the back end calls.
package be.jalrovan.javahelperclasses.serialization.xml;

public class NoSuchNodeException extends Exception {

    public NoSuchNodeException(String message) {
        super(message);
    }
}
