/*
 * Shows a contact screen whose floating action button sends the typed text as an email and whose
 * four social views open web links. onViewCreated wires every clickable view to this fragment's
 * own onClick, which switches on the view id. Each case logs an analytics event with its own label
 * and then starts an activity. The link buttons go through openUrl, so a failed launch is caught
 * instead of ending the app.
 */
package dratavan.theme.agent.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.R;

public final class ContactFragment extends Fragment implements View.OnClickListener {

	FloatingActionButton fab;
    EditText emailField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
		// Looked up in the hosting activity rather than in this fragment's layout, so the activity
		// layout must contain fab_contact by the time onViewCreated runs.
		fab = ((FloatingActionButton) getActivity().findViewById(R.id.fab_contact));
		fab.setOnClickListener(this);

        emailField = ((EditText) root.findViewById(R.id.editText));
        // The field is cleared here and again on every resume, and the body is read only at click
        // time in onClick.
        emailField.setText("");

        root.findViewById(R.id.social_gplus).setOnClickListener(this);
        root.findViewById(R.id.social_twitter).setOnClickListener(this);
        root.findViewById(R.id.social_facebook).setOnClickListener(this);
        root.findViewById(R.id.social_website).setOnClickListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
		// Sends one screen-open event each time the fragment starts, including when it comes back
		// from the background.
		AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                .send(new HitBuilders.EventBuilder("UI", "Open").setLabel("contact").build());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after returning from the mail chooser too, so any text typed before sending is gone
        // when the screen reappears.
        emailField.setText("");
    }

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.fab_contact:
                AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button").setLabel("contact_email").build());
                // The body is whatever the field holds at click time and may be empty.
                String body = emailField.getText().toString();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // EXTRA_EMAIL takes a String array, here holding the single address from
                // app_email.
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{getActivity().getResources().getString(R.string.app_email)});
                i.putExtra(Intent.EXTRA_SUBJECT, "Theme Support for " + getActivity().getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, body);
                // Wrapping the intent in a chooser lets the user pick the mail app on each send.
                getActivity().startActivity(Intent.createChooser(i, "Send eMail.."));
                break;
            case R.id.social_gplus:
                AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button").setLabel("Circle").build());
				openUrl(getString(R.string.app_gplus));
                break;
            case R.id.social_twitter:
                AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button").setLabel("Follow").build());
				openUrl(getString(R.string.app_twitter));
                break;
            case R.id.social_facebook:
                AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button").setLabel("Like").build());
				openUrl(getString(R.string.app_facebook));
                break;
            case R.id.social_website:
                AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button").setLabel("Website").build());
				openUrl(getString(R.string.app_blog));
                break;
		}
	}

	private void openUrl(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(url)));
		} catch (RuntimeException e) {
			e.printStackTrace();
            com.a.a.a_2.d().c_3.a(e);
		}
	}
}
