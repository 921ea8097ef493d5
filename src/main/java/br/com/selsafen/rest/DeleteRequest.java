/*
 * An HTTP DELETE request that can carry a body, built on the entity-enclosing request base.
 */
package br.com.selsafen.rest;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class DeleteRequest extends HttpEntityEnclosingRequestBase {

    public DeleteRequest(URI uri) {
        setURI(uri);
    }

    public String getMethod() { return "DELETE"; }

}
