/*
 * On back press, finishes the activity when FragmentContainerManager.getCount() is below 2;
 * otherwise uses the default back handling.
 */
package br.com.selsafen.infra.mvc.base;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class BaseActivity extends FragmentActivity {
	
    @Override
    public void onBackPressed() {
    	if(FragmentContainerManager.getInstance().getCount() < 2) {
    		finish();
    	} else {
    		super.onBackPressed();
    	}
    }

}
