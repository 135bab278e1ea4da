// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator.io.data;

/**
 * An event that a player pushed.
 */
public class EventInputData implements InputData {

    private byte[] body;

    public EventInputData(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
