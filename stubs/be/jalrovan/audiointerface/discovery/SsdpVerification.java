// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.discovery;

import java.net.DatagramPacket;

/**
 * Tells which answers to a search come from players of this back end.
 */
public interface SsdpVerification {

    boolean isValidResponse(DatagramPacket datagramPacket);
}
