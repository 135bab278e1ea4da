/*
 * Gives the text form of UPnP service names, action names, transport states, play modes, default
 * argument values and device model labels; toString returns that text. Several constants share a
 * string, such as "0" for UNMUTE and four defaults and "1" for MUTE and DEFAULT_SPEED, so compare
 * constants rather than strings when identity matters.
 */
package be.jalrovan.boseclient.protocol.obsolete;

public enum SonosValue {

    MUSIC_SERVICES("MusicServices"),
    MEDIA_SERVER("MediaServer"),
    MEDIA_RENDERER("MediaRenderer"),
    AV_TRANSPORT("AVTransport"),
    CONTENT_DIRECTORY("ContentDirectory"),
    RENDERING_CONTROL("RenderingControl"),
    CONTROL("Control"),
    LIST_AVAILABLE_SERVICES("ListAvailableServices"),
    BROWSE("Browse"),
    GET_VOLUME("GetVolume"),
    GET_MEDIA_INFO("GetMediaInfo"),
    GET_TRANSPORT_INFO("GetTransportInfo"),
    NEXT("Next"),
    PREVIOUS("Previous"),
    PAUSE("Pause"),
    PLAY("Play"),
    STOP("Stop"),
    SET_AV_TRANSPORT_URI("SetAVTransportURI"),
    SET_MUTE("SetMute"),
    SET_PLAY_MODE("SetPlayMode"),
    SET_VOLUME("SetVolume"),
    REMOVE_ALL_TRACKS_FROM_QUEUE("RemoveAllTracksFromQueue"),
    ADD_URI_TO_QUEUE("AddURIToQueue"),
    BECOME_COORDINATOR_OF_STANDALONE_GROUP("BecomeCoordinatorOfStandaloneGroup"),
    /**
     * Transport state values as reported by the UPnP AVTransport service.
     */
    STOPPED("STOPPED"),
    PLAYING("PLAYING"),
    TRANSITIONING("TRANSITIONING"),
    PAUSED_PLAYBACK("PAUSED_PLAYBACK"),
    NO_MEDIA_PRESENT("NO_MEDIA_PRESENT"),
    BROWSE_DIRECT_CHILDREN("BrowseDirectChildren"),
    /**
     * Defaults are kept as strings because UPnP action arguments travel as text; a browse with
     * these defaults starts at index 0 and asks for at most 10 entries.
     */
    DEFAULT_STARTING_INDEX("0"),
    DEFAULT_REQUESTED_COUNT("10"),
    DEFAULT_DESIRED_FIRST_TRACK_NUMBER_ENQUEUED("0"),
    DEFAULT_ENQUEUE_AS_NEXT("0"),
    DEFAULT_INSTANCEID("0"),
    MASTER("Master"),
    /**
     * DesiredMute argument values, "1" to mute and "0" to unmute.
     */
    MUTE("1"),
    UNMUTE("0"),
    /**
     * Values for the NewPlayMode argument of SetPlayMode.
     */
    SHUFFLE("SHUFFLE"),
    SHUFFLE_NOREPEAT("SHUFFLE_NOREPEAT"),
    REPEAT("REPEAT"),
    NORMAL("NORMAL"),
    DEFAULT_SPEED("1"),
    PLAY5("PLAY:5"),
    CONNECT("CONNECT"),
    CONNECT_AMP("CONNECT_AMP"),
    PLAYBAR("PLAYBAR"),
    PLAYBASE("PLAYBASE");

    private String name;

    SonosValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
