// Stand-in for the backend's generated model, which can't be had: the fields the app reads.
package com.tortevex.backend.combinedthemeendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * This stub has only getters, whereas generated Endpoints models also have chained setters and
 * override set and clone.
 */
public final class ZooperTheme2 extends GenericJson {

    @Key private Long themeID;
    @Key private String name;
    @Key private String creator;
    @Key private String date;
    @Key private String address;
    @Key private Integer popularity;
    @Key private Integer size;
    @Key private Integer basePrice;
    @Key private Integer currentPrice;
    @Key private Integer source;
    @Key private Boolean isCollection;
    @Key private List<String> themeItems;

    public Long getThemeID() { return themeID; }
    public String getName() { return name; }
    public String getCreator() { return creator; }
    public String getDate() { return date; }
    public String getAddress() { return address; }
    public Integer getPopularity() { return popularity; }
    public Integer getSize() { return size; }
    public Integer getBasePrice() { return basePrice; }
    public Integer getCurrentPrice() { return currentPrice; }
    public Integer getSource() { return source; }
    public Boolean getIsCollection() { return isCollection; }
    public List<String> getThemeItems() { return themeItems; }
}
