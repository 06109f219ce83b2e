/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.ui;

import javax.enterprise.context.ApplicationScoped;
import javax.servlet.http.HttpServletRequest;

/**
 * The URL under which the host is reached by the current request.
 */
@ApplicationScoped
public class BaseUrl {

    public String getBaseUrl(final HttpServletRequest request) {
        return String.format("%s://%s:%d%s",
                             request.getScheme(),
                             request.getServerName(),
                             request.getServerPort(),
                             request.getContextPath());
    }

}
