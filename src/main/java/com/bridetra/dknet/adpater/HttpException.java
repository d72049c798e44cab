/*
 * Retrofit's HTTP error type, built from a response through the superclass constructor.
 */
package com.bridetra.dknet.adpater;

import retrofit2.Response;

@Deprecated
public final class HttpException extends retrofit2.HttpException {

    public HttpException(Response<?> response) {
        super(response);
    }

}
