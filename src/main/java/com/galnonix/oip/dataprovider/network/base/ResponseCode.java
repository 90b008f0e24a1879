package com.galnonix.oip.dataprovider.network.base;

/**
 * HTTP status codes that can be returned from server in Response.
 * This does not cover whole set of the Response codes.
 */
public interface ResponseCode {

    /**
     * Describes that request was successfully and server is returning proper response code.
     */
    int OK = 200;

    /**
     * Bad request received from client.
     */
    int BAD_REQUEST = 400;

    /**
     * End user is unauthorized
     */
    int UNAUTHORIZED = 401;

    /**
     * End user identity can't be verified
     */
    int FORBIDDEN = 403;

    /**
     * Requested endpoint is not available on server
     */
    int NOT_FOUND = 404;

    /**
     * Server Error
     */
    int INTERNAL_SERVER_ERROR = 500;

    /**
     * Requested method is not allowed for that endpoint.
     */
    int METHOD_NOT_ALLOWED = 405;

    /**
     * Requested method is not acceptable.
     */
    int METHOD_NOT_ACCEPTED = 406;


}
