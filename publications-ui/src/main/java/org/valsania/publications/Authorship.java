/*
 * Represents one authorship of a publication: it holds a fixed ID and a person, plus an editor
 * flag that can change later. The package-private constructor means only code in this package
 * creates authorships, as PublicationManager does with IDs from its own counter.
 */
package org.valsania.publications;

import java.util.UUID;

import org.librecms.assets.Person;

/**
 * Links a {@link Person} to a publication as its author, or as its editor.
 */
public class Authorship {

    private final long authorshipId;

    /**
     * A random UUID per instance, so two authorships of the same person still differ.
     */
    private final String uuid = UUID.randomUUID().toString();

    private final Person author;

    /**
     * This is the only field that can change after construction.
     */
    private boolean editor;

    Authorship(final long authorshipId, final Person author, final boolean editor) {
        this.authorshipId = authorshipId;
        this.author = author;
        this.editor = editor;
    }

    public long getAuthorshipId() {
        return authorshipId;
    }

    public String getUuid() {
        return uuid;
    }

    public Person getAuthor() {
        return author;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(final boolean editor) {
        this.editor = editor;
    }

}
