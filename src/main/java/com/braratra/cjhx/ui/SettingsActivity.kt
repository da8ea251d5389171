/*
 * Lets the user view and edit a host, a port and a switch flag stored in Prefs under "host",
 * "port" and "check". Changes are handled by listener objects built with this activity. The view
 * fields and findCachedView are public, so code holding the activity can reach its views.
 */
package com.braratra.cjhx.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import app.shell.ExitAwareActivity
import app.ui.ActionClickListener
import app.webview.fragment.ClickHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.braratra.cjhx.R
import listener.CheckedChangeListener
import util.Prefs

@Route(path = "/WebView/SettingsActivity")
class SettingsActivity : ExitAwareActivity() {
    lateinit var mEtHost: EditText
    lateinit var mEtPort: EditText
    lateinit var mSwitch: Switch
    lateinit var mBtnSave: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        mEtHost = findViewById(R.id.et_host)
        mEtPort = findViewById(R.id.et_port)
        mSwitch = findViewById(R.id.sw_host)
        mBtnSave = findViewById(R.id.btn_save)
        // Missing values fall back to an empty string, so the fields start blank on first use.
        mEtHost.setText(Prefs.getPreferenceValue(this, "host", "").toString())
        mEtPort.setText(Prefs.getPreferenceValue(this, "port", "").toString())

        // The default must stay a Boolean, because the result is cast to one.
        mSwitch.isChecked = Prefs.getPreferenceValue(this, "check", false) as Boolean
        mSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        mBtnSave.setOnClickListener(ActionClickListener(this, 2))
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(ClickHandler(this, 1))
    }

    /**
     * Public lookup of a view by id for code that holds this activity. It returns null when no
     * view has that id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

}
