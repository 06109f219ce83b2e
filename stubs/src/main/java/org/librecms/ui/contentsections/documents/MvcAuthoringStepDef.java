/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.documents;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.librecms.contentsection.ContentItem;

/**
 * Describes an authoring step: its label and description and the document type it edits.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MvcAuthoringStepDef {

    String bundle();

    String labelKey();

    String descriptionKey();

    Class<? extends ContentItem> supportedDocumentType();

}
