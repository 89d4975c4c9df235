package com.tortevex.mainthemeviewerapp.gae;

import com.google.api.client.googleapis.services.AbstractGoogleClient;

public class CloudEndpointUtils {

    /**
     * Points the builder at the root URL in the system property backend.root, when it is set, so
     * that runs and tests reach a local backend.
     */
    public static <B extends AbstractGoogleClient.Builder> B updateBuilder(B builder) {
        String rootUrl = System.getProperty("backend.root");
        if (rootUrl != null)
            builder.setRootUrl(rootUrl);
        return builder;
    }
}
