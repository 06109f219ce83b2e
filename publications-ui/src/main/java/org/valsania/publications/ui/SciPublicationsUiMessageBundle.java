/*
 * Tells the inherited message lookup which resource bundle holds the texts, and is named so views
 * can reach it as SciPublicationsUiMessageBundle.
 */
package org.valsania.publications.ui;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

import org.libreccm.ui.AbstractMessagesBean;

/**
 * The texts of the publication steps.
 */
@RequestScoped
@Named("SciPublicationsUiMessageBundle")
public class SciPublicationsUiMessageBundle extends AbstractMessagesBean {

    /**
     * A base name for a resource bundle, kept public so other code can refer to the same bundle.
     */
    public static final String BUNDLE = "org.valsania.publications.ui.SciPublicationsBundle";

    @Override
    protected String getMessageBundle() {
        return BUNDLE;
    }

}
