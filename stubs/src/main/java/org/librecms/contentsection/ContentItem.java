/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.contentsection;

/**
 * A document in a folder of a content section. Its path is the folder path and its name.
 */
public class ContentItem {

    private long objectId;

    private String displayName;

    private ContentSection contentSection;

    private String folderPath = "";

    public long getObjectId() {
        return objectId;
    }

    void setObjectId(final long objectId) {
        this.objectId = objectId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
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
