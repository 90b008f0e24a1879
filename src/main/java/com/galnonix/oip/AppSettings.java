/*
 * Holds, in static fields, the settings that get turned into a route string for screens opened by
 * name. Examples are a post's engagement view and the comment wall. The single ConfigAccessor
 * instance exposes getters and setters over those fields. buildRouteUrl first calls loadSettings,
 * which overwrites every field from the data provider's application context, preferences,
 * resources, ServerConfig and the partner and tenant utilities. It then maps the Screen to a route
 * name and appends the fields and the caller's ids as query parameters. Because loadSettings runs
 * on every build, values set through the setters beforehand never reach the returned string.
 */
package com.galnonix.oip;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.util.PartnerAppUtility;
import com.galnonix.oip.dataprovider.util.TenantAppUtility;
import com.galnonix.utilitylibrary.logging.Logger;

import kotlin.NoWhenBranchMatchedException;

public final class AppSettings {
    /**
     * These hold resolved color ints and an integer mode read from resources, so they print as
     * signed decimals in the query. They stay null until loadSettings has run once, and a null
     * prints as the text null.
     */
    private static Integer toolbarColor, toolbarTextColor, primaryColor,
            secondaryColor, flatButtonColor, statusBarIconsMode;
    /**
     * Taken from whether the partner app is installed, not from a stored preference.
     */
    private static boolean partner;
    private static boolean advancedMode;
    /**
     * A Boolean rather than a boolean, so before loadSettings it is null and appears as
     * isInfluencerApp=null.
     */
    private static Boolean influencerApp;
    /**
     * languageCode starts as "en" and the last five start as empty strings, while baseUrl, token,
     * userUid and tenant start null. loadSettings replaces all of them on each route build.
     */
    private static String baseUrl, token, userUid, tenant, languageCode ="en",
            partnerAppUid = "", partnerWebUrl = "", eCommerceUrl = "", appName = "", flavor = "";

    /**
     * The only ConfigAccessor there can be, since its constructor is private. Every caller reads
     * and writes the same static fields through it.
     */
    public static final ConfigAccessor accessor = new ConfigAccessor();

    /**
     * The setters store any value as given, null included, with no checks. buildRouteUrl later
     * appends whatever is stored, after loadSettings has refreshed it.
     */
    public static final class ConfigAccessor {
        private ConfigAccessor() {
        }

        public final void setToken(String value) {
            token = value;
        }

        public final String getToken() {
            return token;
        }

        public final void setTenant(String value) {
            tenant = value;
        }

        public final String getTenant() {
            return tenant;
        }

        public final void setBaseUrl(String value) {
            baseUrl = value;
        }

        public final String getBaseUrl() {
            return baseUrl;
        }

        public final void setUserUid(String value) {
            userUid = value;
        }

        public final String getUserUid() {
            return userUid;
        }

        public final void setToolbarColor(Integer value) {
            toolbarColor = value;
        }

        public final Integer getToolbarColor() {
            return toolbarColor;
        }

        public final void setToolbarTextColor(Integer value) {
            toolbarTextColor = value;
        }

        public final Integer getToolbarTextColor() {
            return toolbarTextColor;
        }

        public final void setPartner(boolean value) {
            partner = value;
        }

        public final boolean isPartner() {
            return partner;
        }

        public final void setFlatButtonColor(Integer value) {
            flatButtonColor = value;
        }

        public final void setPartnerAppUid(String value) {
            partnerAppUid = value;
        }

        public final String getPartnerAppUid() {
            return partnerAppUid;
        }

        public final void setPartnerWebUrl(String value) {
            partnerWebUrl = value;
        }

        public final String getPartnerWebUrl() {
            return partnerWebUrl;
        }

        public final void setAppName(String value) {
            appName = value;
        }

        public final String getAppName() {
            return appName;
        }

        public final void setECommerceUrl(String value) {
            eCommerceUrl = value;
        }

        public final String getECommerceUrl() {
            return eCommerceUrl;
        }

        public final void setFlavor(String value) {
            flavor = value;
        }

        public final String getFlavor() {
            return flavor;
        }

        public final void setLanguageCode(String value) {
            languageCode = value;
        }

        public final String getLanguageCode() {
            return languageCode;
        }

        public final Integer getPrimaryColor() {
            return primaryColor;
        }

        public final void setPrimaryColor(Integer value) {
            primaryColor = value;
        }

        public final Integer getStatusBarIconsMode() {
            return statusBarIconsMode;
        }

        public final void setStatusBarIconsMode(Integer value) {
            statusBarIconsMode = value;
        }

        public final Integer getFlatButtonColor() {
            return flatButtonColor;
        }

        public final Integer getSecondaryColor() {
            return secondaryColor;
        }

        public final void setSecondaryColor(Integer value) {
            secondaryColor = value;
        }

        public final void setInfluencerApp(Boolean value) {
            influencerApp = value;
        }

        public final Boolean isInfluencerApp() {
            return influencerApp;
        }

        public final void setAdvancedMode(boolean value) {
            advancedMode = value;
        }

        public final boolean isAdvancedMode() {
            return advancedMode;
        }

        /**
         * Maps each of the eight Screen constants to the route name that forms the path before the
         * question mark. A null screen throws NullPointerException at the switch. The default
         * branch throws NoWhenBranchMatchedException and is reached only by a constant without a
         * case here, so a new Screen value needs its own case.
         */
        private final String toRouteName(Screen screen) {
            String routeName;
            switch(screen) {
                case POST:
                    routeName = "postEngagement";
                    break;
                case COMMENT_WALL:
                    routeName = "commentWall";
                    break;
                case POINTS:
                    routeName = "pointsHistory";
                    break;
                case STORY:
                    routeName = "stories";
                    break;
                case STREAM:
                    routeName = "stream";
                    break;
                case REPLIES:
                    routeName = "repliesScreen";
                    break;
                case DIRECT_STREAM:
                    routeName = "sharedStream";
                    break;
                case SPIN_THE_WHEEL:
                    routeName = "wheel";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return routeName;
        }

        /**
         * Fills in defaults and then delegates to buildRouteUrl. Each set bit of mask from 2 to
         * 256 replaces one argument with null, in parameter order from channelUid through
         * campaignCahnnelUid. Bit 1 is not tested, so screen always passes through. Example: mask
         * 10 (2 plus 8) nulls channelUid and parentCommentUid and keeps the rest.
         */
        public static String buildRouteUrl$default(AppSettings.ConfigAccessor configAccessor, Screen screen, String channelUid, String channelPartnerUid, String parentCommentUid, String topicUid, String partnerName, String engUid, String campaignUid, String campaignCahnnelUid, int mask, Object marker) {
            if ((mask & 2) != 0) {
                channelUid = null;
            }

            if ((mask & 4) != 0) {
                channelPartnerUid = null;
            }

            if ((mask & 8) != 0) {
                parentCommentUid = null;
            }

            if ((mask & 16) != 0) {
                topicUid = null;
            }

            if ((mask & 32) != 0) {
                partnerName = null;
            }

            if ((mask & 64) != 0) {
                engUid = null;
            }

            if ((mask & 128) != 0) {
                campaignUid = null;
            }

            if ((mask & 256) != 0) {
                campaignCahnnelUid = null;
            }

            return configAccessor.buildRouteUrl(screen, channelUid, channelPartnerUid, parentCommentUid, topicUid, partnerName, engUid, campaignUid, campaignCahnnelUid);
        }

        /**
         * Returns routeName?key=value&... with every parameter present except the two campaign
         * ones. A null id or setting is appended by StringBuilder as the text null, so it is never
         * dropped. Only partnerWebUrl, eCommerceUrl and partnerName go through Uri.encode; every
         * other value, including the token and ids, is appended raw.
         */
        public final String buildRouteUrl(Screen screen, String channelUid, String channelPartnerUid, String parentCommentUid, String topicUid, String partnerName, String engUid, String campaignUid, String campaignChannelUid) {
            // Refreshes all nineteen static fields first, so the URL reflects current preferences,
            // resources and server settings instead of earlier setter calls.
            accessor.loadSettings();
            StringBuilder builder;
            (builder = new StringBuilder()).append(this.toRouteName(screen));
            builder.append("?");
            builder.append("token=");
            builder.append(accessor.getToken());
            builder.append("&");
            builder.append("tenant=");
            builder.append(accessor.getTenant());
            builder.append("&");
            builder.append("channelUid=");
            builder.append(channelUid);
            builder.append("&");
            builder.append("isPartner=");
            builder.append(accessor.isPartner());
            builder.append("&");
            builder.append("level=");
            builder.append(0);
            builder.append("&");
            builder.append("baseUrl=");
            builder.append(accessor.getBaseUrl());
            // The suffix follows the server address directly: a base of B yields baseUrl=B/api/.
            builder.append("/api/");
            builder.append("&");
            builder.append("userUid=");
            builder.append(accessor.getUserUid());
            builder.append("&");
            builder.append("channelPartnerUid=");
            builder.append(channelPartnerUid);
            builder.append("&");
            builder.append("toolbarColor=");
            // Color ints print signed, so opaque black, 0xFF000000, comes out as
            // toolbarColor=-16777216.
            builder.append(accessor.getToolbarColor());
            builder.append("&");
            builder.append("toolbarTextColor=");
            builder.append(accessor.getToolbarTextColor());
            builder.append("&");
            builder.append("primaryColor=");
            builder.append(accessor.getPrimaryColor());
            builder.append("&");
            builder.append("secondaryColor=");
            builder.append(accessor.getSecondaryColor());
            builder.append("&");
            builder.append("partnerAppUid");
            builder.append("=");
            builder.append(accessor.getPartnerAppUid());
            builder.append("&");
            builder.append("languageCode");
            builder.append("=");
            builder.append(accessor.getLanguageCode());
            builder.append("&");
            builder.append("advancedMode");
            builder.append("=");
            builder.append(accessor.isAdvancedMode());
            builder.append("&");
            builder.append("partnerWebUrl");
            builder.append("=");
            // Encoding keeps characters such as ? and & inside these URLs from being read as
            // separators of the outer query.
            builder.append(Uri.encode(accessor.getPartnerWebUrl()));
            builder.append("&");
            builder.append("eCommerceUrl");
            builder.append("=");
            builder.append(Uri.encode(accessor.getECommerceUrl()));
            builder.append("&");
            builder.append("flavor");
            builder.append("=");
            builder.append(accessor.getFlavor());
            builder.append("&");
            builder.append("isInfluencerApp");
            builder.append("=");
            builder.append(accessor.isInfluencerApp());
            builder.append("&");
            builder.append("partnerName");
            builder.append("=");
            builder.append(Uri.encode(partnerName));
            builder.append("&");
            builder.append("appName");
            builder.append("=");
            builder.append(accessor.getAppName());
            builder.append("&");
            builder.append("flavor");
            builder.append("=");
            builder.append(accessor.getFlavor());
            builder.append("&");
            builder.append("isInfluencerApp");
            builder.append("=");
            builder.append(accessor.isInfluencerApp());
            builder.append("&");
            builder.append("engagementUid");
            builder.append("=");
            builder.append(engUid);
            builder.append("&");
            builder.append("parentCommentUid");
            builder.append("=");
            builder.append(parentCommentUid);
            builder.append("&");
            builder.append("topicUid");
            builder.append("=");
            builder.append(topicUid);
            builder.append("&");
            builder.append("statusBarIconsMode");
            builder.append("=");
            builder.append(accessor.getStatusBarIconsMode());
            builder.append("&");
            builder.append("flatButtonColor");
            builder.append("=");
            builder.append(accessor.getFlatButtonColor());
            // The campaign parameters are added only when non-empty, so null and "" both leave the
            // key out entirely. The other ids always appear, even as null.
            if (!TextUtils.isEmpty(campaignUid)) {
                builder.append("&");
                builder.append("campaignUid");
                builder.append("=");
                builder.append(campaignUid);
            }

            if (!TextUtils.isEmpty(campaignChannelUid)) {
                builder.append("&");
                builder.append("campaignChannelUid");
                builder.append("=");
                builder.append(campaignChannelUid);
            }

            String loggedUrl = builder.toString();
            // The empty check matters because replace with an empty target would insert the mask
            // between every character, and a null target would throw. String.replace swaps every
            // occurrence of the token, not only the first.
            String authToken = accessor.getToken();
            // The auth token is masked so it never reaches the log.
            Logger.logDebug("FlutterRouteExtractor", TextUtils.isEmpty(authToken) ? loggedUrl : loggedUrl.replace(authToken, "***"));
            // The returned string is built again from the builder, so it is the unmasked form with
            // the real token.
            String routeUrl = builder.toString();
            return routeUrl;
        }

        /**
         * Every lookup goes through DataProvider's application context, which DataProvider.init
         * sets up in OipSdk's constructor. Colors, language code, app name, flavor, advanced mode
         * and status-bar mode come from resources. Token, user id and the simple-home-screen flag
         * come from preferences. Server addresses and the partner app uid come from ServerConfig.
         */
        private final void loadSettings() {
            DataProvider dataProvider = DataProvider.getInstance();
            Context context = dataProvider.getApplicationContext();
            this.setToken(PreferenceUtility.getAuthTokenKey(context));
            this.setTenant(TenantAppUtility.INSTANCE.getTenantKey());
            this.setBaseUrl(ServerConfig.instance.getOctopusServerAddress());
            String value = context.getString(R.string.comment_wall_language_code);
            this.setLanguageCode(value);
            value = context.getString(R.string.app_name);
            this.setAppName(value);
            this.setUserUid(PreferenceUtility.getEndUserUID(context));
            this.setToolbarColor(ContextCompat.getColor(context, R.color.toolbar_color_oip));
            this.setToolbarTextColor(ContextCompat.getColor(context, R.color.text_toolbar_color_oip));
            this.setFlatButtonColor(ContextCompat.getColor(context, R.color.primary_flat_button_color_oip));
            this.setPartnerAppUid(ServerConfig.instance.getPartnerAppUid());
            this.setAdvancedMode(context.getResources().getBoolean(R.bool.partner_flutter_advanced_mode));
            this.setPartnerWebUrl(ServerConfig.instance.getPartnerWebUrl());
            this.setECommerceUrl(ServerConfig.instance.getEcommerceServerAddress());
            this.setPrimaryColor(ContextCompat.getColor(context, R.color.primary_oip));
            this.setStatusBarIconsMode(context.getResources().getInteger(R.integer.status_bar_icons_color_mode));
            this.setSecondaryColor(ContextCompat.getColor(context, R.color.secondary_oip));
            // influencerApp mirrors the simple-home-screen preference, so it changes whenever that
            // preference changes.
            this.setInfluencerApp(PreferenceUtility.isSimpleHomeScreen(context));
            value = context.getString(R.string.flavor_name);
            this.setFlavor(value);
            // Checked against the device at each route build, so installing or removing the
            // partner app changes isPartner on the next call.
            this.setPartner(PartnerAppUtility.INSTANCE.isPartnerAppInstalled(context));
        }
    }
}
