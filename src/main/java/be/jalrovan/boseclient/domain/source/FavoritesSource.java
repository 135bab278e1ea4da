package be.jalrovan.boseclient.domain.source;

/**
 * The speaker's presets, which every source that is not local plays through.
 */
public class FavoritesSource extends BoseSource {

    private static final FavoritesSource INSTANCE = new FavoritesSource();

    private FavoritesSource() {
        super("FAVORITES");
    }

    public static FavoritesSource getInstance() {
        return INSTANCE;
    }
}
