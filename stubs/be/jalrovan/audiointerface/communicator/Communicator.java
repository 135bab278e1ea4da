// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;

import java.io.IOException;
import java.util.List;

/**
 * Finds the players, writes serialized messages to them and hands back what they send.
 */
public interface Communicator {

    /**
     * Returns this communicator, which from now on tells the listener of back pressure.
     */
    Communicator setBackPressureListener(BackPressureListener backPressureListener);

    /**
     * Returns the hosts of the players found, once the given number are found or the discovery
     * times out, and listens to their events.
     */
    List discover(int players) throws IOException;

    /**
     * Queues the envelope for writing; one addressed to ANY goes to a known player.
     */
    void send(SerializedMessageEnvelope serializedMessageEnvelope);

    /**
     * Returns the next answer or event, as an envelope holding InputData, or null when nothing
     * arrives within the timeout.
     */
    SerializedMessageEnvelope receive(long timeoutMillis) throws InterruptedException;
}
