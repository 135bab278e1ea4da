/*
 * Describes a track by title, artist, album, source, artwork and BoseTrackType, and prints all of
 * them.
 */
package be.jalrovan.boseclient.domain;

import be.jalrovan.audiointerface.domain.AudioTrack;

/**
 * A preset or an AUX input, which the speaker plays by its type.
 */
public class BoseTrack extends AudioTrack {

    /**
     * Example parses its play argument with valueOf, so only these exact names are accepted.
     */
    public enum BoseTrackType {
        PRESET_1, PRESET_2, PRESET_3, PRESET_4, PRESET_5, PRESET_6,
        AUX, AUX1, AUX2, AUX3
    }

    private String source;
    private String artwork;
    private BoseTrackType trackType;

    public BoseTrack(String title, String artist, String album, String source, String artwork, BoseTrackType trackType) {
        super(title, artist, album);
        this.source = source;
        this.artwork = artwork;
        this.trackType = trackType;
    }

    public BoseTrackType getTrackType() {
        return trackType;
    }

    @Override
    public String toString() {
        // Null fields print as null, as the presets test text shows.
        return trackType + ": " + super.toString() + " from " + source + " (" + artwork + ")";
    }
}
