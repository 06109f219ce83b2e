/*
 * Exposes the member role labels to views under the name SciProjectRoles, with one instance per
 * request.
 */
package org.valsania.contenttypes.sciproject.ui;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.libreccm.configuration.ConfigurationManager;
import org.libreccm.ui.AbstractMessagesBean;
import org.valsania.contenttypes.sciproject.SciProjectConfig;

@RequestScoped
@Named("SciProjectRoles")
public class SciProjectRoles extends AbstractMessagesBean {
    
    @Inject
    private ConfigurationManager confManager;
    
    @Override
    protected String getMessageBundle() {
        // The bundle name is read from SciProjectConfig each time this is called, so the
        // configured name decides which resource supplies the labels.
        return confManager
            .findConfiguration(SciProjectConfig.class)
            .getMemberRolesBundleName();
    }
    
}
