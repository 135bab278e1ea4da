// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.message;

public interface FindGroupInfoMessage extends Message {
}
