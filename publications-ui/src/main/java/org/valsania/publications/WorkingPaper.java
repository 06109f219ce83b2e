package org.valsania.publications;

/**
 * A working paper.
 */
public class WorkingPaper extends Publication {

}
