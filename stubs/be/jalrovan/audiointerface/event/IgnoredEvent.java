// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

/**
 * Stands for an answer that carries nothing the host needs.
 */
public class IgnoredEvent extends AudioEvent {

    public static final IgnoredEvent DUMMY_EVENT = new IgnoredEvent();
}
