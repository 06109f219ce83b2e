/*
 * Keeps series in a concurrent map keyed by ID. Its numbering is separate from the publication
 * repository's, so a series and a publication can both have ID 1.
 */
package org.valsania.publications;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.enterprise.context.ApplicationScoped;

/**
 * Stores the {@link Series} in memory.
 */
@ApplicationScoped
public class SeriesRepository {

    private final AtomicLong lastId = new AtomicLong();

    private final Map<Long, Series> series = new ConcurrentHashMap<>();

    /**
     * Stores the series; a new one gets its ID here.
     */
    public void save(final Series toSave) {
        // A series with a nonzero ID keeps it, and saving it again overwrites its entry.
        if (toSave.getSeriesId() == 0) {
            toSave.setSeriesId(lastId.incrementAndGet());
        }
        series.put(toSave.getSeriesId(), toSave);
    }

    public Optional<Series> findById(final long seriesId) {
        return Optional.ofNullable(series.get(seriesId));
    }

    public Optional<Series> findByUuid(final String uuid) {
        // A linear scan over all series; an unknown UUID gives an empty Optional.
        return series.values().stream().filter(current -> current.getUuid().equals(uuid)).findAny();
    }

}
