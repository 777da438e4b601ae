/*
 * A serializable holder for the one URL a web view screen loads.
 */
package web;

import java.io.Serializable;

/**
 * What WebviewActivity shows, passed as the "WEBKIT_PARAMS" extra.
 */
public class WebParams implements Serializable {
    public String url;

    public WebParams(String url) {
        this.url = url;
    }
}
