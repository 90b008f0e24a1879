package com.galnonix.oip.dataprovider.network.base;

import android.content.Context;
import android.util.Log;

import com.galnonix.android.networking.ApiRequest;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for makes the request implementation a bit faster and more robust sharing some
 * -- Response class
 * -- HTTP Method
 * -- Endpoint URL
 * -- Base URL
 * -- Network headers
 * -- Network request parameters
 * enclosed in this class. <br/>
 * You should be able to extend this class and implement needed request in a very few lines
 * and focus on the most important thing: <b>what te request will be asking for.</b>
 *
 * @param <Response> Generic type representing Response object used in this particular request as its Output
 */
public abstract class RequestBase<Response> implements ApiRequest<Response> {

    /**
     * TAG used for logging purposes.
     */
    private static final String TAG = "RequestBase";

    /**
     * Server URL that is used for every request in the application.
     */
    private static String serverUrl;
    /**
     * HTTP method that is being used in this request.
     */
    private final int method;
    /**
     * Endpoint which will be used as a Request URL. Should be relative path to the BASE URL.
     * Please refer to the {@link RequestBase#getBaseUrl(Context)} and {@link RequestBase#setBaseUrl(String)}.
     */
    private final String endpoint;
    /**
     * Used when parsing the network respose ({@link RequestBase#parseNetworkResponse(String)}) to convert Json Response into the
     * Object in which response sould be enclosed.
     */
    protected final Class<Response> responseClass;

    /**
     * Creates new instance of request which is about to be send from the application to the server.
     * Request instance holds information about the Request Type, Endpoint, Response type.
     * This class is serving you JSON structured Request/Response types.
     *
     * @param endpoint Endpoint relative path that request will be sent to.
     * @param method   HTTP Method that will be used networking
     * @param clazz    POJO class used for parsing the network response. Please be considerate when
     *                 creating a POJO object.
     *                 Any typo in the Pojo objects contains field names will not be throw any exceptions.
     *                 When the POJO is constructed wrong, there will be silent mistake meaning that
     *                 the request will be successful and no response will be suggesting something is wrong.
     */
    protected RequestBase(final String endpoint, final int method, final Class<Response> clazz) {
        // Stored as given, with no check. getRequestUrl returns it unchanged as a path relative to
        // getBaseUrl.
        this.endpoint = endpoint;
        this.method = method;
        this.responseClass = clazz;
    }

    @Override
    public String getBaseUrl(final Context context) {
        // Static and shared by every request. It is null until setBaseUrl is called, and the
        // context argument is ignored.
        return serverUrl;
    }

    /**
     * Sets server URL used for every Request that will be constructed in the application.
     * In general, In order to use this class for REST API requests, you need to have the server URL.
     *
     * @param url Server url that will be used in every single request.
     */
    public static void setBaseUrl(String url) {
        // Changes the base URL for all instances at once, including requests already built, since
        // getBaseUrl reads it on each call.
        serverUrl = url;
    }

    @Override
    public Map<String, String> getRequestHeaders(Context context) {
        // Returns a new empty mutable map on each call. Subclasses override this to add headers.
        Map<String, String> headers = new HashMap<>();
        return headers;
    }

    @Override
    public String getRequestParams(Context context) {
        // Stays null, and is returned as null, if building the JSON runs out of memory.
        String requestParams = null;
        try {
            JsonObject jsonObject = new JsonObject();
            addRequestParameters(context, jsonObject);
            // When no parameters are added, the empty object serializes as "{}".
            requestParams = new Gson().toJson(jsonObject);
        } catch (OutOfMemoryError e) {
            Logger.logError(TAG, e.getMessage());
        }
        return requestParams;
    }

    @Override
    public String getRequestUrl() {
        return this.endpoint;
    }


    @Override
    public Response parseNetworkResponse(final String response) {
        Gson gson = new Gson();
        Response result;
        try {
            // A field name that doesn't match responseClass is not an error, because Gson leaves
            // that field at its default.
            result = gson.fromJson(response, responseClass);
        } catch (JsonSyntaxException excepetion) {
            Log.e(TAG, "Parsing problem", excepetion);
            // Callers must treat null as a failed parse, since the exception is only logged here.
            result = null;
        }
        return result;
    }

    @Override
    public int getRequestHttpMethod() {
        return method;
    }

    @Override
    public byte[] getByteArrayData() {
        // Returning null here and in getFileData keeps the request a JSON-parameter request unless
        // a subclass overrides them.
        return null;
    }

    @Override
    public File getFileData() {
        return null;
    }

    /**
     * If any parameters needs to add to the network request this method should override.
     *
     * @param context    Android-context
     * @param jsonObject JsonObject that will be added to the request.
     */
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
    }

}
