package app.push.api;

/**
 * Gives the client layer the push server's base URL and an API key.
 */
public interface ServerConfig {

     String getBaseUrl();

     String getApiKey();
}
