/*
 * Collects the query parameters one request may carry. Each is kept in a typed field and, once it
 * holds a meaningful value, in a string map keyed by the matching IncomingParametersTypeEnum
 * constant name. Each setter writes the field and only conditionally the map, so the map only
 * gains entries. A later empty, zero or false value updates the field but leaves any earlier map
 * entry in place. An extra generic value travels alongside without entering the map.
 */
package br.com.selsafen.infra.patterns.parameters;

import br.com.selsafen.infra.patterns.enums.IncomingParametersTypeEnum;

import java.util.HashMap;

/**
 * Representa (no maximo) parametros aceitos no pipeline.
 * Ou seja, criamos o maximo de parametros aqui para qualquer endpoint.
 *
 */
public class IncomingParameters<I> {

    private I incoming;

    private String uid;
    private String name;
    private String field;
    private int limit;
    private int offset;
    private boolean orderAsc;
    private String type;
    private String width;
    private String heigt;
    private String mediaType;
    /**
     * Live map returned by getUrlParams; every setter writes into whichever map is current.
     */
    private HashMap<String, String> urlParams;

    /**
     * Defaults of zero and false add nothing to the map, so a fresh instance starts with an empty
     * map.
     */
    public IncomingParameters() {
        this.urlParams = new HashMap<>();
        this.limit = 0;
        this.offset = 0;
        this.orderAsc = false;
    }

    /**
     * Example: (20, 0) sets both fields but leaves the map as {limit=20}, because setOffset only
     * records positive values.
     */
    public IncomingParameters(int limit, int offset) {
        this();
        this.setLimit(limit);
        this.setOffset(offset);
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        if (width != null && !width.isEmpty()) {
            // Width goes under key w; height, in the next setter, goes under h.
            this.urlParams.put(IncomingParametersTypeEnum.w.name(), width);
        }
        this.width = width;
    }

    public String getHeigt() {
        return heigt;
    }

    public void setHeigt(String heigt) {
        if (heigt != null && !heigt.isEmpty()) {
            this.urlParams.put(IncomingParametersTypeEnum.h.name(), heigt);
        }
        this.heigt = heigt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        if (type != null && !type.isEmpty()) {
            this.urlParams.put(IncomingParametersTypeEnum.type.name(), type);
        }
        this.type = type;
    }

    public I getIncoming() {
        return incoming;
    }

    public void setIncoming(I incoming) {
        this.incoming = incoming;
    }

    public HashMap<String, String> getUrlParams() {
        return urlParams;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        if (uid != null && !uid.isEmpty()) {
            this.urlParams.put(IncomingParametersTypeEnum.uid.name(), uid);
        }
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null && !name.isEmpty()) {
            this.urlParams.put(IncomingParametersTypeEnum.name.name(), name);
        }
        this.name = name;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        if (field != null && !field.isEmpty()) {
            this.urlParams.put(IncomingParametersTypeEnum.field.name(), field);
        }
        this.field = field;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        // A negative limit such as -5 is stored in the field but never reaches the map.
        if (limit > 0) {
            this.urlParams.put(IncomingParametersTypeEnum.limit.name(), String.valueOf(limit));
        }
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        if (offset > 0) {
            this.urlParams.put(IncomingParametersTypeEnum.offset.name(), String.valueOf(offset));
        }
        this.offset = offset;
    }

    public boolean isOrderAsc() {
        return orderAsc;
    }

    public void setOrderAsc(boolean orderAsc) {
        if(orderAsc){
            // Stored as the string true; false is never written.
            this.urlParams.put(IncomingParametersTypeEnum.orderAsc.name(), String.valueOf(orderAsc));
        }
        this.orderAsc = orderAsc;
    }

    public void setUrlParams(final HashMap<String, String> urlParams) {
        // Replaces the map outright, dropping entries from earlier setters. Later setters write
        // into this map, so passing null makes any later setter call fail with
        // NullPointerException.
        this.urlParams = urlParams;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        if (mediaType != null && !mediaType.isEmpty()) {
            this.urlParams.put(IncomingParametersTypeEnum.mediaType.name(), mediaType);
        }
        this.mediaType = mediaType;
    }
}
