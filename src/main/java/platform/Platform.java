package platform;

import util.source.IntSource;
import util.source.StoredRandomSource;

/**
 * What the running platform supplies; current is the one in use.
 */
public class Platform {

    /**
     * One instance for the process; final, so it is never replaced.
     */
    public static final Platform current = new Platform();

    /**
     * The source every IntSource shares: random ints from a java.util.Random kept per thread.
     */
    public IntSource createDefaultSource() {
        return new StoredRandomSource();
    }
}
