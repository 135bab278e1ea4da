package be.jalrovan.boseclient.domain.source;

import be.jalrovan.audiointerface.domain.AudioSource;

/**
 * A source of this back end, known by its name.
 */
public abstract class BoseSource implements AudioSource {

    private String name;

    protected BoseSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
