package app.core;

import android.location.Location;

/**
 * Told the outcome of a location request: a fix, or the error that ended it.
 */
public interface LocationListener {
    void onLocation(Location fix);

    void onError(LocationException error);
}
