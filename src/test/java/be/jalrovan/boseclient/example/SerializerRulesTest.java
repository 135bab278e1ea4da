/*
 * Checks how BoseSerializer writes request bodies and how Example turns players' XML answers into
 * events. Each answer is wrapped the way WebSocketCommunicator wraps a reply: the serialized
 * request goes inside a ResponseInputData, which goes inside an envelope with a null originator.
 * That envelope is passed to Example.handle, and the returned events are compared as text. JUnit
 * Jupiter makes a new test instance for each test method, so every test starts with a fresh
 * Example. Within a test, order matters: a player must first be registered through a
 * DeviceDescriptionMessage answer before answers that name it can give events.
 */
package be.jalrovan.boseclient.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.communicator.io.data.ResponseInputData;
import be.jalrovan.audiointerface.event.AudioPlayersEvent;
import be.jalrovan.audiointerface.message.Message;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.message.AddUriToQueueMessage;
import be.jalrovan.boseclient.message.BrowseMessage;
import be.jalrovan.boseclient.message.DeviceDescriptionMessage;
import be.jalrovan.boseclient.message.FindVolumeMessage;
import be.jalrovan.boseclient.message.FindZoneInfoMessage;
import be.jalrovan.boseclient.message.GetCurrentTrackDetailsMessage;
import be.jalrovan.boseclient.message.GetTransportInfoMessage;
import be.jalrovan.boseclient.message.GroupMessage;
import be.jalrovan.boseclient.message.MusicServicesMessage;
import be.jalrovan.boseclient.message.PlayMessage;
import be.jalrovan.boseclient.message.Slave;
import be.jalrovan.boseclient.serialization.BoseSerializer;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

/**
 * The serializer's rules, with each answer handed through parse, getDeserializedClasses and the
 * deserializers as the example hands it.
 */
class SerializerRulesTest {

    /**
     * Three items whose flags differ. AUX has an account and every flag true, BLUETOOTH is local
     * but UNAVAILABLE, and TUNEIN is ready but not local. The sources test and the now-playing
     * test both use it; the now-playing test needs these sources known.
     */
    private static final String SOURCES = "<sources><sourceItem source=\"AUX\" sourceAccount=\"AUX\" status=\"READY\" isLocal=\"true\" multiroomallowed=\"true\">AUX IN</sourceItem>"
            + "<sourceItem source=\"BLUETOOTH\" status=\"UNAVAILABLE\" isLocal=\"true\" /><sourceItem source=\"TUNEIN\" status=\"READY\" isLocal=\"false\" /></sources>";

    private Example example = new Example();
    private BoseSerializer serializer = new BoseSerializer();

    /**
     * Builds a device description with two networkInfo entries. Only the SCM entry's macAddress
     * equals deviceID; the SMSC entry has a fixed MAC and its own IP. This lets a test check which
     * entry's IP the player gets.
     */
    private static String info(String name, String deviceID, String ipAddress) {
        return "<info deviceID=\"" + deviceID + "\"><name>" + name + "</name><type>SoundTouch 20</type>"
                + "<networkInfo type=\"SMSC\"><macAddress>FF00</macAddress><ipAddress>127.0.0.99</ipAddress></networkInfo>"
                + "<networkInfo type=\"SCM\"><macAddress>" + deviceID + "</macAddress><ipAddress>" + ipAddress + "</ipAddress></networkInfo></info>";
    }

    /**
     * Hands the example the host's answer to the request, as the communicator would, and returns
     * the events.
     */
    private List handled(String host, Message request, String xml) throws Exception {
        // The request is serialized first because ResponseInputData holds the sent envelope, which
        // carries the request message that the answer is read against.
        SerializedMessageEnvelope sent = new SerializedMessageEnvelope(new Address(host), serializer.serialize(request), request);
        return example.handle(new SerializedMessageEnvelope(new Address(host),
                new ResponseInputData(sent, xml.getBytes(StandardCharsets.UTF_8)), null));
    }

    /**
     * The events as text, players named by their name alone.
     */
    private String answer(String host, Message request, String xml) throws Exception {
        // Removes each " (SoundTouch 20 …)" suffix up to the next ")". For example, "Kitchen
        // (SoundTouch 20 x)" becomes "Kitchen", so the expected strings don't depend on how a
        // player prints its details.
        return handled(host, request, xml).toString().replaceAll(" \\(SoundTouch 20 [^)]*\\)", "");
    }

    private void registerKitchen() throws Exception {
        answer("127.0.0.5", new DeviceDescriptionMessage(), info("Kitchen", "AA01", "127.0.0.5"));
    }

    @Test
    void infoGivesThePlayerAtTheIpAddressOfItsOwnMac() throws Exception {
        List events = handled("127.0.0.5", new DeviceDescriptionMessage(), info("Kitchen", "AA01", "127.0.0.5"));
        BosePlayer kitchen = (BosePlayer) ((AudioPlayersEvent) events.get(0)).getAudioPlayers()[0];
        assertEquals("AA01 at 127.0.0.5", kitchen.getDeviceID() + " at " + kitchen.getUri());
        // Only the deviceID attribute changes to CC03, while the SCM macAddress stays AA01. With
        // no entry matching the deviceID, no event comes.
        assertEquals("[]", answer("127.0.0.5", new DeviceDescriptionMessage(), info("Kitchen", "AA01", "127.0.0.5").replace("deviceID=\"AA01\"", "deviceID=\"CC03\"")));
    }

    @Test
    void sourcesKeepTheirFlagsAndOneBadItemRejectsThemAll() throws Exception {
        // Flags show only when true: BLUETOOTH's UNAVAILABLE status drops "ready", and TUNEIN's
        // isLocal false drops "local". A missing sourceAccount prints as null.
        assertEquals("[AudioSourcesEvent[[AUX (account AUX, local, multiroom, ready), BLUETOOTH (account null, local), TUNEIN (account null, ready)]]]",
                answer("127.0.0.5", new MusicServicesMessage(), SOURCES));
        // An item without a source attribute yields no event at all, not an event without that
        // item.
        assertEquals("[]", answer("127.0.0.5", new MusicServicesMessage(), "<sources><sourceItem status=\"READY\" /></sources>"));
    }

    @Test
    void presetsAreNumberedByPositionAndOneBadPresetDropsThemAll() throws Exception {
        // Presets are named PRESET_1 and PRESET_2 by position; their id attributes 4 and 9 are not
        // used. The second ContentItem has no source and no containerArt, so both print as empty,
        // giving "from  ()".
        assertEquals("[AudioTracksEvent[[PRESET_1: Radio One / null / null from TUNEIN (one.png), PRESET_2: Jazz / null / null from  ()]]]",
                answer("127.0.0.5", new BrowseMessage(), "<presets><preset id=\"4\"><ContentItem source=\"TUNEIN\"><itemName>Radio One</itemName>"
                        + "<containerArt>one.png</containerArt></ContentItem></preset><preset id=\"9\"><ContentItem><itemName>Jazz</itemName></ContentItem></preset></presets>"));
        // A preset without a ContentItem still gives an AudioTracksEvent, but with an empty list
        // rather than a partial one.
        assertEquals("[AudioTracksEvent[[]]]", answer("127.0.0.5", new BrowseMessage(), "<presets><preset id=\"1\" /></presets>"));
    }

    @Test
    void volumeNeedsAKnownPlayerAndBothValues() throws Exception {
        String volume = "<volume><targetvolume>35</targetvolume><actualvolume>35</actualvolume><muteenabled>TRUE</muteenabled></volume>";
        assertEquals("[]", answer("127.0.0.5", new FindVolumeMessage(), volume));
        registerKitchen();
        // The event shows 35 and mute "TRUE" read as true.
        assertEquals("[VolumeEvent[Kitchen, 35, true]]", answer("127.0.0.5", new FindVolumeMessage(), volume));
        // A non-numeric targetvolume gives an IgnoredEvent instead of no event.
        assertEquals("[IgnoredEvent[]]", answer("127.0.0.5", new FindVolumeMessage(), volume.replace(">35</target", ">loud</target")));
        // Without actualvolume the answer is also ignored.
        assertEquals("[IgnoredEvent[]]", answer("127.0.0.5", new FindVolumeMessage(), "<volume><targetvolume>35</targetvolume></volume>"));
    }

    @Test
    void nowPlayingGivesTrackDetailsFromTheSourceItPlays() throws Exception {
        registerKitchen();
        // Answers the sources first: the label a now-playing answer gets depends on the sources
        // the player reported.
        answer("127.0.0.5", new MusicServicesMessage(), SOURCES);
        // Track details print as track / stationName / album; with source TUNEIN the event names
        // the source FAVORITES.
        assertEquals("[CurrentTrackDetailsEvent[Kitchen, FAVORITES, Song / Station / Album]]", answer("127.0.0.5", new GetCurrentTrackDetailsMessage(),
                "<nowPlaying source=\"TUNEIN\"><ContentItem source=\"TUNEIN\" /><track>Song</track><album>Album</album>"
                        + "<stationName>Station</stationName><playStatus>PLAY_STATE</playStatus></nowPlaying>"));
        // The account shown, AUX2, comes from the ContentItem, not from nowPlaying's own
        // sourceAccount AUX.
        assertEquals("[CurrentTrackDetailsEvent[Kitchen, AUX (AUX2), null / null / null]]", answer("127.0.0.5", new GetCurrentTrackDetailsMessage(),
                "<nowPlaying source=\"AUX\" sourceAccount=\"AUX\"><ContentItem source=\"AUX\" sourceAccount=\"AUX2\" /><playStatus>PLAY_STATE</playStatus></nowPlaying>"));
        assertEquals("[CurrentTrackDetailsEvent[Kitchen, BLUETOOTH, null / null / null]]", answer("127.0.0.5", new GetCurrentTrackDetailsMessage(),
                "<nowPlaying source=\"BLUETOOTH\"><ContentItem source=\"BLUETOOTH\" /><playStatus>PLAY_STATE</playStatus></nowPlaying>"));
        // SPOTIFY is not among the reported sources, so the source prints as unknown.
        assertEquals("[CurrentTrackDetailsEvent[Kitchen, unknown, null / null / null]]", answer("127.0.0.5", new GetCurrentTrackDetailsMessage(),
                "<nowPlaying source=\"SPOTIFY\"><ContentItem source=\"SPOTIFY\" /><playStatus>PLAY_STATE</playStatus></nowPlaying>"));
        // With INVALID_PLAY_STATUS the track "Old" is dropped, and all three details print null.
        assertEquals("[CurrentTrackDetailsEvent[Kitchen, BLUETOOTH, null / null / null]]", answer("127.0.0.5", new GetCurrentTrackDetailsMessage(),
                "<nowPlaying source=\"BLUETOOTH\"><ContentItem source=\"BLUETOOTH\" /><track>Old</track><playStatus>INVALID_PLAY_STATUS</playStatus></nowPlaying>"));
        // A STANDBY source turns the answer into a player-state event, STOPPED_OR_OFF_CONFIRMED,
        // instead of track details.
        assertEquals("[PlayerStateEvent[Kitchen, STOPPED_OR_OFF_CONFIRMED, null]]", answer("127.0.0.5", new GetCurrentTrackDetailsMessage(),
                "<nowPlaying source=\"STANDBY\"><ContentItem source=\"STANDBY\" /><playStatus>PLAY_STATE</playStatus></nowPlaying>"));
        // A paused player gives no track details for this request, only an IgnoredEvent.
        assertEquals("[IgnoredEvent[]]", answer("127.0.0.5", new GetCurrentTrackDetailsMessage(),
                "<nowPlaying source=\"TUNEIN\"><ContentItem source=\"TUNEIN\" /><track>Song</track><playStatus>PAUSE_STATE</playStatus></nowPlaying>"));
    }

    @Test
    void nowPlayingGivesThePlayerStateWithStandbyFirst() throws Exception {
        registerKitchen();
        // Each PlayerStateEvent carries the new state and then the state before it; the first has
        // no earlier state, so it shows null.
        assertEquals("[PlayerStateEvent[Kitchen, PAUSED_CONFIRMED, null]]", answer("127.0.0.5", new GetTransportInfoMessage(),
                "<nowPlaying source=\"TUNEIN\"><playStatus>PAUSE_STATE</playStatus></nowPlaying>"));
        // BUFFERING_STATE maps to PLAY_REQUESTED, with the earlier PAUSED_CONFIRMED.
        assertEquals("[PlayerStateEvent[Kitchen, PLAY_REQUESTED, PAUSED_CONFIRMED]]", answer("127.0.0.5", new GetTransportInfoMessage(),
                "<nowPlaying source=\"TUNEIN\"><playStatus>BUFFERING_STATE</playStatus></nowPlaying>"));
        // A lowercase "standby" source wins over PLAY_STATE. This shows the standby check comes
        // before playStatus and ignores case.
        assertEquals("[PlayerStateEvent[Kitchen, STOPPED_OR_OFF_CONFIRMED, PLAY_REQUESTED]]", answer("127.0.0.5", new GetTransportInfoMessage(),
                "<nowPlaying source=\"standby\"><playStatus>PLAY_STATE</playStatus></nowPlaying>"));
        // A nowPlaying answer without playStatus is ignored.
        assertEquals("[IgnoredEvent[]]", answer("127.0.0.5", new GetTransportInfoMessage(), "<nowPlaying source=\"TUNEIN\" />"));
    }

    @Test
    void zoneGivesOneGroupLedByTheMasterOrNone() throws Exception {
        registerKitchen();
        String zone = "<zone master=\"AA01\"><member ipaddress=\"127.0.0.5\">AA01</member><member ipaddress=\"127.0.0.6\">BB02</member></zone>";
        // Member BB02 is not known yet, so the zone gives no event.
        assertEquals("[]", answer("127.0.0.5", new FindZoneInfoMessage(), zone));
        answer("127.0.0.6", new DeviceDescriptionMessage(), info("Hall", "BB02", "127.0.0.6"));
        assertEquals("[GroupEvent[[group of Kitchen with [Hall]]]]", answer("127.0.0.5", new FindZoneInfoMessage(), zone));
        // A zone without master or members gives a GroupEvent with an empty list, not no event.
        assertEquals("[GroupEvent[[]]]", answer("127.0.0.5", new FindZoneInfoMessage(), "<zone />"));
    }

    @Test
    void requestBodies() throws Exception {
        // This request has an empty body, which WebSocketCommunicator's writer sends as a request
        // with no body.
        assertEquals("", serializer.serialize(new DeviceDescriptionMessage()));
        assertEquals("<?xml version=\"1.0\" ?>\n<key state=\"press\" sender=\"Gabbo\">PLAY</key>",
                serializer.serialize(new PlayMessage()));
        // The master's id goes in the master attribute, and each slave becomes a member with its
        // IP in ipaddress.
        assertEquals("<?xml version=\"1.0\" ?>\n<zone master=\"AA01\"><member ipaddress=\"127.0.0.6\">BB02</member></zone>",
                serializer.serialize(new GroupMessage("AA01", Slave.toSlaveCollection(Slave.create("BB02", "127.0.0.6")))));
    }

    @Test
    void soapBodyHoldsEveryParameterEscapedOnce() throws Exception {
        // Two getFirstChild steps reach the action element, as the node name asserted next shows.
        // A whitespace text node in the body would break this.
        Node action = Parser.parse(serializer.serialize(new AddUriToQueueMessage("http://radio/s?a=1&b=2", "<DIDL-Lite>R&B</DIDL-Lite>")))
                .getFirstChild().getFirstChild();
        assertEquals("u:AddURIToQueue urn:schemas-upnp-org:service:AVTransport:1", action.getNodeName() + " " + action.getAttributes().getNamedItem("xmlns:u").getNodeValue());
        List parameters = new ArrayList();
        // Every child of the action counts as a parameter. A text node between elements would
        // appear as "#text=…" and fail the assertion.
        for (Node parameter = action.getFirstChild(); parameter != null; parameter = parameter.getNextSibling()) {
            parameters.add(parameter.getNodeName() + "=" + parameter.getTextContent());
        }
        // Sorts by natural order, so the check doesn't depend on the order in which the serializer
        // writes the parameters.
        parameters.sort(null);
        // getTextContent gives unescaped text, so the literal "&" and "<" here show each value was
        // escaped exactly once. Escaping twice would show "&amp;".
        assertEquals("[DesiredFirstTrackNumberEnqueued=0, EnqueueAsNext=0, EnqueuedURI=http://radio/s?a=1&b=2, "
                + "EnqueuedURIMetaData=<DIDL-Lite>R&B</DIDL-Lite>, InstanceID=0]", parameters.toString());
    }
}
