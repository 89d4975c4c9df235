// Stand-in for the backend's generated client, which can't be had: the call the app makes, over real
// HTTP and JSON, to the path that stubs/backend.py answers.
package com.tortevex.backend.appversionendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.tortevex.backend.appversionendpoint.model.AppVersion;

public class Appversionendpoint extends AbstractGoogleJsonClient {

    Appversionendpoint(Builder builder) {
        super(builder);
    }

    /**
     * Here appName enters the path unchecked, whereas generated Endpoints clients throw on a null
     * required parameter when the request is built.
     */
    public AbstractGoogleJsonClientRequest<AppVersion> getAppVersion(String appName) {
        return new AbstractGoogleJsonClientRequest<AppVersion>(this, "GET", "appversion/{appName}", null,
                AppVersion.class) {}.set("appName", appName);
    }

    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            super(transport, jsonFactory, "https://backend.example/_ah/api/", "appversionendpoint/v1/",
                    httpRequestInitializer, false);
        }

        @Override
        public Appversionendpoint build() {
            return new Appversionendpoint(this);
        }
    }
}
