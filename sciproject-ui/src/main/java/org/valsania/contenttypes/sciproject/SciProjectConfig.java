package org.valsania.contenttypes.sciproject;

/**
 * Settings of the sci project type, found through the host's configuration manager.
 */
public class SciProjectConfig {

    /**
     * The bundle with the names of the roles a member can have in a project.
     */
    private String memberRolesBundleName
        = "org.valsania.contenttypes.sciproject.SciProjectMemberRoles";

    public String getMemberRolesBundleName() {
        return memberRolesBundleName;
    }

    public void setMemberRolesBundleName(final String memberRolesBundleName) {
        this.memberRolesBundleName = memberRolesBundleName;
    }

}
