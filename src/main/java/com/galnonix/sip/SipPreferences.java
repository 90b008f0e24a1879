/*
 * A lazily created, process-wide holder for the SIP library's private SharedPreferences file,
 * whose name comes from the pjsip_pref_name string resource.
 */
package com.galnonix.sip;

import android.content.Context;
import android.content.SharedPreferences;

import org.sip.library.R;

public class SipPreferences
{
    private static volatile SipPreferences instance;
    /**
     * Stays null until initPreferences runs with a Context.
     */
    private SharedPreferences preferences = null;

    public static SipPreferences getInstance()
    {
        if (instance == null) {
            synchronized (SipPreferences.class)
            {
                if (instance == null)
                    instance = new SipPreferences();
            }
        }

        return instance;
    }

    public void initPreferences(Context context)
    {
        preferences = context.getSharedPreferences(context.getString(R.string.pjsip_pref_name), Context.MODE_PRIVATE);
    }
}
