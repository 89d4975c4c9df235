// Stand-in for the backend's generated model, which can't be had: the field the app reads.
package com.tortevex.backend.combinedthemeendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class CollectionResponseZooperTheme2 extends GenericJson {

    @Key
    private List<ZooperTheme2> items;

    public List<ZooperTheme2> getItems() {
        return items;
    }
}
