package util.source;

import java.util.Random;

/**
 * An IntSource drawing from the java.util.Random that getRandom supplies: getStart gives any
 * int, getEnd a non-negative one.
 */
public abstract class JavaRandomSource extends IntSource {

    /**
     * Read on every call to getStart and getEnd.
     */
    public abstract Random getRandom();

    @Override
    public int getStart() {
        return getRandom().nextInt();
    }

    @Override
    public int getEnd() {
        // nextInt(bound) excludes the bound, so getEnd lies in 0 to Integer.MAX_VALUE - 1.
        return getRandom().nextInt(Integer.MAX_VALUE);
    }
}
