// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.message;

/**
 * What the message factory builds and the serializer turns into a request.
 */
public interface Message {
}
