/*
 * Abstract supplier of an integer start and end; the shared delegate comes from
 * Platform.current.createDefaultSource().
 */
package util.source;

import platform.Platform;

public abstract class IntSource {

    public static final SerializableIntSource defaultSource = new SerializableIntSource();
    public static final IntSource delegate = Platform.current.createDefaultSource();

    public abstract int getStart();


    public abstract int getEnd();

}
