package be.jalrovan.boseclient.domain.source;

/**
 * A source that is neither the favorites nor an AUX input, such as BLUETOOTH.
 */
public class OtherSource extends BoseSource {

    public OtherSource(String name) {
        super(name);
    }
}
