/*
 * Loads a marathon module's CMS content for a language and receives toggle changes.
 */
package app.cms.fetch;

import app.common.config.ToggleListener;

public interface CmsFetcher extends ToggleListener {
    void fetch(String marathonName, String moduleName, String selectedLanguage);
}
