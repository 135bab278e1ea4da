/*
 * Supplies the Bose-specific parts the audio interface is built from: message factory,
 * interpreter, serializer, communicator, audio sources and volume limits. The communicator finds
 * players by UPnP discovery, keeping only SSDP responses that carry the Bose identifier. It talks
 * to them over a WebSocket set up with the ports and protocol name below, with
 * BoseBackPressureHandler attached to prune its backlog. The factory and serializer methods return
 * a new instance on every call.
 */
package be.jalrovan.boseclient;

import be.jalrovan.audiointerface.AudioSourceConfigurer;
import be.jalrovan.audiointerface.AudioSystemConfigurer;
import be.jalrovan.audiointerface.Interpreter;
import be.jalrovan.audiointerface.MessageFactory;
import be.jalrovan.audiointerface.communicator.Communicator;
import be.jalrovan.audiointerface.communicator.WebSocketCommunicator;
import be.jalrovan.audiointerface.discovery.SsdpVerification;
import be.jalrovan.audiointerface.discovery.UpnpDiscovery;
import be.jalrovan.audiointerface.serialization.Serializer;
import be.jalrovan.boseclient.domain.source.AuxSource;
import be.jalrovan.boseclient.domain.source.FavoritesSource;
import be.jalrovan.boseclient.protocol.BoseParameter;
import be.jalrovan.boseclient.protocol.BoseProtocol;
import be.jalrovan.boseclient.serialization.BoseSerializer;

import java.net.DatagramPacket;

public class BoseConfigurer implements AudioSystemConfigurer {

    /**
     * Passed to WebSocketCommunicator before the WebSocket port; the two must not be swapped.
     */
    private static final int BOSE_PORT = 8090;
    private static final int BOSE_WS_PORT = 8080;
    public static final String BOSE_WS_PROTOCOL = "gabbo";

    /**
     * Volume range reported to the interface is 0 to 100 inclusive.
     */
    private static final int MINIMAL_VOLUME = 0;
    private static final int MAXIMAL_VOLUME = 100;

    public MessageFactory getMessageFactory() {
        return new BoseMessageFactory();
    }

    public Interpreter getInterpreter() {
        return new BoseInterpreter();
    }

    public Serializer getSerializer() {
        return new BoseSerializer();
    }

    public Communicator getCommunicator() {
        UpnpDiscovery discoverer =
                new UpnpDiscovery(BoseProtocol.DISCOVERY_MESSAGE,
                            15000,
                        new SsdpVerification() {
                            public boolean isValidResponse(DatagramPacket datagramPacket) {
                                // The whole datagram buffer is decoded with the platform default
                                // charset and searched for the identifier, so any response
                                // containing it anywhere is accepted.
                                return new String(datagramPacket.getData()).contains(BoseParameter.BOSE_IDENTIFIER.getValue());
                            }
                        });

        // Each call builds a fresh discovery and communicator, each with its own back-pressure
        // handler.
        return new WebSocketCommunicator(discoverer, BOSE_PORT, BOSE_WS_PORT, BOSE_WS_PROTOCOL)
                .setBackPressureListener(new BoseBackPressureHandler());
    }

    public AudioSourceConfigurer getAudioSources(AudioSourceConfigurer audioSourceConfigurer) {
        // Both sources are singletons, added favorites first, and the configurer is returned for
        // chaining.
        return audioSourceConfigurer
                .addSource(FavoritesSource.getInstance())
                .addSource(AuxSource.getInstance());
    }

    public int getMinimalVolume() {
        return MINIMAL_VOLUME;
    }

    public int getMaximalVolume() {
        return MAXIMAL_VOLUME;
    }

    public long getLowMessageRateDuration() {
        // Zero is returned as the low message rate duration.
        return 0l;
    }

    public boolean cachePlaylistsAndStations() {
        return true;
    }
}
