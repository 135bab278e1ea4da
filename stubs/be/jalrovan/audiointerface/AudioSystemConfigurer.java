// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface;

import be.jalrovan.audiointerface.communicator.Communicator;
import be.jalrovan.audiointerface.serialization.Serializer;

/**
 * What the framework loads a back end through.
 */
public interface AudioSystemConfigurer {

    MessageFactory getMessageFactory();

    Interpreter getInterpreter();

    Serializer getSerializer();

    Communicator getCommunicator();

    AudioSourceConfigurer getAudioSources(AudioSourceConfigurer audioSourceConfigurer);

    int getMinimalVolume();

    int getMaximalVolume();

    long getLowMessageRateDuration();

    boolean cachePlaylistsAndStations();
}
