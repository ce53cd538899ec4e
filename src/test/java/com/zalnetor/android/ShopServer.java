package com.zalnetor.android;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shop's server for the tests, on this machine at the port of the build's shop.server setting:
 * answers each path with the JSON a test gives it and records what the app sent.
 */
public final class ShopServer extends Dispatcher implements AutoCloseable {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    public static ShopServer start() throws IOException {
        ShopServer shop = new ShopServer();
        shop.server.setDispatcher(shop);
        shop.server.start(java.net.URI.create(System.getProperty("shop.server")).getPort());
        return shop;
    }

    /** Answers requests whose path (without the query) is this one with the JSON body. */
    public ShopServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** The requests the app sent to this path, oldest first. */
    public synchronized List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().split("\\?")[0].equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        synchronized (this) {
            requests.add(request);
        }
        String json = answers.get(request.getPath().split("\\?")[0]);
        return json == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(json);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
