package org.valsania.contenttypes.sciproject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.enterprise.context.ApplicationScoped;

/**
 * Stores the {@link Sponsoring}s in memory.
 */
@ApplicationScoped
public class SponsoringRepository {

    private final AtomicLong lastId = new AtomicLong();

    private final Map<Long, Sponsoring> sponsorings = new ConcurrentHashMap<>();

    /**
     * Stores the sponsoring; a new one gets its ID here.
     */
    public void save(final Sponsoring sponsoring) {
        if (sponsoring.getSponsoringId() == 0) {
            sponsoring.setSponsoringId(lastId.incrementAndGet());
        }
        sponsorings.put(sponsoring.getSponsoringId(), sponsoring);
    }

}
