// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.domain;

public class AudioTrack {

    private String title;
    private String artist;
    private String album;

    public AudioTrack(String title, String artist, String album) {
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    @Override
    public String toString() {
        return title + " / " + artist + " / " + album;
    }
}
