/*
 * Reads every vCard from a local file and returns them as a list for the ContentLoader machinery.
 * getObservedUris returns null, so no observer is ever registered even though isObserving returns
 * true; a load runs only when nothing is cached or a reload is forced.
 */
package com.galnonix.messaging.loader;

import android.content.Context;
import android.net.Uri;

import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import ezvcard.VCard;
import ezvcard.io.text.VCardReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VCardContactsLoader extends ContentLoader {
    private final Uri uri;

    public VCardContactsLoader(Context context, Uri uri) {
        super(context);
        this.uri = uri;
    }

    public List<VCard> readVCards() {
        List<VCard> vCardList = new ArrayList<>();
        VCardReader vCardReader = null;
        try {
            // The URI's path is opened as a local file. On an IOException, the warning is logged
            // and the list stays empty, and the reader is closed in every case.
            vCardReader = new VCardReader(new File(uri.getPath()));
            vCardList = vCardReader.readAll();
        } catch (IOException e) {
            Logger.logWarning("VCardContactsLoader", "V_CARD parse error");
        } finally {
            FileUtils.closeQuietly(vCardReader);
        }
        return vCardList;
    }

    @Override
    public Uri[] getObservedUris() {
        return null;
    }

    @Override
    protected boolean isObserving() {
        return true;
    }

    @Override
    public Object loadData() {
        return readVCards();
    }
}
