package org.valsania.publications;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

/**
 * Links papers to the proceedings they are in and unlinks them.
 */
@ApplicationScoped
public class ProceedingsManager {

    @Inject
    private PublicationRepository publicationRepo;

    public void addPaperToProceedings(final InProceedings paper, final Proceedings proceedings) {
        paper.setProceedings(proceedings);
        publicationRepo.save(paper);
    }

    /**
     * Unlinks the paper only if it is in these proceedings.
     */
    public void removeArticleFromProceedings(final InProceedings paper,
                                             final Proceedings proceedings) {
        if (paper.getProceedings() == proceedings) {
            paper.setProceedings(null);
            publicationRepo.save(paper);
        }
    }

}
