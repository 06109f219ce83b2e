/*
 * Exposes the SciProject UI message bundle to views under the name SciProjectMessageBundle, with
 * one instance per request.
 */
package org.valsania.contenttypes.sciproject.ui;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

import org.libreccm.ui.AbstractMessagesBean;

@RequestScoped
@Named("SciProjectMessageBundle")
public class SciProjectMessageBundle extends AbstractMessagesBean {

    @Override
    protected String getMessageBundle() {
        return SciProjectStepsConstants.BUNDLE;
    }
    
}
