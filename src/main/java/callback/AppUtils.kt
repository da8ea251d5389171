/*
 * Reacts to the privacy-agreement fetch: both outcomes first check stored consent, and only a
 * successful answer without consent can bring up the protocol.
 */
package callback

import android.content.IntentFilter
import app.shell.SecureApplication
import app.update.UpdateChecker
import com.braratra.cjhx.bean.ProtocolResponse
import event.EventBus
import json.JsonParser
import network.NetworkMonitor
import prefs.AppPrefsHolder

/**
 * Handles the getPrivacyAgreement answer: with consent already given the network receiver starts (as
 * AgreeClickListener starts it on the launch that gives it) and the splash goes on at once
 * (PROTOCOL_EVENT); otherwise a "0" answer's protocol is shown (SHOW_PROTOCOL).
 */
class AppUtils : UpdateChecker.UpdateListener {
    override fun onSuccess(response: String) {
        // Consent already given means the response is not parsed at all.
        if (consented()) return
        val protocol = JsonParser.getInstance().fromJson(response, ProtocolResponse::class.java)
        // A null parse or any code other than "0" posts nothing.
        if (protocol?.code == "0") EventBus.post("SHOW_PROTOCOL", protocol.result)
    }

    override fun onFailure(e: Exception) {
        // Without stored consent a failure posts nothing.
        consented()
    }

    /**
     * Reads PROTOCOL_KEY from the default store; when it is true, registers the shared receiver
     * and posts PROTOCOL_EVENT before returning true, so callers stop there.
     */
    private fun consented(): Boolean {
        if (!AppPrefsHolder.getInstance().prefs.getBoolean("PROTOCOL_KEY", false)) return false
        SecureApplication.instance.registerReceiver(NetworkMonitor.ReceiverHolder.receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        EventBus.post("PROTOCOL_EVENT", true)
        return true
    }
}
