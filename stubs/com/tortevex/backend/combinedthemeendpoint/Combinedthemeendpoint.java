// Stand-in for the backend's generated client, which can't be had: the calls the app makes, over real
// HTTP and JSON, to the paths that stubs/backend.py answers.
package com.tortevex.backend.combinedthemeendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.tortevex.backend.combinedthemeendpoint.model.CollectionResponseZooperTheme2;

public class Combinedthemeendpoint extends AbstractGoogleJsonClient {

    Combinedthemeendpoint(Builder builder) {
        super(builder);
    }

    public AbstractGoogleJsonClientRequest<CollectionResponseZooperTheme2> getSyncDataZooper() {
        return new AbstractGoogleJsonClientRequest<CollectionResponseZooperTheme2>(this, "GET",
                "getSyncDataZooper", null, CollectionResponseZooperTheme2.class) {};
    }

    /**
     * Here themeID enters the path unchecked, whereas generated Endpoints clients throw on a null
     * required parameter when the request is built.
     */
    public AbstractGoogleJsonClientRequest<Void> updateSingleDataPointZooper(Long themeID, int dataID, int dataVal) {
        return new AbstractGoogleJsonClientRequest<Void>(this, "POST",
                "updateSingleDataPointZooper/{themeID}/{dataID}/{dataVal}", null, Void.class) {}
                .set("themeID", themeID).set("dataID", dataID).set("dataVal", dataVal);
    }

    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            super(transport, jsonFactory, "https://backend.example/_ah/api/", "combinedthemeendpoint/v1/",
                    httpRequestInitializer, false);
        }

        @Override
        public Combinedthemeendpoint build() {
            return new Combinedthemeendpoint(this);
        }
    }
}
