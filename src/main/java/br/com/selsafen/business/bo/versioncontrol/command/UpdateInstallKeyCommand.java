/*
 * Updates the install key for this device. execute builds the same DeviceVO and InstallKeyVO as
 * the retrieve command, adding the given key string as a fourth argument. It processes the result
 * through an UpdateInstallKeyRepository run with a RestOnlyRepositoryStrategy. The key is the
 * command's input and is passed on as received.
 */
package br.com.selsafen.business.bo.versioncontrol.command;

import android.content.Context;
import android.os.Build;

import br.com.selsafen.business.base.rest.EnvironmentManager;
import br.com.selsafen.business.bo.versioncontrol.repository.UpdateInstallKeyRepository;
import br.com.selsafen.business.bo.versioncontrol.vo.DeviceType;
import br.com.selsafen.business.bo.versioncontrol.vo.DeviceVO;
import br.com.selsafen.business.bo.versioncontrol.vo.InstallKeyVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.DeviceUtil;

import java.util.List;

/**
 * Command for install key requests.
 *
 */
public class UpdateInstallKeyCommand extends AbstractCommand<String, ReturnModel>{

	/**
	 * Constructor for this class.
	 * 
	 * @param updateInstallKeyListener
	 * @throws Exception
	 */
	public UpdateInstallKeyCommand(IRepositoryListener<ReturnModel> updateInstallKeyListener) throws Exception {
		super(updateInstallKeyListener);
	}

	@Override
	protected void initValidators() {
		//Nothing to do
	}

	@Override
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, String installKey) throws Exception {
		// Device fields come from DeviceUtil and the Build class at call time, and the type is
		// fixed at ANDROID_PHONE, matching the retrieve command.
		DeviceVO deviceVO = new DeviceVO(DeviceUtil.getDeviceID(context), Build.VERSION.RELEASE, DeviceType.ANDROID_PHONE, android.os.Build.MODEL);
		// The client string and environment version are the same as in the retrieve command, so
		// both requests describe the app the same way.
		InstallKeyVO installKeyVO = new InstallKeyVO(deviceVO, "GVT_MUSIC",EnvironmentManager.getAppVersionByEnvironment(context), installKey);
		UpdateInstallKeyRepository updateInstallKeyRepository = new UpdateInstallKeyRepository(listener, context); 
		// The strategy wraps the same repository instance and must be attached before processing
		// begins.
		updateInstallKeyRepository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(updateInstallKeyRepository));
		// The manager's return value is discarded; the repository holds the listener passed to the
		// constructor.
		new RepositoryManager<>(updateInstallKeyRepository).process(installKeyVO);		
	}
}
