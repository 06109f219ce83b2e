package org.valsania.publications;

import java.util.UUID;

/**
 * The membership of a publication in a {@link Series}, with the volume it is there.
 */
public class VolumeInSeries {

    private final String uuid = UUID.randomUUID().toString();

    private final Series series;

    /**
     * Free text, so that volume labels need not be numeric.
     */
    private String volumeOfSeries;

    public VolumeInSeries(final Series series, final String volumeOfSeries) {
        this.series = series;
        this.volumeOfSeries = volumeOfSeries;
    }

    public String getUuid() {
        return uuid;
    }

    public Series getSeries() {
        return series;
    }

    public String getVolumeOfSeries() {
        return volumeOfSeries;
    }

    public void setVolumeOfSeries(final String volumeOfSeries) {
        this.volumeOfSeries = volumeOfSeries;
    }

}
