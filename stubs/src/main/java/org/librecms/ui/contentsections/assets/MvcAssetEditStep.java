/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.assets;

/**
 * An edit step for assets.
 */
public interface MvcAssetEditStep {

    Class<? extends MvcAssetEditStep> getStepClass();

}
