/*
 * Only two request verbs can be expressed as a Method.
 */
package http;

/**
 * Request methods of the app-info API.
 */
public enum Method {
    GET, POST
}
