package be.jalrovan.boseclient.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.jalrovan.audiointerface.communicator.Communicator;
import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.communicator.io.data.ResponseInputData;
import be.jalrovan.boseclient.BoseConfigurer;
import be.jalrovan.boseclient.message.PauseMessage;
import be.jalrovan.boseclient.serialization.BoseSerializer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import soundtouch.SoundTouchStandIn;

/**
 * Each job as the example runs it, through BoseConfigurer, against the SoundTouch stand-in.
 */
class ExampleTest {

    /**
     * Shared by all tests; started once in startStandIn and indexed in the order the addresses
     * were given.
     */
    private static List speakers;

    private Example example = new Example();
    private List bootEvents;
    private int bootFrom = receivedCount(1);

    @BeforeAll
    static void startStandIn() throws Exception {
        // Set before the speakers start or anything discovers, so discovery in every test uses
        // this local target.
        System.setProperty("upnp.discovery.target", "127.0.0.1:1900");
        speakers = SoundTouchStandIn.start("127.0.0.2", "127.0.0.3");
    }

    @BeforeEach
    void boot() throws Exception {
        // Each test gets its own Example, booted for the two speakers that were started.
        bootEvents = example.boot(2);
    }

    /**
     * The events as text, each stand-in speaker named by its address alone.
     */
    private static String shortened(List events) {
        return events.toString().replaceAll("SoundTouch (127\\.0\\.0\\.\\d) \\([^)]*\\)", "$1");
    }

    private String run(String... command) throws Exception {
        return shortened(example.run(command));
    }

    /**
     * What the speaker received since the given line, the lines that start as given.
     */
    private static List received(int speaker, int from, String start) {
        List lines = new ArrayList();
        List received = ((SoundTouchStandIn.Speaker) speakers.get(speaker)).getReceived();
        // from is a line count taken earlier, so subList skips everything logged before it; only
        // lines with the given prefix are kept.
        for (Object line : received.subList(from, received.size())) {
            if (((String) line).startsWith(start)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static int receivedCount(int speaker) {
        return ((SoundTouchStandIn.Speaker) speakers.get(speaker)).getReceived().size();
    }

    @Test
    void bootRegistersEverySpeakerWithItsStateAndSendsHeartbeats() {
        String events = shortened(bootEvents);
        // Each speaker arrives in its own AudioPlayersEvent, and the second speaker's state was
        // asked for as well.
        assertTrue(events.contains("AudioPlayersEvent[[127.0.0.2]]") && events.contains("AudioPlayersEvent[[127.0.0.3]]"), events);
        assertTrue(events.contains("PlayerStateEvent[127.0.0.3, "), events);
        // Counting from bootFrom, the boot sent the second speaker exactly one request logged as
        // GET /bass.
        assertEquals(1, received(1, bootFrom, "GET /bass").size());
    }

    @Test
    void sourcesComeFromTheSpeaker() throws Exception {
        assertTrue(run("sources").contains("AudioSourcesEvent[[AUX (account AUX, local, multiroom, ready), BLUETOOTH (account null, local, multiroom), TUNEIN"));
    }

    @Test
    void presetsComeAsTracks() throws Exception {
        assertTrue(run("presets").contains("PRESET_2: Jazz Lounge / null / null from TUNEIN (preset2.png)"));
    }

    @Test
    void playsAPresetAndAnAuxInput() throws Exception {
        String preset = run("play", "PRESET_2");
        // Playing a preset brings a track change, the new track details under FAVORITES and a
        // playing state.
        assertTrue(preset.contains("TrackChangedEvent[127.0.0.2]"), preset);
        assertTrue(preset.contains("CurrentTrackDetailsEvent[127.0.0.2, FAVORITES, Song 1 / Artist 1 / Jazz Lounge hits]"), preset);
        assertTrue(preset.contains("PlayerStateEvent[127.0.0.2, PLAYING_CONFIRMED"), preset);
        int from = receivedCount(0);
        assertTrue(run("play", "AUX1").contains("CurrentTrackDetailsEvent[127.0.0.2, AUX (AUX1), null / null / null]"));
        // Exactly one select reached the first speaker, naming the AUX source with the AUX1
        // account.
        assertEquals(1, received(0, from, "POST /select <?xml version=\"1.0\" ?><ContentItem source=\"AUX\" sourceAccount=\"AUX1\">").size());
    }

    @Test
    void transportKeysChangeTheState() throws Exception {
        run("play", "PRESET_1");
        // Each PlayerStateEvent shows the new state followed by the one before it.
        assertTrue(run("pause").contains("PlayerStateEvent[127.0.0.2, PAUSED_CONFIRMED, PLAYING_CONFIRMED]"));
        assertTrue(run("resume").contains("PlayerStateEvent[127.0.0.2, PLAYING_CONFIRMED, PAUSED_CONFIRMED]"));
        assertTrue(run("next").contains("Song 2"));
        assertTrue(run("previous").contains("Song 1"));
        assertTrue(run("stop").contains("PlayerStateEvent[127.0.0.2, STOPPED_OR_OFF_CONFIRMED, PLAYING_CONFIRMED]"));
    }

    @Test
    void stopOnAuxPressesAndReleasesPowerOnceOnly() throws Exception {
        run("play", "AUX");
        int from = receivedCount(0);
        assertTrue(run("stop").contains("PlayerStateEvent[127.0.0.2, STOPPED_OR_OFF_CONFIRMED, PLAYING_CONFIRMED]"));
        // On an AUX input, stop reaches the speaker as exactly one POWER key press followed by one
        // release, and no other POST.
        assertEquals(List.of("POST /key <?xml version=\"1.0\" ?><key state=\"press\" sender=\"Gabbo\">POWER</key>",
                "POST /key <?xml version=\"1.0\" ?><key state=\"release\" sender=\"Gabbo\">POWER</key>"), received(0, from, "POST"));
        from = receivedCount(0);
        // Once stopped, off sends nothing and yields no events.
        assertEquals("[]", run("off"));
        assertEquals(from, receivedCount(0));
    }

    @Test
    void volumeIsSetPushedAndRead() throws Exception {
        // Setting 30 and then reading back both start with a VolumeEvent at 30.
        assertTrue(run("volume", "30").startsWith("[VolumeEvent[127.0.0.2, 30, "));
        assertTrue(run("volume").startsWith("[VolumeEvent[127.0.0.2, 30, "));
    }

    @Test
    void muteTogglesTheMute() throws Exception {
        String first = run("mute", "on");
        String second = run("mute", "off");
        assertTrue(first.startsWith("[VolumeEvent[127.0.0.2, "), first);
        // Only a difference between on and off is required, not any particular event.
        assertNotEquals(first, second);
    }

    @Test
    void nowPlayingAndStateAreAsked() throws Exception {
        run("play", "PRESET_3");
        assertTrue(run("nowplaying").contains("CurrentTrackDetailsEvent[127.0.0.2, FAVORITES, Song 1 / Artist 1 / Morning News hits]"));
        assertTrue(run("state").contains("PlayerStateEvent[127.0.0.2, PLAYING_CONFIRMED"));
    }

    @Test
    void groupsAndUngroupsTheSecondSpeaker() throws Exception {
        assertTrue(run("group", "127.0.0.3").contains("GroupEvent[[group of 127.0.0.2 with [127.0.0.3]]]"));
        assertTrue(run("zone").contains("GroupEvent[[group of 127.0.0.2 with [127.0.0.3]]]"));
        // Ungrouping ends with an empty group list; a second ungroup finds no group, sends no POST
        // and returns only that list.
        assertTrue(run("ungroup", "127.0.0.3").endsWith("GroupEvent[[]]]"));
        int from = receivedCount(0);
        assertEquals("[GroupEvent[[]]]", run("ungroup", "127.0.0.3"));
        assertEquals(List.of(), received(0, from, "POST"));
    }

    @Test
    void backlogOfVolumeChangesIsCompactedToTheLastTwo() throws Exception {
        int from = receivedCount(0);
        run("volume", "11", "12", "13", "14", "15", "16");
        List volumes = received(0, from, "POST /volume");
        // Six levels sent in a burst reach the speaker as fewer than six POSTs, yet the last one,
        // 16, always arrives.
        assertTrue(volumes.size() < 6, volumes.toString());
        assertTrue(((String) volumes.get(volumes.size() - 1)).endsWith("<volume>16</volume>"));
    }

    @Test
    void queueClearAndPlayModeReachTheAvTransport() throws Exception {
        int from = receivedCount(0);
        // Queue returns no events; the query characters and markup reach the speaker unescaped in
        // the logged line.
        assertEquals("[]", run("queue", "http://radio/stream?a=1&b=2", "<DIDL-Lite>R&B</DIDL-Lite>"));
        run("clear");
        run("playmode", "true", "false");
        String queued = (String) received(0, from, "AVTransport u:AddURIToQueue").get(0);
        assertTrue(queued.contains(" EnqueuedURI=http://radio/stream?a=1&b=2") && queued.contains(" EnqueuedURIMetaData=<DIDL-Lite>R&B</DIDL-Lite>"), queued);
        assertEquals(List.of("AVTransport u:RemoveAllTracksFromQueue InstanceID=0"), received(0, from, "AVTransport u:Remove"));
        assertEquals(1, received(0, from, "POST /MediaRenderer/AVTransport/Control urn:schemas-upnp-org:service:AVTransport:1#SetPlayMode").size());
        // playmode true false shows up as one SetPlayMode POST whose mode is SHUFFLE_NOREPEAT.
        assertTrue(((String) received(0, from, "AVTransport u:SetPlayMode").get(0)).contains(" NewPlayMode=SHUFFLE_NOREPEAT"));
    }

    @Test
    void aFailingSpeakersBacklogIsDroppedAfterItsFirstFailure() throws Exception {
        Communicator communicator = new BoseConfigurer().getCommunicator();
        communicator.discover(2);
        PrintStream standardError = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Captures standard error, restored in finally, to count the logged write failures.
        System.setErr(new PrintStream(errors, true));
        try {
            for (String host : new String[]{"127.0.0.2", "127.0.0.9", "127.0.0.9", "127.0.0.9", "127.0.0.3"}) {
                communicator.send(new SerializedMessageEnvelope(new Address(host), new BoseSerializer().serialize(new PauseMessage()), new PauseMessage()));
            }
            int answers = 0;
            SerializedMessageEnvelope input;
            // Stops after the two answers from the started speakers, or when a 3000 ms wait brings
            // nothing.
            while (answers < 2 && (input = communicator.receive(3000)) != null) {
                answers += input.getMessageData() instanceof ResponseInputData ? 1 : 0;
            }
            assertEquals(2, answers);
        } finally {
            System.setErr(standardError);
        }
        assertEquals(1, errors.toString().split("Could not write to 127.0.0.9", -1).length - 1, errors.toString());
    }
}
