/*
 * Tab selection listener that logs a CMS screen view when the device is online. The name it logs
 * joins the host's module name and the selected tab's text. Any exception thrown along the way is
 * caught and printed, so a tab change never fails because of analytics.
 */
package app.cms.pages;

import app.analytics.AnalyticsTracker;
import app.analytics.ConnectivityChecker;

import com.google.android.material.tabs.TabLayout;

import kotlin.text.Regex;

/**
 * Only onTabSelected does work; the other two are left empty.
 */
public final class PdfTabListener implements TabLayout.OnTabSelectedListener {
    public final CmsPagesFragment host;

    public PdfTabListener(CmsPagesFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Connectivity is checked against the host's activity on every selection, so a
            // selection made offline logs nothing.
            if (ConnectivityChecker.isConnected(host.getHostActivity())) {
                CharSequence text = null;
                if(tab != null) {
                    text = tab.getText();
                }
                if (text != null) {
                    // A null module name or null tab text skips the log.
                    final String moduleName = host.moduleName;
                    if (moduleName != null) {
                        // For module "cms" and tab "Race Day", the logged name is "cms_RaceDay".
                        CharSequence eventLabel = null;
                        if(tab != null) {
                            eventLabel = tab.getText();
                        }
                        // tab text with all whitespace removed
                        AnalyticsTracker.logCmsScreenView(host.getHostActivity(), moduleName + "_" + (eventLabel != null ? new Regex("\\s")
                                .replace(eventLabel, "") : null));
                    }
                }
            }

            if (tab != null) {
                CharSequence charSequence = tab.getText();
                if (charSequence != null) {
                    new Regex("\\s").replace(charSequence, "");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
