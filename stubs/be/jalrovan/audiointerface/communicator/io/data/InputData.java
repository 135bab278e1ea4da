// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator.io.data;

/**
 * What a player sent.
 */
public interface InputData {
}
