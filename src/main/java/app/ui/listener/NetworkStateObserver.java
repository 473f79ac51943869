package app.ui.listener;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.pribefen.lionwallpapers.R;
import com.pribefen.lionwallpapers.ui.MainActivity;

public final class NetworkStateObserver implements Observer, com.google.android.material.tabs.c_2.b_2 {

    public final MainActivity activity;

    public NetworkStateObserver(MainActivity activity, int variant) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        MainActivity activity = this.activity;
        Boolean isAvailable = (Boolean) value;
        int param = MainActivity.DEFAULT_FLAG;
        v4.e_2.h(activity, "");
        if (!isAvailable) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            AlertController.AlertParams alertController = alertDialogBuilder.P;
            alertController.l = false;
            alertController.e = "Network unavailable";
            alertController.c = R.drawable.ic_network_error;
            alertController.g = "Please check your internet connection and try again.";
            alertController.h = "Retry";
            alertController.i = RetryListener.mainRetry;
            alertController.j = "Exit";
            alertController.k = new ExitAppListener(activity);
            alertDialogBuilder.b();
        }
    }
}
