/*
 * Exercises the drawer's About and CMS content screens against the local backend. It uses small
 * shared helpers that other test classes import: main builds the drawer activity, and shown
 * flushes the main looper and returns the fragment in the drawer container. await polls a
 * condition while letting posted work run, and openCms combines these to select a drawer item and
 * wait for loading to end. The tests then inspect tabs, pager pages, WebView loads, offline
 * caching, link handling, the PDF tab and back-key navigation.
 */
package com.tcs.nychalf2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.about.AboutFragment;
import app.cms.content.CmsContentFragment;
import app.cms.pages.CmsPagesFragment;
import app.cms.pages.PdfViewerFragment;
import stub.backend.Backend;

/** J8 About and J9 CMS pages, opened from the drawer of the main screen. */
@RunWith(AppTestRunner.class)
public class ContentPagesTest {
    /**
     * Root of the file URLs the backend serves. The page and PDF URLs in the assertions are built
     * from it.
     */
    private static final String FILES = "http://localhost:8089/files/";

    static MainActivityWithDrawer main() {
        return Robolectric.buildActivity(MainActivityWithDrawer.class).setup().get();
    }

    /**
     * Polls up to 100 times, sleeping 50 ms in real time and draining the main looper each round,
     * so results from other threads get delivered. After about five seconds the last check fails
     * with "timed out". A condition that is already true returns without sleeping.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static Fragment shown(MainActivityWithDrawer main) {
        // Idling first lets pending fragment transactions commit, so the fragment returned is the
        // one just selected rather than the one before it.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.rl_container_main_activity_drawer);
    }

    /** Opens a CMS drawer item and waits until its pager or its error page shows. */
    static CmsPagesFragment openCms(MainActivityWithDrawer main, int menuId) throws InterruptedException {
        main.selectMenuItem(menuId);
        CmsPagesFragment pages = (CmsPagesFragment) shown(main);
        // Flipper child 1 is treated as the loading view. The wait ends as soon as child 0 or
        // child 2 shows, which the other tests treat as content and error.
        await(() -> pages.viewFlipper.getDisplayedChild() != 1);
        return pages;
    }

    static Fragment page(CmsPagesFragment pages, int index) {
        ViewPager pager = pages.getView().findViewById(R.id.viewpager_cms);
        // Reads the fragment for an index through the adapter rather than from the pager's current
        // item, so any page can be inspected without swiping.
        return ((CmsPagesFragment.CmsPagerAdapter) pager.getAdapter()).getItem(index);
    }

    @Test
    public void eachCmsItemShowsItsTabsAndPages() throws Exception {
        MainActivityWithDrawer main = main();

        // The donate module has a single page, so its tab strip is gone, and that page loads the
        // English donate HTML.
        CmsPagesFragment donate = openCms(main, R.id.menu_donate);
        assertEquals(View.GONE, donate.getView().findViewById(R.id.tab_layout_cms).getVisibility());
        WebView web = ((CmsContentFragment) page(donate, 0)).webView;
        assertEquals(FILES + "cms_donate_en.html", shadowOf(web).getLastLoadedUrl());

        // A module with more than one page shows the tab strip, with one titled tab per page in
        // order.
        CmsPagesFragment about = openCms(main, R.id.menu_about_the_race);
        TabLayout tabs = about.getView().findViewById(R.id.tab_layout_cms);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("The Race", tabs.getTabAt(0).getText().toString());
        assertEquals("Course Map", tabs.getTabAt(1).getText().toString());

        CmsPagesFragment bios = openCms(main, R.id.menu_featured_bios);
        // Featured bios mixes page kinds: page 0 is a web page and page 1 a PDF viewer.
        assertTrue(page(bios, 0) instanceof CmsContentFragment);
        assertTrue(page(bios, 1) instanceof PdfViewerFragment);

        CmsPagesFragment terms = openCms(main, R.id.menu_terms);
        assertEquals(FILES + "cms_terms_en.html", shadowOf(((CmsContentFragment) page(terms, 0)).webView).getLastLoadedUrl());

        CmsPagesFragment raceHub = openCms(main, R.id.menu_raceready);
        TabLayout raceHubTabs = raceHub.getView().findViewById(R.id.tab_layout_cms);
        assertEquals("Race Week", raceHubTabs.getTabAt(0).getText().toString());
        assertEquals("Runner Guide", raceHubTabs.getTabAt(1).getText().toString());
        assertTrue(page(raceHub, 1) instanceof PdfViewerFragment);
    }

    @Test
    public void aModuleWithNoDocumentsShowsNoData() throws Exception {
        // A private copy of the content data, with the English racehub list emptied, is written to
        // a temporary folder named by the stub.data property. The backend has to read that
        // property when serving, since it started earlier. The property is cleared in finally so
        // later tests get the default data.
        File data = Files.createTempDirectory("content").toFile();
        JsonObject content = Backend.data("content");
        content.getAsJsonObject("cms").getAsJsonObject("racehub").add("en", new JsonArray());
        Files.write(new File(data, "content.json").toPath(), content.toString().getBytes("UTF-8"));
        System.setProperty("stub.data", data.getPath());
        try {
            MainActivityWithDrawer main = main();
            CmsPagesFragment raceHub = openCms(main, R.id.menu_raceready);
            // An empty document list gives flipper child 2 with the no-data message rather than an
            // empty pager.
            assertEquals(2, raceHub.viewFlipper.getDisplayedChild());
            assertEquals(main.getString(R.string.error_no_data_available),
                    ((TextView) raceHub.getView().findViewById(R.id.tv_common_error_message)).getText().toString());
        } finally {
            System.clearProperty("stub.data");
        }
    }

    @Test
    public void offlineTheCachedPageIsShown() throws Exception {
        MainActivityWithDrawer main = main();
        openCms(main, R.id.menu_terms);

        // Clearing the active network makes the app see no connection on the next open.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Terms was fetched once above, so offline it still shows child 0. The cached page URL
        // reaches the page through its LoadingURL argument.
        CmsPagesFragment terms = openCms(main, R.id.menu_terms);
        assertEquals(0, terms.viewFlipper.getDisplayedChild());
        assertEquals(FILES + "cms_terms_en.html", ((CmsContentFragment) page(terms, 0)).getArguments().getString("LoadingURL"));

        // About the race was never opened in this test, so offline nothing is cached for it and
        // the error child shows.
        CmsPagesFragment neverFetched = openCms(main, R.id.menu_about_the_race);
        assertEquals(2, neverFetched.viewFlipper.getDisplayedChild());
    }

    @Test
    public void pageLinksDialAndMail() throws Exception {
        MainActivityWithDrawer main = main();
        WebView web = ((CmsContentFragment) page(openCms(main, R.id.menu_donate), 0)).webView;

        // A link of the form Telephone@digits becomes an ACTION_DIAL intent whose tel: URI holds
        // the digits after the @.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "Telephone@5551234567");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:5551234567"), dial.getData());

        // Registers a mail activity for SENDTO on the mailto address so the package manager
        // resolves one. The app then starts that component directly, with the address as the first
        // EXTRA_EMAIL entry.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:giving@example.org")), mailApp);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:giving@example.org");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("org.example.mail.Compose", mail.getComponent().getClassName());
        assertEquals("giving@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aboutDonateOpensTheDonatePageAndBackReturns() throws Exception {
        MainActivityWithDrawer main = main();
        main.selectMenuItem(R.id.menu_about_nyrr);
        // The About screen's donate button replaces the content with the CMS pages for the donate
        // module. Back must then return to About, so the switch has to be on the back stack.
        shown(main).getView().findViewById(R.id.btn_donate).performClick();
        Fragment donate = shown(main);
        assertEquals("donate", ((CmsPagesFragment) donate).moduleName);

        main.onBackPressed();
        assertTrue(shown(main) instanceof AboutFragment);
    }

    @Test
    public void pdfTabShowsTheDocumentInTheViewer() throws Exception {
        PdfViewerFragment pdf = (PdfViewerFragment) page(openCms(main(), R.id.menu_featured_bios), 1);
        // PDF flipper child 1 is treated as the loaded viewer. The PDF is shown as loaded HTML
        // that embeds a gview URL pointing at the file, not loaded by its own URL.
        assertEquals(1, ((ViewFlipper) pdf.getView().findViewById(R.id.viewflipper_pdf)).getDisplayedChild());
        String html = shadowOf(pdf.webView).getLastLoadData().data;
        assertTrue(html, html.contains("gview?embedded=true&url=" + FILES + "bios_elite_field.pdf"));
    }

    @Test
    public void backKeyGoesBackInThePage() throws Exception {
        CmsContentFragment page = (CmsContentFragment) page(openCms(main(), R.id.menu_donate), 0);
        // Simulates a followed link so the WebView has history. The error panel is then put in
        // front and given focus so the back key is dispatched to it.
        shadowOf(page.webView).setCanGoBack(true); // a link in the page was followed
        page.errorLayout.setVisibility(View.VISIBLE);
        page.errorLayout.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();

        // Back on the error panel that hides the page
        assertTrue(page.errorLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Back on the error panel both sends the WebView back once and hides the panel, showing
        // the page again.
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, page.webView.getVisibility());

        // Back on the page itself (the WebView's own dispatch does not reach its key listener here)
        View.OnKeyListener onKey = ReflectionHelpers.getField(ReflectionHelpers.getField(page.webView, "mListenerInfo"), "mOnKeyListener");
        // The listener is read from View's private mListenerInfo and called directly. A second
        // goBack brings the count to 2, which shows the page's own back handling.
        assertTrue(onKey.onKey(page.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, shadowOf(page.webView).getGoBackInvocations());
    }
}
