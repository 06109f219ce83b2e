/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.contentsection;

import java.util.UUID;

import org.libreccm.l10n.LocalizedString;

/**
 * A reusable asset in a folder of a content section, with a localized title.
 */
public class Asset {

    private long objectId;

    private final String uuid = UUID.randomUUID().toString();

    private String displayName;

    private final LocalizedString title = new LocalizedString();

    private ContentSection contentSection;

    private String folderPath = "";

    public long getObjectId() {
        return objectId;
    }

    void setObjectId(final long objectId) {
        this.objectId = objectId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public LocalizedString getTitle() {
        return title;
    }

    public ContentSection getContentSection() {
        return contentSection;
    }

    public void setContentSection(final ContentSection contentSection) {
        this.contentSection = contentSection;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(final String folderPath) {
        this.folderPath = folderPath;
    }

    public String getPath() {
        return ContentSectionRepository.joinPath(folderPath, displayName);
    }

}
