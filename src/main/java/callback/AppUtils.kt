package callback

import app.update.UpdateChecker
import com.braratra.cjhx.bean.ProtocolResponse
import event.EventBus
import json.JsonParser
import prefs.AppPrefsHolder

/**
 * Handles the getPrivacyAgreement answer: with consent already given the splash goes on at once
 * (PROTOCOL_EVENT); otherwise a "0" answer's protocol is shown (SHOW_PROTOCOL).
 */
class AppUtils : UpdateChecker.UpdateListener {
    override fun onSuccess(response: String) {
        if (AppPrefsHolder.getInstance().prefs.getBoolean("PROTOCOL_KEY", false)) {
            EventBus.post("PROTOCOL_EVENT", true)
            return
        }
        val protocol = JsonParser.getInstance().fromJson(response, ProtocolResponse::class.java)
        if (protocol?.code == "0") EventBus.post("SHOW_PROTOCOL", protocol.result)
    }

    override fun onFailure(e: Exception) {
        if (AppPrefsHolder.getInstance().prefs.getBoolean("PROTOCOL_KEY", false)) EventBus.post("PROTOCOL_EVENT", true)
    }
}
