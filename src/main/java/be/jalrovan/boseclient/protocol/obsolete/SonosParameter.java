/*
 * Maps each constant to the UPnP action argument or event element name it stands for, which
 * toString returns. BoseParameters uses these constants as map keys.
 */
package be.jalrovan.boseclient.protocol.obsolete;

public enum SonosParameter {

    INSTANCEID("InstanceID"),
    OBJECTID("ObjectID"),
    SPEED("Speed"),
    CHANNEL("Channel"),
    BROWSE_FLAG("BrowseFlag"),
    FILTER("Filter"),
    STARTING_INDEX("StartingIndex"),
    REQUESTED_COUNT("RequestedCount"),
    SORT_CRITERIA("SortCriteria"),
    CURRENT_URI("CurrentURI"),
    CURRENT_URI_META_DATA("CurrentURIMetaData"),
    DESIRED_MUTE("DesiredMute"),
    DESIRED_VOLUME("DesiredVolume"),
    NEW_PLAY_MODE("NewPlayMode"),
    /**
     * Unlike the other names, this one carries a namespace prefix, so it matches the qualified
     * root element of UPnP event notifications.
     */
    PROPERTYSET("e:propertyset"),
    ENQUEUED_URI("EnqueuedURI"),
    ENQUEUED_URI_META_DATA("EnqueuedURIMetaData"),
    DESIRED_FIRST_TRACK_NUMBER_ENQUEUED("DesiredFirstTrackNumberEnqueued"),
    ENQUEUE_AS_NEXT("EnqueueAsNext"),
    PLAYBACK_STORAGE_MEDIUM("PlaybackStorageMedium"),
    ;

    private String name;

    SonosParameter(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
