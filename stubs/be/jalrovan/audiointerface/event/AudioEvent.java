// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.event;

import java.util.Arrays;

/**
 * What a deserializer hands to the host. It prints as its name followed by what it carries.
 */
public abstract class AudioEvent {

    private Object[] contents;

    protected AudioEvent(Object... contents) {
        this.contents = contents;
    }

    protected Object get(int index) {
        return contents[index];
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + Arrays.deepToString(contents);
    }
}
