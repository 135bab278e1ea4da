/*
 * Names the XML element and attribute names, source labels and websocket update event names that
 * the deserializers look up in device responses, each constant holding its literal string.
 * getValue and toString both return that string, so a constant can be concatenated or passed
 * anywhere the raw name is expected.
 */
package be.jalrovan.boseclient.protocol;

public enum BoseParameter {

    BOSE_IDENTIFIER("BO5E"),

    SOUNDTOUCH_DEVICE_ID("deviceID"),
    SOUNDTOUCH_NAME("name"),
    SOUNDTOUCH_TYPE("type"),
    INFO_NETWORK_INFO_NODE("networkInfo"),
    INFO_MAC_ADDRESS_NODE("macAddress"),
    INFO_IP_ADDRESS_NODE("ipAddress"),

    SOURCE("source"),
    SOURCE_ACCOUNT("sourceAccount"),
    PLAY_STATUS("playStatus"),

    ARTIST("artist"),
    TRACK("track"),
    ALBUM("album"),
    STATE_STANDBY("STANDBY"),

    STATION_NAME("stationName"),
    PRESET("preset"),
    CONTENT_ITEM("ContentItem"),
    SOURCE_ITEM("sourceItem"),
    ITEM_NAME("itemName"),
    CONTAINER_ART("containerArt"),

    TARGET_VOLUME("targetvolume"),
    MUTE_ENABLED("muteenabled"),

    ZONE_MASTER("master"),
    ZONE_MEMBER("member"),
    ZONE_IP_ADDRESS_ATTRIBUTE("ipaddress"),

    BLUETOOTH("BLUETOOTH"),
    AUX("AUX"),
    /**
     * Joined with a 1-based index to build names such as PRESET_1, which the preset deserializer
     * hands to a track-type valueOf.
     */
    PRESET_PREFIX("PRESET_"),

    WEBSOCKET_UPDATE_NOW_PLAYING("nowPlayingUpdated"),
    WEBSOCKET_UPDATE_VOLUME("volumeUpdated"),
    WEBSOCKET_UPDATE_SELECTION("nowSelectionUpdated"),
    WEBSOCKET_UPDATE_ZONE("zoneUpdated"),
    ;

    private String value;

    BoseParameter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
