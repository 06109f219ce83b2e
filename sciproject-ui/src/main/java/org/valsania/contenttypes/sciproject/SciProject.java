package org.valsania.contenttypes.sciproject;

import java.util.ArrayList;
import java.util.List;

import org.libreccm.l10n.LocalizedString;
import org.librecms.contentsection.ContentItem;

/**
 * A research project: a document with a localized funding text, a localized funding volume and
 * the sponsorings that fund it.
 */
public class SciProject extends ContentItem {

    private final LocalizedString funding = new LocalizedString();

    private final LocalizedString fundingVolume = new LocalizedString();

    private final List<Sponsoring> sponsoring = new ArrayList<>();

    public LocalizedString getFunding() {
        return funding;
    }

    public LocalizedString getFundingVolume() {
        return fundingVolume;
    }

    public List<Sponsoring> getSponsoring() {
        return sponsoring;
    }

}
