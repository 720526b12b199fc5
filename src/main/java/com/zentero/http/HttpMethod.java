/*
 * Chooses the branch HttpLoadThread.run takes: a form-encoded POST or a GET with a query string.
 */
package com.zentero.http;

public enum HttpMethod {
    POST, GET
}
