// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator;

import be.jalrovan.audiointerface.communicator.io.MessageEnvelope;

/**
 * Gives the messages that check a player is still there.
 */
public interface HeartbeatMessageProvider {

    MessageEnvelope[] getHeartbeatMessage(String host);
}
