/*
 * Handles taps on settings rows by the kind fixed at construction. It goes back through the
 * activity's back-press dispatcher, opens a fixed page address in WebViewActivity, or composes an
 * e-mail. The activity both starts the intents and supplies the package manager.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribefen.lionwallpapers.ui.SettingsActivity;
import com.pribefen.lionwallpapers.ui.WebViewActivity;

/**
 * One listener for several settings rows. kind 0 goes back, 1 to 3 open a policy page
 * in WebViewActivity, and any other value composes a support e-mail.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                // Going through the dispatcher runs any registered back callbacks before the
                // activity's default back handling.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 1: {
                final Intent intent = new Intent(activity, WebViewActivity.class);
                // Cases 1 to 3 use the same extra key and differ only in the address.
                intent.putExtra("extra web page", "https://docs.example/privacy-policy");
                activity.startActivity(intent);
                break;
            }
            case 2: {
                final Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("extra web page", "https://docs.example/terms-and-conditions");
                activity.startActivity(intent);
                break;
            }
            case 3: {
                final Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("extra web page", "https://docs.example/dmca-policy");
                activity.startActivity(intent);
                break;
            }
            default: {
                final String[] recipients = {"support@mail.example"};
                final Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto: URI limits matches to e-mail apps. The recipients
                // and an empty subject come from extras.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                // Only start the mail app when one is installed
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * kind is not checked, so every value outside 0 to 3 composes the e-mail.
     */
    public SettingsClickListener(final SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
