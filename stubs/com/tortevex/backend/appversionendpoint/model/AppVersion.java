// Stand-in for the backend's generated model, which can't be had: the field the app reads.
package com.tortevex.backend.appversionendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class AppVersion extends GenericJson {

    @Key
    private Integer minVersionRequired;

    public Integer getMinVersionRequired() {
        return minVersionRequired;
    }
}
