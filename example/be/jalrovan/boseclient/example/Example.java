/*
 * Boots every discovered speaker and then runs one command, passing each message through the same
 * cycle. boot or run asks the MessageFactory for envelopes, send serializes them and hands them to
 * the Communicator, counting one answer per envelope, and receive polls until those answers and a
 * quiet spell have passed. handle parses each input and feeds the matching Deserializers, and
 * update writes each decoded event's players, sources, current state and groups into the
 * collections the deserializers share. boot has to run before run, because run takes the first
 * registered player and the group commands read what update stored.
 */
package be.jalrovan.boseclient.example;

import be.jalrovan.audiointerface.AudioPlayerCollection;
import be.jalrovan.audiointerface.AudioSourceConfigurer;
import be.jalrovan.audiointerface.Interpreter;
import be.jalrovan.audiointerface.MessageFactory;
import be.jalrovan.audiointerface.communicator.Communicator;
import be.jalrovan.audiointerface.communicator.io.MessageEnvelope;
import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.communicator.io.data.ResponseInputData;
import be.jalrovan.audiointerface.domain.AudioGroup;
import be.jalrovan.audiointerface.domain.AudioPlayer;
import be.jalrovan.audiointerface.domain.AudioSource;
import be.jalrovan.audiointerface.event.AudioEvent;
import be.jalrovan.audiointerface.event.AudioPlayersEvent;
import be.jalrovan.audiointerface.event.AudioSourcesEvent;
import be.jalrovan.audiointerface.event.CurrentTrackDetailsEvent;
import be.jalrovan.audiointerface.event.GroupEvent;
import be.jalrovan.audiointerface.event.PlayerStateEvent;
import be.jalrovan.audiointerface.serialization.Deserializer;
import be.jalrovan.audiointerface.serialization.Serializer;
import be.jalrovan.audiointerface.util.Logger;
import be.jalrovan.boseclient.BoseConfigurer;
import be.jalrovan.boseclient.domain.BoseCollection;
import be.jalrovan.boseclient.domain.BoseGroup;
import be.jalrovan.boseclient.domain.BosePlayer;
import be.jalrovan.boseclient.domain.BoseTrack;
import be.jalrovan.boseclient.domain.source.AuxSource;
import be.jalrovan.boseclient.domain.source.FavoritesSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the audio framework's part for the Bose back end: discovers the speakers, boots them,
 * sends messages, parses what comes back, hands out the events and runs one command. The system
 * property speakers says how many speakers to wait for.
 * Usage: Example players | sources | presets | play PRESET_n|AUX|AUX1… | resume | pause | stop |
 * off | previous | next | volume [level…] | mute on|off | nowplaying | state | zone |
 * group address | ungroup address | queue uri metadata | clear | playmode shuffle repeat
 */
public class Example {

    /**
     * How long to wait for more events once every answer has come.
     */
    private static final long QUIET_MILLIS = 500;
    /**
     * Budget for the owed answers, counted from the start of each receive; once it has passed,
     * every further wait is 1 ms until a poll comes back empty.
     */
    private static final long ANSWER_MILLIS = 3000;

    /**
     * Field initializers run in the order written, so the configurer exists before the factory,
     * interpreter, serializer and communicator are taken from it, and the serializer exists before
     * its deserializers are.
     */
    private BoseConfigurer configurer = new BoseConfigurer();
    private MessageFactory factory = configurer.getMessageFactory();
    private Interpreter interpreter = configurer.getInterpreter();
    private Serializer serializer = configurer.getSerializer();
    private Communicator communicator = configurer.getCommunicator();
    private Deserializer[] deserializers = serializer.deserializers();
    /**
     * Filled only by update from AudioPlayersEvents; the constructor hands this same instance to
     * every deserializer.
     */
    private AudioPlayerCollection players = new AudioPlayerCollection();
    /**
     * A fresh AudioSourceConfigurer goes to the back end and the returned one is kept; update
     * later adds every source an AudioSourcesEvent reports.
     */
    private AudioSourceConfigurer sources = configurer.getAudioSources(new AudioSourceConfigurer());
    /**
     * Empty until a GroupEvent arrives, then replaced whole by that event's groups; group and
     * ungroup only ever read the first entry.
     */
    private AudioGroup[] groups = new AudioGroup[0];

    public static void main(String[] args) throws Exception {
        Example example = new Example();
        System.out.println("Sources " + example.sources.getAudioSources() + ", volume "
                + example.configurer.getMinimalVolume() + ".." + example.configurer.getMaximalVolume());
        // Integer.getInteger yields Integer.MAX_VALUE when the speakers property is unset or not a
        // number, and that count goes straight to discover.
        example.boot(Integer.getInteger("speakers", Integer.MAX_VALUE));
        example.run(args);
    }

    /**
     * Every deserializer gets the very players and sources objects that update writes into.
     */
    public Example() {
        for (Deserializer deserializer : deserializers) {
            deserializer.setCollections(players, sources);
        }
    }

    /**
     * Discovers the speakers and registers each from its answer to the boot messages, then asks
     * the sources, each player's source and state, and a heartbeat.
     */
    public List boot(int speakers) throws Exception {
        List hosts = communicator.discover(speakers);
        Collections.sort(hosts);
        int answers = 0;
        for (Object host : hosts) {
            answers += send(factory.getPlayerBootMessagesProvider().getPlayerBootMessages((String) host));
        }
        // This receive must finish before the next round, because the loop below walks the
        // players, and the collection holds only those that update added from the
        // AudioPlayersEvents in these boot answers.
        List events = receive(answers);
        // Assigned rather than added, since receive has already counted the boot answers down.
        answers = send(factory.createFindAudioSourcesMessage());
        for (Object player : players.getAudioPlayers()) {
            answers += send(factory.createFindCurrentTrackDetailsMessage((AudioPlayer) player))
                    + send(factory.createFindCurrentPlayerStateMessage((AudioPlayer) player));
        }
        for (Object host : hosts) {
            answers += send(factory.getHeartbeatMessageProvider().getHeartbeatMessage((String) host));
        }
        // Both rounds come back in one list, with the boot answers first.
        events.addAll(receive(answers));
        return events;
    }

    /**
     * Runs one command on the first speaker and returns the events that came back.
     */
    public List run(String... command) throws Exception {
        // Runs before the command is looked at, so even players fails when boot registered no
        // player or the interpreter rejects the first one.
        AudioPlayer player = checked((AudioPlayer) players.getAudioPlayers().iterator().next());
        return switch (command[0]) {
            case "players" -> {
                for (Object each : players.getAudioPlayers()) {
                    AudioPlayer audioPlayer = (AudioPlayer) each;
                    System.out.println(audioPlayer + ": " + audioPlayer.getCurrentSource() + ", " + audioPlayer.getCurrentPlayerState());
                }
                // Prints only what update has stored and sends nothing, hence the empty list.
                yield new ArrayList();
            }
            case "sources" -> exchange(factory.createFindAudioSourcesMessage());
            case "presets" -> exchange(factory.createFindCollectionsMessage(player, checked(FavoritesSource.getInstance())));
            case "play" -> {
                // The argument is both the title and the track type; valueOf throws
                // IllegalArgumentException for a name outside BoseTrackType, such as PRESET_7.
                BoseTrack track = new BoseTrack(command[1], null, null, null, null, BoseTrack.BoseTrackType.valueOf(command[1]));
                check(interpreter.isValidAudioTrack(track), track);
                // AUX, AUX1, AUX2 and AUX3 pick their AuxSource by account, so play AUX1 uses the
                // AUX1 instance; presets go through FavoritesSource.
                AudioSource source = command[1].startsWith("AUX") ? AuxSource.getInstance(command[1]) : FavoritesSource.getInstance();
                yield exchange(factory.createPlayTrackMessage(player, checked(source), track));
            }
            case "resume" -> exchange(factory.createResumeMessage(player));
            case "pause" -> exchange(factory.createPauseMessage(player));
            case "stop" -> exchange(factory.createStopMessage(player));
            case "off" -> exchange(factory.createOffMessage(player));
            case "previous" -> exchange(factory.createPreviousMessage(player));
            case "next" -> exchange(factory.createNextMessage(player));
            case "volume" -> {
                // Without levels it reads the volume once; with levels it sends one set message
                // per level and no read, so volume 11 12 waits for as many answers as those two
                // calls yield envelopes.
                int answers = command.length == 1 ? send(factory.createFindVolumeMessage(player)) : 0;
                for (int i = 1; i < command.length; i++) {
                    answers += send(factory.createSetVolumeMessage(player, Integer.parseInt(command[i])));
                }
                yield receive(answers);
            }
            // Any word but on turns the mute off.
            case "mute" -> exchange(factory.createMuteMessage(player, command[1].equals("on")));
            case "nowplaying" -> exchange(factory.createFindCurrentTrackDetailsMessage(player));
            case "state" -> exchange(factory.createFindCurrentPlayerStateMessage(player));
            case "zone" -> exchange(factory.createFindGoupInfoMessage());
            case "group" -> {
                // The group info is asked first so that update refreshes groups before groups is
                // read; with no group yet, a new BoseGroup led by the first player is extended
                // instead.
                List events = exchange(factory.createFindGoupInfoMessage());
                AudioGroup group = groups.length > 0 ? groups[0] : new BoseGroup((BosePlayer) player);
                events.addAll(exchange(factory.createGroupMessage(group, player(command[1]))));
                yield events;
            }
            case "ungroup" -> {
                List events = exchange(factory.createFindGoupInfoMessage());
                // groups is read only after the group info answer has updated it; with no group,
                // null is passed as the group.
                events.addAll(exchange(factory.createUngroupMessage(groups.length > 0 ? groups[0] : null, player(command[1]))));
                yield events;
            }
            case "queue" -> {
                BoseCollection collection = new BoseCollection(command[1], command[2]);
                check(interpreter.isValidAudioCollection(collection), collection);
                yield exchange(factory.createPlayCollectionMessage(player, checked(FavoritesSource.getInstance()), collection));
            }
            case "clear" -> exchange(factory.createClearPlayerQueueMessage(player));
            case "playmode" -> exchange(factory.createSetShuffleAndRepeatMessage(player,
                    Boolean.parseBoolean(command[1]), Boolean.parseBoolean(command[2])));
            default -> throw new IllegalArgumentException("Unknown command " + command[0]);
        };
    }

    /**
     * Matches the argument against each registered speaker's host address as a plain string and
     * checks the match like any other player.
     */
    private AudioPlayer player(String address) {
        for (Object player : players.getAudioPlayers()) {
            if (((BosePlayer) player).getUri().equals(address)) {
                return checked((AudioPlayer) player);
            }
        }
        throw new IllegalArgumentException("No speaker at " + address);
    }

    private AudioPlayer checked(AudioPlayer player) {
        check(interpreter.isValidAudioPlayer(player), player);
        return player;
    }

    private AudioSource checked(AudioSource source) {
        check(interpreter.isValidAudioSource(source), source);
        return source;
    }

    /**
     * Turns a capability the interpreter denies into an IllegalArgumentException that names the
     * object.
     */
    private static void check(boolean valid, Object checked) {
        if (!valid) {
            throw new IllegalArgumentException("The back end does not handle " + checked);
        }
    }

    /**
     * Waits for exactly as many answers as send reports envelopes.
     */
    private List exchange(MessageEnvelope[] envelopes) throws Exception {
        return receive(send(envelopes));
    }

    /**
     * Serializes and sends the envelopes, and returns how many answers to wait for.
     */
    private int send(MessageEnvelope[] envelopes) throws Exception {
        // A null from the factory counts as zero answers, so receive then only waits out the quiet
        // spell and collects whatever is pushed.
        if (envelopes == null) {
            System.out.println("Nothing to send");
            return 0;
        }
        for (MessageEnvelope envelope : envelopes) {
            // Each envelope goes to its address carrying both the serialized text and the original
            // message.
            communicator.send(new SerializedMessageEnvelope(envelope.getAddress(),
                    serializer.serialize(envelope.getMessage()), envelope.getMessage()));
        }
        return envelopes.length;
    }

    /**
     * Handles what comes in until the given number of answers has come and nothing more comes for
     * a while, and returns the events.
     */
    private List receive(int answers) throws Exception {
        List events = new ArrayList();
        long end = System.currentTimeMillis() + ANSWER_MILLIS;
        SerializedMessageEnvelope input;
        // While answers are owed, each wait is the time left until end but at least 1 ms; once
        // none are owed, each wait is QUIET_MILLIS, and the loop ends at the first empty wait.
        // Example: answers at 200 and 400 ms and a push at 700 ms give waits of up to 3000, then
        // 2800, then 500 catching the push, then an empty 500.
        while ((input = communicator.receive(answers > 0 ? Math.max(1, end - System.currentTimeMillis()) : QUIET_MILLIS)) != null) {
            // Only ResponseInputData counts down; pushed updates are handled without touching the
            // count, and surplus responses can drive it below zero, which simply means quiet
            // waits.
            if (input.getMessageData() instanceof ResponseInputData) {
                answers--;
            }
            events.addAll(handle(input));
        }
        return events;
    }

    /**
     * Parses what a speaker sent and hands it to each deserializer of the event classes it holds.
     */
    List handle(SerializedMessageEnvelope input) throws Exception {
        List events = new ArrayList();
        // Parsed once, and the same parsed form goes to every deserializer.
        Object parsed = serializer.parse(input);
        for (Class eventClass : serializer.getDeserializedClasses(parsed)) {
            for (Deserializer deserializer : deserializers) {
                // Compares Class objects by identity, so only deserializers for exactly this class
                // run, and each of them runs.
                if (deserializer.getDeserializedClass() == eventClass) {
                    try {
                        // The new envelope holds the parsed form in place of the text, and no
                        // message.
                        AudioEvent event = deserializer.deserialize(new SerializedMessageEnvelope(input.getAddress(), parsed, null));
                        System.out.println(input.getAddress() + ": " + event);
                        // State is updated before the event is added, so later events in the same
                        // input already see it.
                        update(event);
                        events.add(event);
                    } catch (Exception e) {
                        Logger.error("Could not deserialize " + eventClass.getSimpleName() + " from " + input.getAddress(), e);
                    }
                }
            }
        }
        return events;
    }

    /**
     * Only the first matching event type applies, in this order; any other event changes no state.
     */
    private void update(AudioEvent event) {
        if (event instanceof AudioPlayersEvent) {
            for (AudioPlayer player : ((AudioPlayersEvent) event).getAudioPlayers()) {
                players.addAudioPlayer(player);
            }
        } else if (event instanceof AudioSourcesEvent) {
            for (AudioSource source : ((AudioSourcesEvent) event).getAudioSources()) {
                sources.addSource(source);
            }
        } else if (event instanceof CurrentTrackDetailsEvent) {
            ((CurrentTrackDetailsEvent) event).getPlayer().setCurrentSource(((CurrentTrackDetailsEvent) event).getAudioSource());
        } else if (event instanceof PlayerStateEvent) {
            ((PlayerStateEvent) event).getPlayer().setCurrentPlayerState(((PlayerStateEvent) event).getPlayerState());
        } else if (event instanceof GroupEvent) {
            // Replaces the stored groups whole, so an empty array after an ungroup clears them.
            groups = ((GroupEvent) event).getGroups();
        }
    }
}
