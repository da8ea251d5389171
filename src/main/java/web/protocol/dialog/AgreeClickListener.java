package web.protocol.dialog;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import event.EventBus;
import network.NetworkMonitor;
import prefs.AppPrefsHolder;
import startup.AppStartup;

/**
 * Runs when the user accepts the protocol. Everything that needs consent starts here.
 */
public final class AgreeClickListener implements View.OnClickListener {
    public final ProtocolDialog dialog;
    public final Context context;


    public AgreeClickListener(ProtocolDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Persist and broadcast the consent first. The SDK notice, app startup and the network
        // receiver come only after it.
        dialog.dismiss();

        // apply() writes in the background. The flag is visible in memory at once.
        AppPrefsHolder.getInstance().prefs.edit().putBoolean("PROTOCOL_KEY", true).apply();
        EventBus.INSTANCE.post("PROTOCOL_EVENT", Boolean.TRUE);

        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(context);
        AppStartup.init(context);

        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        // The receiver is registered on the application, which unregisters it in onTerminate: a
        // receiver on the splash's context would go with the splash, before home needs it.
        context.getApplicationContext().registerReceiver(NetworkMonitor.ReceiverHolder.receiver, intentFilter);
    }


}
