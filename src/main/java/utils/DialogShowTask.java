/*
 * Shows the owner's progress dialog while its window is still not focusable, then copies the
 * activity's system UI visibility onto the dialog's decor view before clearing a window flag.
 */
package utils;

import android.view.WindowManager;

class DialogShowTask implements Runnable
{
	final LoadingDialog owner;
    DialogShowTask(LoadingDialog paramLoadingDialog){
    	this.owner = paramLoadingDialog;
    }

    @Override
    public void run(){
    	owner.progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    	owner.progressDialog.show();
    	owner.progressDialog.getWindow().getDecorView().setSystemUiVisibility( owner.activity.getWindow().getDecorView().getSystemUiVisibility());
        owner.progressDialog.getWindow().clearFlags(8);
    }
}
