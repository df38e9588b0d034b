/*
 * An IntSource whose start and end are read from IntSource.delegate on every call.
 */
package util.source;

import java.io.Serializable;

public final class SerializableIntSource
extends IntSource
implements Serializable {

    @Override public final int getStart() { return delegate.getStart(); }

    @Override public final int getEnd()   { return delegate.getEnd(); }
}
