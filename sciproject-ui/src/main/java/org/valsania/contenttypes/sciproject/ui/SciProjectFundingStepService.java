/*
 * Handles a POST that reorders a SciProject's sponsorings. The body is a list of sponsoring IDs as
 * strings, and each sponsoring gets the index of its ID as its new order. The request first
 * resolves the section, the item and its type, answering 404 or 400 with a message, and then
 * requires edit permission. All updates run in one transaction, so a runtime exception thrown
 * inside the loop rolls back any orders already set.
 */
package org.valsania.contenttypes.sciproject.ui;

import java.util.List;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.transaction.Transactional;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

import org.librecms.contentsection.ContentItem;
import org.librecms.contentsection.ContentItemRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.ui.contentsections.ContentSectionsUi;
import org.librecms.ui.contentsections.ItemPermissionChecker;
import org.valsania.contenttypes.sciproject.SciProject;
import org.valsania.contenttypes.sciproject.Sponsoring;
import org.valsania.contenttypes.sciproject.SponsoringRepository;

@RequestScoped
@Path("/{sectionIdentifier}/documents/{documentPath:(.+)?}/@sciproject-funding-service")
public class SciProjectFundingStepService {

    @Inject
    private SponsoringRepository sponsoringRepo;

    @Inject
    private ContentItemRepository itemRepo;

    @Inject
    private ContentSectionsUi sectionsUi;

    @Inject
    private ItemPermissionChecker itemPermissionChecker;

    @POST 
    @Path("/sponsoring/save-order")
    @Transactional(Transactional.TxType.REQUIRED)
    public Response saveSponsoringOrder(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        final List<String> sponsoringOrder) {

        final ContentSection contentSection = sectionsUi
            .findContentSection(sectionIdentifier)
            .orElseThrow(() -> new NotFoundException(
            String.format("No content identifed by %s found.",
                          sectionIdentifier)));

        final ContentItem document = itemRepo
            .findByPath(contentSection, documentPath)
            .orElseThrow(() -> new NotFoundException(
            String.format("No document for path %s in section %s.",
                          documentPath,
                          contentSection.getLabel())));

        // A found item of another type is treated as a malformed request, hence 400 rather than
        // 404.
        if (!(document instanceof SciProject)) {
            throw new BadRequestException(String.format(
                "Document %s is not a %s.",
                documentPath,
                SciProject.class.getSimpleName()));
        }
        final SciProject project = (SciProject) document;
        if (!itemPermissionChecker.canEditItem(project)) {
            throw new ForbiddenException();
        }

        final List<Sponsoring> sponsorings = project.getSponsoring();

        // Only the counts are compared, so three sponsorings need exactly three IDs; a shorter or
        // longer list is rejected before anything changes.
        if (sponsoringOrder.size() != sponsorings.size()) {
            throw new BadRequestException(
                String.format(
                    "Number of sponsorings of the SciProject %s does not match"
                        + " the number of values in the order list. Number of"
                        + " sponsoringas: %d, number of values in the sponsorings order list: %d",
                    documentPath,
                    sponsorings.size(),
                    sponsoringOrder.size()));
        }

        for (int i = 0; i < sponsoringOrder.size(); i++) {
            final String sponsoringIdParam = sponsoringOrder.get(i);
            // Each entry must be a decimal ID; any other text makes Long.parseLong throw
            // NumberFormatException.
            final long sponsoringId = Long.parseLong(sponsoringIdParam);

            // Searches only this project's own sponsorings, so an ID that belongs to another
            // project is rejected with 400.
            final Sponsoring sponsoring = sponsorings
                .stream()
                .filter(sponsor -> sponsor.getSponsoringId() == sponsoringId)
                .findAny()
                .orElseThrow(() -> new BadRequestException(
                String.format(
                    "sponsoringsOrder has an entry for sponsoring with"
                        + " ID %d, but there is not sponsoring with that ID.",
                    sponsoringId)));

            // The list index becomes the order: for ["42", "7", "13"], sponsoring 42 gets 0, 7
            // gets 1 and 13 gets 2.
            sponsoring.setOrder(i);
            sponsoringRepo.save(sponsoring);
        }

        // Success is a 200 response with an empty body.
        return Response.ok().build();
    }
}
