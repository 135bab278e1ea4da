// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.serialization;

import be.jalrovan.audiointerface.AudioPlayerCollection;
import be.jalrovan.audiointerface.AudioSourceConfigurer;
import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.exception.MessageDeserializationException;

/**
 * Builds one class of event from parsed data, given the players and sources the host registered.
 */
public abstract class Deserializer {

    private AudioPlayerCollection audioPlayerCollection;
    private AudioSourceConfigurer audioSourceCollection;

    public abstract AudioEvent deserialize(SerializedMessageEnvelope serializedMessageEnvelope) throws MessageDeserializationException;

    public abstract Class getDeserializedClass();

    public void setCollections(AudioPlayerCollection audioPlayerCollection, AudioSourceConfigurer audioSourceCollection) {
        this.audioPlayerCollection = audioPlayerCollection;
        this.audioSourceCollection = audioSourceCollection;
    }

    protected AudioPlayerCollection getAudioPlayerCollection() {
        return audioPlayerCollection;
    }

    protected AudioSourceConfigurer getAudioSourceCollection() {
        return audioSourceCollection;
    }
}
