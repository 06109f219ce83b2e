package org.valsania.publications.ui.contenttypes;

/**
 * Row class for the data table on the extended properties page listing the
 * series the authored document is part of.
 *
 */
public class VolumeInSeriesRow {

    /**
     * Identifies one series membership of the document, not the series itself. The edit and remove
     * routes take this kind of UUID.
     */
    private String volumeInSeriesUuid;

    private String seriesUuid;

    /**
     * Held as free text, not as a number, so volume labels need not be numeric.
     */
    private String volumeInSeries;

    private String seriesTitle;

    public String getVolumeInSeriesUuid() {
        return volumeInSeriesUuid;
    }

    public void setVolumeInSeriesUuid(final String volumeInSeriesUuid) {
        this.volumeInSeriesUuid = volumeInSeriesUuid;
    }

    public String getSeriesUuid() {
        return seriesUuid;
    }

    public void setSeriesUuid(final String seriesUuid) {
        this.seriesUuid = seriesUuid;
    }

    public String getVolumeInSeries() {
        return volumeInSeries;
    }

    public void setVolumeInSeries(final String volumeInSeries) {
        this.volumeInSeries = volumeInSeries;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public void setSeriesTitle(final String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

}
