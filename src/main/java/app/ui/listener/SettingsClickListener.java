package app.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.pribefen.lionwallpapers.ui.SettingsActivity;
import com.pribefen.lionwallpapers.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener for several settings rows. kind 0 calls settings.t.b(), 1 to 3 open a policy page
 * in WebViewActivity, and any other value composes a support e-mail.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                final ComponentActivity settings = activity;
                final int initFlag = SettingsActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                settings.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 1: {
                final Activity settings = activity;
                final int initFlag = SettingsActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                final Intent intent = new Intent(settings, WebViewActivity.class);
                // UserAgreementDialog.LinkSpan passes its page to WebViewActivity under this same
                // extra key.
                intent.putExtra("extra web page", "https://docs.example/privacy-policy");
                settings.startActivity(intent);
                break;
            }
            case 2: {
                final Activity settings = activity;
                final int initFlag = SettingsActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                final Intent intent = new Intent(settings, WebViewActivity.class);
                intent.putExtra("extra web page", "https://docs.example/terms-and-conditions");
                settings.startActivity(intent);
                break;
            }
            case 3: {
                final Activity settings = activity;
                final int initFlag = SettingsActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                final Intent intent = new Intent(settings, WebViewActivity.class);
                intent.putExtra("extra web page", "https://docs.example/dmca-policy");
                settings.startActivity(intent);
                break;
            }
            default: {
                final Context settings = activity;
                final int initFlag = SettingsActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                final String[] recipients = {"support@mail.example"};
                // SENDTO with a bare mailto: URI offers only apps that handle e-mail. The
                // recipients go in EXTRA_EMAIL and the subject is left empty.
                final Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", recipients);
                intent.putExtra("android.intent.extra.SUBJECT", "");
                // Only start the mail app when one is installed
                if (intent.resolveActivity(settings.getPackageManager()) != null) {
                    settings.startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * kind is not checked, so every value above 3 behaves like the e-mail case.
     */
    public SettingsClickListener(final SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
