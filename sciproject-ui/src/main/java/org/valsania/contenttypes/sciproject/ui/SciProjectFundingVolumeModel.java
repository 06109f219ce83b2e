/*
 * Request-scoped bean, exposed to views as SciProjectFundingVolume, that holds the funding volume
 * values, variant rows, unused locales, selected locale and edit flag for the funding volume
 * editor. It mirrors SciProjectFundingTextModel field for field. Protected setters copy incoming
 * collections, public getters return read-only views, and null turns into an empty collection.
 */
package org.valsania.contenttypes.sciproject.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

import org.librecms.ui.contentsections.documents.CmsEditorLocaleVariantRow;

@RequestScoped
@Named("SciProjectFundingVolume")
public class SciProjectFundingVolumeModel {

    /**
     * Defaults to false, which is what the view sees if setCanEdit is never called.
     */
    private boolean canEdit;

    private Map<String, String> fundingVolumeValues;

    /**
     * An unset or null field reads as an empty map, so views can iterate over it without a null
     * check.
     */
    public Map<String, String> getFundingVolumeValues() {
        return Optional
            .ofNullable(fundingVolumeValues)
            .map(Collections::unmodifiableMap)
            .orElse(Collections.emptyMap());
    }

    protected void setFundingVolumeValues(
        final Map<String, String> fundingVolumeValues) {
        this.fundingVolumeValues = Optional
            .ofNullable(fundingVolumeValues)
            .map(values -> new HashMap<>(values))
            .map(values -> (Map<String, String>) values)
            .orElse(Collections.emptyMap());
    }

    private List<CmsEditorLocaleVariantRow> variants;

    public List<CmsEditorLocaleVariantRow> getVariants() {
        return Optional
            .ofNullable(variants)
            .map(Collections::unmodifiableList)
            .orElse(Collections.emptyList());
    }

    protected void setVariants(final List<CmsEditorLocaleVariantRow> variants) {
        // Makes a defensive ArrayList copy; the second map step only widens the type to List so
        // that it matches the orElse fallback.
        this.variants = Optional
            .ofNullable(variants)
            .map(list -> new ArrayList<>(list))
            .map(list -> (List<CmsEditorLocaleVariantRow>) list)
            .orElse(Collections.emptyList());
    }

    private List<String> unusedLocales;

    public List<String> getUnusedLocales() {
        return Optional
            .ofNullable(unusedLocales)
            .map(Collections::unmodifiableList)
            .orElse(Collections.emptyList());
    }

    protected void setUnusedLocales(final List<String> unusedLocales) {
        this.unusedLocales = Optional
            .ofNullable(unusedLocales)
            .map(list -> new ArrayList<>(list))
            .map(list -> (List<String>) list)
            .orElse(Collections.emptyList());
    }

    private String selectedLocale;

    /**
     * May return null, because no default is applied.
     */
    public String getSelectedLocale() {
        return selectedLocale;
    }

    protected void setSelectedLocale(String selectedLocale) {
        this.selectedLocale = selectedLocale;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    protected void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
