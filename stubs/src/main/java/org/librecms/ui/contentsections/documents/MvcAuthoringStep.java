/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.documents;

/**
 * An authoring step for documents.
 */
public interface MvcAuthoringStep {

    Class<? extends MvcAuthoringStep> getStepClass();

}
