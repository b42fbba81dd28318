/*
 * Shows the tracking-server choice with the stored server preselected, and on OK validates any
 * custom address, writes it to Pref and rebuilds the API client before closing.
 */
package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.BaseActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Picks the tracking server: server 1, server 2 or a custom address. OK stores the choice in Pref
 * and rebuilds BaseActivity's API client on it.
 */
public class ServerDialog extends Dialog {

    @BindView(R.id.spinner_servers)
    MaterialSpinner spinnerServers;
    @BindView(R.id.input_server_address)
    EditText inputServerAddress;

    Pref pref;

    public ServerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_server);
        ButterKnife.bind(this);
        // pref must be set here, before OnClick can run, since OnClick writes through it.
        pref = new Pref(getContext());

        // The order is tied to OnClick: 0 server 1, 1 server 2, 2 custom address.
        List<String> items = new ArrayList<>();
        items.add(getContext().getString(R.string.text_server_1));
        items.add(getContext().getString(R.string.text_server_2));
        items.add(getContext().getString(R.string.text_custom_server));
        spinnerServers.setItems(items);
        // The address field shows only while the custom entry (index 2) is selected.
        spinnerServers.setOnItemSelectedListener((view, position, id, item) ->
                inputServerAddress.setVisibility(position == 2 ? View.VISIBLE : View.GONE));

        // Exact string match against the two constants; any other stored value, a saved custom
        // address included, selects the custom entry and fills the field with it.
        String server = pref.getServer();
        if (server.equals(Params.BASE_SERVER_1)) {
            spinnerServers.setSelectedIndex(0);
            inputServerAddress.setVisibility(View.GONE);
        } else if (server.equals(Params.BASE_SERVER_2)) {
            spinnerServers.setSelectedIndex(1);
            inputServerAddress.setVisibility(View.GONE);
        } else {
            spinnerServers.setSelectedIndex(2);
            inputServerAddress.setVisibility(View.VISIBLE);
            inputServerAddress.setText(server);
        }
    }

    @OnClick(R.id.button_ok)
    void OnClick(View view) {
        String server;
        // The two fixed entries take their constant as is; default covers every other index.
        switch (spinnerServers.getSelectedIndex()) {
            case 0:
                server = Params.BASE_SERVER_1;
                break;
            case 1:
                server = Params.BASE_SERVER_2;
                break;
            default:
                // Surrounding spaces are trimmed before the slash check, so " abc " becomes
                // "abc/".
                server = inputServerAddress.getText().toString().trim();
                // Pref.getApiServer appends "api/", so the stored address must end with "/".
                if (!server.endsWith("/")) server = server + "/";
                // HttpUrl.parse returns null unless the text is a well-formed http or https URL,
                // so "abc/" with no scheme is rejected; nothing is stored and the dialog stays
                // open.
                if (HttpUrl.parse(server) == null) {
                    BaseActivity.showTextDialog(getContext(), R.string.text_invalid_server_address);
                    return;
                }
                break;
        }
        pref.setServer(server);
        // BaseActivity.pref reads the same preferences file, so the client is rebuilt on the new
        // address.
        BaseActivity.setServerAddress();
        // The dialog closes only after the new server is stored and applied.
        cancel();
    }
}
