/*
 * Holds the fully qualified name of the SciProject editing steps' resource bundle; the private
 * constructor prevents instances.
 */
package org.valsania.contenttypes.sciproject.ui;

public final class SciProjectStepsConstants {

    private SciProjectStepsConstants() {
        super();
    }

    public static final String BUNDLE
        = "org.valsania.contenttypes.sciproject.ui.SciProjectBundle";

}
