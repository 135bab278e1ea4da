/*
 * Pairs each device API request with its URL path and the root element name its response should
 * have; toString yields the path.
 */
package be.jalrovan.boseclient.protocol;

public enum BoseRequest {

    INFO("info", "info"),
    SOURCES("sources", "sources"),
    PRESETS("presets", "presets"),
    VOLUME("volume", "volume"),
    KEY("key", "status"),
    SELECT_SOURCE("select", "status"),
    NOW_PLAYING("now_playing", "nowPlaying"),
    SET_ZONE("setZone", "status"),
    REMOVE_ZONE_SLAVE("removeZoneSlave", "status"),
    BASS("bass", "bass"),
    ZONE("getZone", "zone"),
    WEBSOCKET_UPDATE("n/a", "updates"),
    /**
     * Copies both path and response root from BASS through the second constructor, so it requests
     * "bass" and expects a "bass" root.
     */
    HEART_BEAT(BASS);

    private String path;
    private String responseRootNode;

    BoseRequest(String path, String responseRootNode) {
        this.path = path;
        this.responseRootNode = responseRootNode;
    }

    /**
     * Relies on the source constant being declared earlier, so it is already constructed when this
     * copy reads its fields.
     */
    BoseRequest(BoseRequest boseRequest) {
        this.path = boseRequest.path();
        this.responseRootNode = boseRequest.response();
    }

    public String path() {
        return path;
    }

    public String response() {
        return responseRootNode;
    }

    @Override
    public String toString() {
        return path;
    }
}
