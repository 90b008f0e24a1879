/*
 * Cronet configuration object that can only be created through its Builder, because the
 * constructor is private. Builder setters change the defaults and return the builder for chaining.
 * build copies every setting into a new provider, which offers only getters.
 */
package com.galnonix.android.networking;

import androidx.annotation.NonNull;

import com.galnonix.android.networking.cronet.CronetSslPin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An instance of this class configures Cronet on the client side
 */
public class CronetInfoProvider {

    private boolean enableCaching;
    private boolean enableHttp2;
    private boolean enableQuic;
    private boolean enableDiskCaching;
    private boolean enableSslPinning;
    /**
     * Boxed, but never null in a built provider, because the builder always holds a value.
     */
    private Long cacheSizeInKb;
    private String diskCacheFilePath;
    private File logFile;
    private boolean enableStetho;
    private List<CronetSslPin> sslPins;

    private CronetInfoProvider() {
    }

    public boolean isEnableCaching() {
        return enableCaching;
    }

    public boolean isEnableHttp2() {
        return enableHttp2;
    }

    public boolean isEnableQuic() {
        return enableQuic;
    }

    public boolean isEnableDiskCaching() {
        return enableDiskCaching;
    }

    public boolean isEnableSslPinning() {
        return enableSslPinning;
    }

    public boolean isEnableStetho() {
        return enableStetho;
    }

    public Long getCacheSizeInKb() {
        return cacheSizeInKb;
    }

    public String getDiskCacheFilePath() {
        return diskCacheFilePath;
    }

    public File getLogFile() {
        return logFile;
    }

    public List<CronetSslPin> getSslPins() {
        return sslPins;
    }

    public static class Builder {

        /**
         * Preset sizes in kilobytes: 100 for the default and 1024 for setBigCache.
         */
        private static final Long SMALL_CACHE = 100L, //100kb
                BIG_CACHE = 1024L; //1MB

        /**
         * Defaults: caching, HTTP/2, QUIC, SSL pinning and Stetho are on; disk caching is off; the
         * cache is 100 KB; there is no disk path or log file; the pin list is empty.
         */
        private boolean enableCaching = true;
        private boolean enableHttp2 = true;
        private boolean enableQuic = true;
        private boolean enableDiskCaching = false;
        private boolean enableSslPinning = true;
        private boolean enableStetho = true;
        private Long cacheSizeInKb = SMALL_CACHE;
        private String diskCacheFilePath = null;
        private File logFile = null;
        private List<CronetSslPin> sslPins = new ArrayList<>();

        public CronetInfoProvider.Builder disableCaching() {
            this.enableCaching = false;
            return this;
        }

        /**
         * Does not check that a disk cache path was set; build accepts either order or a missing
         * path.
         */
        public CronetInfoProvider.Builder enableDiskCaching() {
            this.enableDiskCaching = true;
            return this;
        }

        public CronetInfoProvider.Builder setDiskCacheFilePath(String diskCacheFilePath) {
            this.diskCacheFilePath = diskCacheFilePath;
            return this;
        }

        /**
         * setBigCache and setCuctomCacheSizeInKb overwrite the same field, so the last call wins.
         */
        public CronetInfoProvider.Builder setBigCache() {
            this.cacheSizeInKb = BIG_CACHE;
            return this;
        }

        public CronetInfoProvider.Builder setCuctomCacheSizeInKb(long cacheSizeInKb) {
            // Only positive sizes are accepted: 0 or -5 throws IllegalArgumentException, while 512
            // is stored as 512 KB.
            if (cacheSizeInKb <= 0) {
                throw new IllegalArgumentException("Cache size can't be lower than 0");
            }
            this.cacheSizeInKb = cacheSizeInKb;
            return this;
        }

        public CronetInfoProvider.Builder disableHttp2Protocol() {
            this.enableHttp2 = false;
            return this;
        }

        public CronetInfoProvider.Builder disableQuicProtocol() {
            this.enableQuic = false;
            return this;
        }

        public Builder disableStetho() {
            this.enableStetho = false;
            return this;
        }

        public Builder disableSslPinning() {
            this.enableSslPinning = false;
            return this;
        }

        public Builder setSslPins(@NonNull List<CronetSslPin> sslPins) {
            // The list is stored as given and not copied, so later changes by the caller show up
            // in the built provider.
            this.sslPins = sslPins;
            return this;
        }

        public CronetInfoProvider.Builder setFileLogging(File logFile) {
            this.logFile = logFile;
            return this;
        }

        /**
         * Each call makes a new provider, but providers built from one builder share the same
         * sslPins list.
         */
        public CronetInfoProvider build() {
            CronetInfoProvider provider = new CronetInfoProvider();
            provider.enableCaching = this.enableCaching;
            provider.enableHttp2 = this.enableHttp2;
            provider.enableQuic = this.enableQuic;
            provider.enableDiskCaching = this.enableDiskCaching;
            provider.enableSslPinning = this.enableSslPinning;
            provider.enableStetho = this.enableStetho;
            provider.cacheSizeInKb = this.cacheSizeInKb;
            provider.diskCacheFilePath = this.diskCacheFilePath;
            provider.logFile = this.logFile;
            provider.sslPins = this.sslPins;
            return provider;
        }
    }
}
