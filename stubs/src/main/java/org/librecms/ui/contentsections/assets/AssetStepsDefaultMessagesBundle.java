/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.assets;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

import org.libreccm.ui.AbstractMessagesBean;

/**
 * The texts shared by the asset steps.
 */
@RequestScoped
@Named("AssetStepsDefaultMessagesBundle")
public class AssetStepsDefaultMessagesBundle extends AbstractMessagesBean {

    @Override
    protected String getMessageBundle() {
        return AssetStepsDefaultMessagesBundle.class.getName();
    }

}
