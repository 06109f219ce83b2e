/*
 * Holds a series' localized title, a random UUID and an ID that stays 0 until
 * SeriesRepository.save assigns one.
 */
package org.valsania.publications;

import java.util.UUID;

import org.libreccm.l10n.LocalizedString;

/**
 * A series of publications.
 */
public class Series {

    private long seriesId;

    private final String uuid = UUID.randomUUID().toString();

    private final LocalizedString title = new LocalizedString();

    public long getSeriesId() {
        return seriesId;
    }

    /**
     * Package-private, so only code in this package, such as the repository, sets the ID.
     */
    void setSeriesId(final long seriesId) {
        this.seriesId = seriesId;
    }

    public String getUuid() {
        return uuid;
    }

    public LocalizedString getTitle() {
        return title;
    }

}
