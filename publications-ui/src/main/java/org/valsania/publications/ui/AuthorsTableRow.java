package org.valsania.publications.ui;

/**
 * Row of the table of a publication's authors.
 */
public class AuthorsTableRow {

    private String authorName;

    private long authorshipId;

    /**
     * The edit and remove routes of an authorship take this UUID.
     */
    private String authorshipUuid;

    private boolean editor;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(final String authorName) {
        this.authorName = authorName;
    }

    public long getAuthorshipId() {
        return authorshipId;
    }

    public void setAuthorshipId(final long authorshipId) {
        this.authorshipId = authorshipId;
    }

    public String getAuthorshipUuid() {
        return authorshipUuid;
    }

    public void setAuthorshipUuid(final String authorshipUuid) {
        this.authorshipUuid = authorshipUuid;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(final boolean editor) {
        this.editor = editor;
    }

}
