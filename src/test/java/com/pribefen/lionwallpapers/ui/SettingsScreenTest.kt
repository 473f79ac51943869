/*
 * Checks the settings screen. Each of its three document rows starts the web view activity with a
 * page URL in an extra, and that activity loads the URL and closes from its toolbar back button.
 * The contact row starts a mail intent only once something resolves mailto. The toolbar back
 * button finishes settings as well.
 */
package com.pribefen.lionwallpapers.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.pribefen.lionwallpapers.R
import testsupport.TestData

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Before fun seed() = TestData.seed()

    @Test fun settingsRowsOpenTheirPagesOrTheMailApp() {
        val s = buildActivity(SettingsActivity::class.java).setup().get()
        val pages = listOf(R.id.settings_activity_privacy_policy, R.id.settings_activity_terms, R.id.settings_activity_dmca).map {
            s.findViewById<View>(it).performClick()
            // nextStartedActivity removes the intent it returns, so each click's intent is read
            // before the next click.
            shadowOf(s).nextStartedActivity.getStringExtra("extra web page")
        }
        assertEquals(listOf("privacy-policy", "terms-and-conditions", "dmca-policy").map { "https://docs.example/$it" }, pages)
        val page = buildActivity(WebViewActivity::class.java, Intent().putExtra("extra web page", pages[0])).setup().get()
        assertEquals(pages[0], shadowOf(page.findViewById<WebView>(R.id.web_view_activity_web_view)).lastLoadedUrl)
        back(page.findViewById(R.id.web_view_activity_toolbar))
        assertTrue(page.isFinishing)

        s.findViewById<View>(R.id.settings_activity_contact).performClick()
        assertNull(shadowOf(s).nextStartedActivity) // no mail app installed
        // Registering a resolver for a mailto SENDTO intent makes the package manager report a
        // mail app, so the same click now starts the intent.
        shadowOf(s.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        s.findViewById<View>(R.id.settings_activity_contact).performClick()
        val mail = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        back(s.findViewById(R.id.settings_activity_toolbar))
        assertTrue(s.isFinishing)
    }
}
