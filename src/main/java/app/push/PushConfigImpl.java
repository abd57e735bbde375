/*
 * Supplies push server settings: a fixed base URL from AppConfig and, as the API key, whatever the
 * token field currently holds.
 */
package app.push;

import app.push.api.ServerConfig;
import app.settings2.AppConfig;

public final class PushConfigImpl implements ServerConfig {
    @Override
    public String getBaseUrl() { return AppConfig.PUSH_BASE_URL; }

    @Override
    public String getApiKey() { return this.token; }

    public String token;
}
