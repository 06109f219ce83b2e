/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.assets;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.mvc.Models;

import org.librecms.contentsection.Asset;
import org.librecms.contentsection.ContentSection;

/**
 * The host's pages for an asset that can not be found or not be edited.
 */
@RequestScoped
public class AssetUi {

    @Inject
    private Models models;

    public String showAssetNotFound(final ContentSection section, final String assetPath) {
        models.put("notFound", String.format("No asset %s found in content section %s.",
                                             assetPath,
                                             section.getLabel()));
        return "org/librecms/ui/not-found.xhtml";
    }

    public String showAccessDenied(final ContentSection section,
                                   final Asset asset,
                                   final String message) {
        models.put("accessDenied", String.format("%s (asset %s of section %s)",
                                                 message,
                                                 asset.getPath(),
                                                 section.getLabel()));
        return "org/librecms/ui/access-denied.xhtml";
    }

}
