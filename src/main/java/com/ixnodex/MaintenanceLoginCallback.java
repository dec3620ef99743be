/*
 * Finishes a maintenance screen tap. A true result opens Login and closes the maintenance screen,
 * and a false result shows a short no-internet toast. Errors are ignored.
 */
package com.ixnodex;

import android.content.Intent;
import android.widget.Toast;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class MaintenanceLoginCallback implements SingleObserver<Boolean>
{
	final MaintenanceClickListener maintenance;

	MaintenanceLoginCallback(MaintenanceClickListener m)
	{
		maintenance = m;
	}

	@Override public void onSubscribe(Disposable d) {}
	@Override public void onError(Throwable e) {}

	@Override public void onSuccess(Boolean connected)
	{
		if (connected) {
			Intent intent = new Intent(maintenance.maintenance, Login.class);
			// With CLEAR_TOP, any activities above an existing Login in the task are removed
			// instead of a new Login being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			maintenance.maintenance.startActivity(intent);
			maintenance.maintenance.finish();
		} else
			Toast.makeText(maintenance.maintenance, "Unable to connect with Internet", Toast.LENGTH_SHORT).show();
	}
}
