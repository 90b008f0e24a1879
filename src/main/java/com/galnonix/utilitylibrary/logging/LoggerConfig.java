/*
 * Settings read by Logger.initialize. The name becomes the log folder prefix (name plus "-Logs"),
 * and a non-empty secret turns crash reporting on. sendDisabled false makes crash reports await
 * user confirmation, and logLevel chooses logcat verbosity.
 */
package com.galnonix.utilitylibrary.logging;

public class LoggerConfig
{
    private String secret;
    private String name;
    private boolean sendDisabled;
    private int logLevel;

    public LoggerConfig(String name, String secret, boolean sendDisabled, int logLevel)
    {
        this.name = name;
        this.secret = secret;
        this.sendDisabled = sendDisabled;
        this.logLevel = logLevel;
    }

    public String getSecret()
    {
        return secret;
    }

    public boolean isSendDisabled()
    {
        return sendDisabled;
    }

    public int getLogLevel()
    {
        return logLevel;
    }

    public String getName() {
        return name;
    }
}
