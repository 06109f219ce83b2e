package org.valsania.publications;

/**
 * A paper in the {@link Proceedings} of a conference, on a range of their pages.
 */
public class InProceedings extends Publication {

    private Integer startPage;

    private Integer endPage;

    private Proceedings proceedings;

    public Integer getStartPage() {
        return startPage;
    }

    public void setStartPage(final Integer startPage) {
        this.startPage = startPage;
    }

    public Integer getEndPage() {
        return endPage;
    }

    public void setEndPage(final Integer endPage) {
        this.endPage = endPage;
    }

    public Proceedings getProceedings() {
        return proceedings;
    }

    void setProceedings(final Proceedings proceedings) {
        this.proceedings = proceedings;
    }

}
