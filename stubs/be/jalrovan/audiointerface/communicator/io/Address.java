// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator.io;

/**
 * A player's host, or ANY when any known player may take the message.
 */
public class Address {

    public static final Address ANY = new Address(null);

    private String host;

    public Address(String host) {
        this.host = host;
    }

    public String getUri() {
        return host;
    }

    public boolean isSet() {
        return host != null;
    }

    @Override
    public String toString() {
        return isSet() ? host : "ANY";
    }
}
