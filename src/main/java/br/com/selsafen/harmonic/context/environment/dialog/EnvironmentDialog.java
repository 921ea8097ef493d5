/*
 * Shows a dialog for switching the backend environment between dev, hom and prod, along with the
 * app version, build code and compilation date. onCreateDialog inflates the layout and keeps view
 * references, onResume fills them in, and onClick handles the buttons. Saving stores the chosen
 * environment, resets the stored version-control data, then finishes the activity, stops the
 * player service and exits the process. Debuggable builds get a third button that starts a login.
 */
package br.com.selsafen.harmonic.context.environment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.selsafen.business.base.rest.EnvironmentManager;
import br.com.selsafen.business.base.rest.EnvironmentType;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.application.HarmonicApplication;
import br.com.selsafen.harmonic.context.loginexecutor.LoginManager;
import br.com.selsafen.harmonic.main.PlayerService;
import br.com.selsafen.harmonic.main.PlayerService40;
import br.com.selsafen.harmonic.util.SystemUtil;
import br.com.selsafen.infra.util.DeviceUtil;

public class EnvironmentDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * The view fields are set in onCreateDialog and read later by onResume and onClick, so they
     * must not be used before the dialog has been created.
     */
    private View								dialogView;
    private TextView							txtCurrentVersion;
    private TextView							txtCompilationDate;

    private RadioButton							radioButtonDev;
    private RadioButton							radioButtonHom;
    private RadioButton							radioButtonProd;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The layout is inflated without a parent because the AlertDialog built below hosts it
        // through setView.
        this.dialogView			= getActivity().getLayoutInflater().inflate(R.layout.environment_dialog, null);
        this.radioButtonDev 	= (RadioButton) this.dialogView.findViewById(R.id.rb_dev);
        this.radioButtonHom 	= (RadioButton) this.dialogView.findViewById(R.id.rb_hom);
        this.radioButtonProd	= (RadioButton) this.dialogView.findViewById(R.id.rb_prod);
        this.txtCurrentVersion	= (TextView) this.dialogView.findViewById(R.id.txt_current_version);
        this.txtCompilationDate	= (TextView) this.dialogView.findViewById(R.id.txt_compilation_date);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.environment);
        builder.setView(this.dialogView);
        builder.setPositiveButton(R.string.environment_save, this);
        builder.setNegativeButton(R.string.environment_cancel, this);
        // The neutral button is added only when the app is debuggable, so the BUTTON_NEUTRAL case
        // in onClick can fire only in such builds.
        if (DeviceUtil.isDebuggable(AndroidAdapter.getContext())) {
            builder.setNeutralButton(R.string.magic_login, this);
        }
        return builder.create();
    }

    @Override
    public void onResume() {
        // The labels and the radio selection are refreshed each time the fragment resumes; this
        // relies on onCreateDialog having already filled the view fields.
        super.onResume();
        setInformation();
    }

    private void setInformation() {
        final Context context = AndroidAdapter.getContext();
        final EnvironmentType currentEnvironment = EnvironmentManager.getCurrentEnvironment(context);
        // The version label is the version name, two spaces, "build" and the version code; version
        // 2.1 with code 40 gives "2.1  build 40".
        this.txtCurrentVersion.setText(new StringBuilder(String.valueOf(DeviceUtil.getAppVersion(context)))
                .append("  build ")
                .append(DeviceUtil.getAppVersionCode(context))
                .toString());
        this.txtCompilationDate.setText(DeviceUtil.getCompilationDate(context));
        // With no stored environment, no radio button is checked.
        if (currentEnvironment != null) {
            setRadioChecked(currentEnvironment);
        }
    }

    private void setRadioChecked(final EnvironmentType currentEnvironment) {
        switch (currentEnvironment) {
            case DEV :
                this.radioButtonDev.setChecked(true);
                break;
            case PROD :
                this.radioButtonProd.setChecked(true);
                break;
            case HOM :
                this.radioButtonHom.setChecked(true);
                break;
        }
    }

    /**
     * Dev and hom are tested in turn, and anything else is saved as prod, including the case where
     * no button is checked.
     */
    private void saveCurrentEnvironment() {
        final Context context = AndroidAdapter.getContext();
        if (this.radioButtonDev.isChecked()) {
            EnvironmentManager.setDevEnvironment(context);
        } else if (this.radioButtonHom.isChecked()) {
            EnvironmentManager.setHomEnvironment(context);
        } else {
            EnvironmentManager.setProdEnvironment(context);
        }
    }

    /**
     * The last-execution time is reset to 0 and the install key and version id are cleared, so the
     * version-control data starts empty under the newly chosen environment.
     */
    private void clearVersionControl() {
        VersionControlService VCS = VersionControlService.getInstance(HarmonicApplication.getContext());
        VCS.saveLastExecution(0L);
        VCS.persistInstallKey(null);
        VCS.persistVersionId(null);
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        switch (which) {
            case Dialog.BUTTON_NEGATIVE :
                dialog.dismiss();
                break;
            // The environment is stored and the version data cleared before the dialog is
            // dismissed and the process ends, since killApplication does not return.
            case Dialog.BUTTON_POSITIVE :
                saveCurrentEnvironment();
                clearVersionControl();
                dialog.dismiss();
                killApplication();
                break;
            case Dialog.BUTTON_NEUTRAL :
                // The neutral button runs a LoginManager login with a fixed account, passing null
                // as its second constructor argument.
                new LoginManager(getActivity(), null).login("test.user@mail.example", "PASSWORD_PLACEHOLDER");
                break;
        }
    }

    /**
     * The activity is finished first, then the player service variant that matches the platform
     * version is stopped, and System.exit ends the process so no in-memory state built for the old
     * environment remains.
     */
    private void killApplication() {
        getActivity().finish();
        if (SystemUtil.isAndroidICS()) {
            PlayerService40.stopService(AndroidAdapter.getContext());
        } else {
            PlayerService.stopService(AndroidAdapter.getContext());
        }
        System.exit(0);
    }
}
