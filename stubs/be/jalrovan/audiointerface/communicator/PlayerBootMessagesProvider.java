// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator;

import be.jalrovan.audiointerface.communicator.io.MessageEnvelope;

/**
 * Gives the messages a newly found player is sent first.
 */
public interface PlayerBootMessagesProvider {

    MessageEnvelope[] getPlayerBootMessages(String host);
}
