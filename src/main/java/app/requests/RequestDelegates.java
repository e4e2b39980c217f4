/*
 * Static start and dispose hooks for a RequestDelegate; both bodies are empty.
 */
package app.requests;

import coil.request.RequestDelegate;

public abstract class RequestDelegates {

    public static void dispose(RequestDelegate requestDelegate) {
    }

    public static void start(RequestDelegate requestDelegate) {
    }
}
