package com.ixnodex;

import android.content.Intent;
import android.widget.Toast;

class MaintenanceLoginCallback implements e.a.c_2<Boolean>
{
	final MaintenanceClickListener maintenance;

	MaintenanceLoginCallback(MaintenanceClickListener m)
	{
		maintenance = m;
	}

	/**
	 * The subscribe and error callbacks do nothing, so a failed check gives no feedback.
	 */
	@Override public void a(e.a.b.b_2 d) {}
	@Override public void a(Throwable e) {}

	@Override public void onSuccess(Boolean connected)
	{
		if (connected) {
			Intent intent = new Intent(maintenance.maintenance, Login.class);
			intent.addFlags(67108864);
			// Starts Login, then finishes this screen so it is not left behind Login.
			maintenance.maintenance.startActivity(intent);
			maintenance.maintenance.finish();
		} else
			Toast.makeText(maintenance.maintenance, "Unable to connect with Internet", 0).show();
	}
}
