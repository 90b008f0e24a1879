/*
 * Adds stream parsing to authorized requests. The response body is read as UTF-8 JSON and mapped
 * with Gson onto the responseClass given at construction.
 */
package com.galnonix.oip.dataprovider.network.authorization;

import com.galnonix.android.networking.ApiRequestWithStream;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class RequestAuthorizationWithStreams<Response> extends RequestAuthorizationBase<Response>
        implements ApiRequestWithStream<Response> {
    private static final String TAG = "RequestAuthorizationWithStreams";

    private static final String ENCODING = "UTF-8";

    protected RequestAuthorizationWithStreams(String urlRequest, int requestMethod, Class<Response> responseClass) {
        super(urlRequest, requestMethod, responseClass);
    }

    @Override
    public Response parseNetworkResponse(InputStream content) {
        // Stays null, and is returned as null, when the reader reports no value or when reading or
        // parsing fails.
        Response responseObject = null;
        Gson gson;
        try {
            gson = new GsonBuilder().create();

            JsonReader jsonReader = new JsonReader((new InputStreamReader(content, ENCODING)));
            if (jsonReader.hasNext()) {
                responseObject = gson.fromJson(jsonReader, responseClass);
            }
            jsonReader.close();
        }
        catch (IOException ex) {
            // IO errors are reported as non-fatal along with the exception. Out-of-memory and
            // malformed JSON are only logged by message. In all three cases the method returns
            // null rather than throwing.
            Logger.reportNonFatal(TAG, ex.getMessage(), ex);
        }
        catch (OutOfMemoryError ex) {
            Logger.logNonFatal(TAG, ex.getMessage());
        }
        catch (JsonSyntaxException ex) {
            Logger.logNonFatal(TAG, ex.getMessage());
        }
        return responseObject;
    }
}
