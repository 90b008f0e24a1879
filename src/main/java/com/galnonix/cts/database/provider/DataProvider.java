/*
 * Process-wide holder created once by initialize. It keeps the application context and the
 * in-memory flag so that getDatabase can ask CtsDatabase for the matching database. getInstance
 * throws IllegalStateException until initialize has run.
 */
package com.galnonix.cts.database.provider;

import android.content.Context;

import com.galnonix.cts.database.CtsDatabase;

public class DataProvider {

       private Context appContext;
       private boolean inMemory;

    private static volatile DataProvider instance;

    /**
     * Double-checked locking on a volatile field means only the first call creates the provider.
     * Later calls are ignored even if they pass a different context or flag.
     */
    public static void initialize(Context context, boolean inMemory){
        if(instance == null){
            synchronized (DataProvider.class){
                if(instance == null){
                    instance = new DataProvider(context, inMemory);
                }
            }
        }
    }

    public static DataProvider getInstance(){
        if(instance == null){
            throw new IllegalStateException("DataProvider is not initialized");
        }else {
            return instance;
        }
    }

    public CtsDatabase getDatabase(){
        return CtsDatabase.getInstance(appContext, inMemory);
    }

    private DataProvider(Context context, boolean inMemory){
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.inMemory = inMemory;
        // Builds the database during initialize, so it exists before the first getDatabase call.
        CtsDatabase.getInstance(appContext, inMemory); // create first database instance
    }


}
