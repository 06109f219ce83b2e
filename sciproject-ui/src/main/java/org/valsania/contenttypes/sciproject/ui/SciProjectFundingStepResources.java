/*
 * Serves read-only HTTP GET endpoints under a document's path. They return either the raw funding
 * or funding-volume text of a SciProject in one locale, or the number of words in that text. Every
 * method repeats the same chain: resolve the content section, find the item by path inside it,
 * require a SciProject, and require edit permission. The first three failures answer 404 and the
 * last answers 403. The word counts strip markup with jsoup before splitting on whitespace, and
 * each request runs in a transaction, joining an existing one if present.
 */
package org.valsania.contenttypes.sciproject.ui;

import java.util.Locale;
import java.util.StringTokenizer;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.transaction.Transactional;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.jsoup.Jsoup;
import org.librecms.contentsection.ContentItem;
import org.librecms.contentsection.ContentItemRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.ui.contentsections.ContentSectionsUi;
import org.librecms.ui.contentsections.ItemPermissionChecker;
import org.valsania.contenttypes.sciproject.SciProject;

/**
 * A new instance is created per request, and documentPath may be empty or span several segments
 * because its pattern (.+)? matches any remainder including slashes.
 */
@RequestScoped
@Path("/{sectionIdentifier}/documents/{documentPath:(.+)?}/@sciproject-funding-resources") 
public class SciProjectFundingStepResources {

    @Inject
    private ContentItemRepository itemRepo;

    @Inject
    private ContentSectionsUi sectionsUi;

    @Inject
    private ItemPermissionChecker itemPermissionChecker;

    
    /**
     * Counts the words of the funding text in the given locale; a null stored value counts as 0
     * words.
     */
    @GET 
    @Path("/project-funding/wordcount/{locale}")
    @Produces(MediaType.TEXT_HTML)
    @Transactional(Transactional.TxType.REQUIRED)
    public String getProjectFundingWordCount(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPathParam,
        @PathParam("locale") final String localeParam) {

        final ContentSection contentSection = sectionsUi
            .findContentSection(sectionIdentifier)
            .orElseThrow(() -> new NotFoundException());

        final ContentItem document = itemRepo
            .findByPath(contentSection, documentPathParam)
            .orElseThrow(() -> new NotFoundException());
        if (!(document instanceof SciProject)) {
            throw new NotFoundException();
        }

        final SciProject project = (SciProject) document;

        // Edit permission is required even for these reads; without it the request fails with 403.
        if (itemPermissionChecker.canEditItem(project)) {

            // The whole path segment becomes the language of the Locale, so a value such as "de"
            // selects that variant, while "de-DE" is not split into language and country.
            final String text = project.getFunding().getValue(new Locale(localeParam));
            // parseBodyFragment wraps the stored HTML in a body element so that text() yields only
            // its visible text; null is parsed as an empty fragment.
            final org.jsoup.nodes.Document jsoupDoc = Jsoup.parseBodyFragment(text == null ? "" : text);

            // StringTokenizer splits on spaces, tabs and line breaks, so "<p>Funded by <b>two</b>
            // grants</p>" gives the text "Funded by two grants" and the response "4".
            return Long.toString(new StringTokenizer(jsoupDoc.body().text()).countTokens());

        } else {
            throw new ForbiddenException();
        }
        
    }
    
    /**
     * Returns the stored funding markup for the locale unchanged, declared as text/html, without
     * parsing or counting it.
     */
    @GET
    @Path("/funding/{locale}")
    @Produces({MediaType.TEXT_HTML})
    @Transactional(Transactional.TxType.REQUIRED)
    public String viewFundingValue(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPathParam,
        @PathParam("locale") final String localeParam) {

        final ContentSection contentSection = sectionsUi
            .findContentSection(sectionIdentifier)
            .orElseThrow(() -> new NotFoundException());

        final ContentItem document = itemRepo
            .findByPath(contentSection, documentPathParam)
            .orElseThrow(() -> new NotFoundException());
        if (!(document instanceof SciProject)) {
            throw new NotFoundException();
        }

        final SciProject project = (SciProject) document;

        if (itemPermissionChecker.canEditItem(project)) {

            return project.getFunding().getValue(new Locale(localeParam));

        } else {
            throw new ForbiddenException();
        }

    }
    
      /**
       * Works like getProjectFundingWordCount, but counts the funding-volume text instead of the
       * funding text.
       */
      @GET 
    @Path("/fundingvolume/wordcount/{locale}")
    @Produces(MediaType.TEXT_HTML)
    @Transactional(Transactional.TxType.REQUIRED)
    public String getFundingVolumeWordCount(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPathParam,
        @PathParam("locale") final String localeParam) {

        final ContentSection contentSection = sectionsUi
            .findContentSection(sectionIdentifier)
            .orElseThrow(() -> new NotFoundException());

        final ContentItem document = itemRepo
            .findByPath(contentSection, documentPathParam)
            .orElseThrow(() -> new NotFoundException());
        
        if (!(document instanceof SciProject)) {
            throw new NotFoundException();
        }
        final SciProject project = (SciProject) document;

        if (itemPermissionChecker.canEditItem(project)) {

            final String text = project.getFundingVolume().getValue(new Locale(localeParam));
            // Missing variants are counted as an empty text
            final org.jsoup.nodes.Document jsoupDoc = Jsoup.parseBodyFragment(text == null ? "" : text);

            return Long.toString(new StringTokenizer(jsoupDoc.body().text()).countTokens());

        } else {
            throw new ForbiddenException();
        }
        
    }
    
    /**
     * Returns the funding-volume text for the locale in the same way that viewFundingValue returns
     * the funding text.
     */
    @GET
    @Path("/fundingvolume/{locale}")
    @Produces({MediaType.TEXT_HTML})
    @Transactional(Transactional.TxType.REQUIRED)
    public String viewFundingVolumeValue(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPathParam,
        @PathParam("locale") final String localeParam) {

        final ContentSection contentSection = sectionsUi
            .findContentSection(sectionIdentifier)
            .orElseThrow(() -> new NotFoundException());

        final ContentItem document = itemRepo
            .findByPath(contentSection, documentPathParam)
            .orElseThrow(() -> new NotFoundException());
        if (!(document instanceof SciProject)) {
            throw new NotFoundException();
        }

        final SciProject project = (SciProject) document;

        if (itemPermissionChecker.canEditItem(project)) {

            return project.getFundingVolume().getValue(new Locale(localeParam));

        } else {
            throw new ForbiddenException();
        }

    }
    
}
