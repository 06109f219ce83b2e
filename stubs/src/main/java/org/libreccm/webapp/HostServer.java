/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.webapp;

import java.net.URL;
import java.util.Collections;

import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.faces.webapp.FacesServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.jboss.weld.environment.servlet.WeldServletLifecycle;

/**
 * The host's web app: CDI, JAX-RS with MVC controllers under {@code /@contentsections} for every
 * {@code @Path} class of the steps and the host, and Facelets for the views, on 127.0.0.1.
 */
public final class HostServer {

    private final Server server;

    private final ServletContextHandler context;

    private HostServer(final Server server, final ServletContextHandler context) {
        this.server = server;
        this.context = context;
    }

    /**
     * Starts the host on this port; port 0 takes a free one.
     */
    public static HostServer start(final int port) throws Exception {
        final Server server = new Server();
        final ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);

        final ServletContextHandler context = new ServletContextHandler(
            ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.setProtectedTargets(new String[]{"/WEB-INF", "/META-INF"});
        context.setBaseResource(new ResourceCollection(
            Collections
                .list(HostServer.class.getClassLoader().getResources("META-INF/resources"))
                .stream()
                .map(Resource::newResource)
                .toArray(Resource[]::new)));
        context.setInitParameter("com.sun.faces.forceLoadConfiguration", "true");
        context.addEventListener(new org.jboss.weld.environment.servlet.Listener());
        context.addEventListener(new com.sun.faces.config.ConfigureListener());

        final ServletHolder faces = context.addServlet(FacesServlet.class, "*.xhtml");
        faces.setInitOrder(1);
        final ServletHolder jaxRs = new ServletHolder(new ServletContainer(
            new ResourceConfig().packages("org.valsania", "org.librecms")));
        jaxRs.setInitOrder(2);
        context.addServlet(jaxRs, "/@contentsections/*");

        server.setHandler(context);
        server.start();
        return new HostServer(server, context);
    }

    public int getPort() {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /**
     * A bean of the running host, such as a repository to put content into.
     */
    public <T> T getBean(final Class<T> type) {
        final BeanManager beanManager = (BeanManager) context
            .getServletContext()
            .getAttribute(WeldServletLifecycle.BEAN_MANAGER_ATTRIBUTE_NAME);
        final Bean<?> bean = beanManager.resolve(beanManager.getBeans(type));
        return type.cast(beanManager.getReference(bean,
                                                  type,
                                                  beanManager.createCreationalContext(bean)));
    }

    public void stop() throws Exception {
        server.stop();
    }

}
