/*
 * Test helper of the stand-in for the host CMS: the tests of sciproject-ui and publications-ui
 * use it.
 */
package org.libreccm.webapp;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Sends requests to a running {@link HostServer} below {@code /@contentsections}, following no
 * redirects.
 */
public final class HostClient {

    private final HttpClient client = HttpClient
        .newBuilder()
        .followRedirects(HttpClient.Redirect.NEVER)
        .build();

    private final String base;

    public HostClient(final HostServer server) {
        base = String.format("http://127.0.0.1:%d/@contentsections", server.getPort());
    }

    public HttpResponse<String> get(final String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path)).GET());
    }

    public HttpResponse<String> post(final String path,
                                     final String contentType,
                                     final String body) throws Exception {
        return send(HttpRequest
            .newBuilder(URI.create(base + path))
            .header("Content-Type", contentType)
            .POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    /**
     * Posts a form of name, value, name, value, ...
     */
    public HttpResponse<String> postForm(final String path,
                                         final String... namesAndValues) throws Exception {
        return post(path,
                    "application/x-www-form-urlencoded",
                    IntStream
                        .range(0, namesAndValues.length / 2)
                        .mapToObj(i -> URLEncoder.encode(namesAndValues[2 * i],
                                                         StandardCharsets.UTF_8)
                                           + "="
                                           + URLEncoder.encode(namesAndValues[2 * i + 1],
                                                               StandardCharsets.UTF_8))
                        .collect(Collectors.joining("&")));
    }

    private HttpResponse<String> send(final HttpRequest.Builder request) throws Exception {
        return client.send(request.header("Accept-Language", "en").build(),
                           HttpResponse.BodyHandlers.ofString());
    }

}
