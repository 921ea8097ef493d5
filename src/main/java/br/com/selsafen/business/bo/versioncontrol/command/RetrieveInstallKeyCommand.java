/*
 * Requests a new install key for this device. execute describes the device in a DeviceVO, then
 * wraps it with a fixed client string and the environment's app version in an InstallKeyVO. It
 * sends that object through a RetrieveInstallKeyRepository run with a RestOnlyRepositoryStrategy.
 * The Void input is ignored; the InstallKeyVO built here is what gets processed.
 */
package br.com.selsafen.business.bo.versioncontrol.command;

import android.content.Context;
import android.os.Build;

import br.com.selsafen.business.base.rest.EnvironmentManager;
import br.com.selsafen.business.bo.versioncontrol.repository.RetrieveInstallKeyRepository;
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
public class RetrieveInstallKeyCommand extends AbstractCommand<Void, ReturnModel>{

	/**
	 * Constructor for this class.
	 * 
	 * @param retrieveInstallKeyListener
	 * @throws Exception
	 */
	public RetrieveInstallKeyCommand(IRepositoryListener<ReturnModel> retrieveInstallKeyListener) throws Exception {
		super(retrieveInstallKeyListener);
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
	public void execute(Context context, Void input) throws Exception {
		// The device is always reported as ANDROID_PHONE, with the OS release string and model
		// name read from the Build class at call time.
		DeviceVO deviceVO = new DeviceVO(DeviceUtil.getDeviceID(context), Build.VERSION.RELEASE, DeviceType.ANDROID_PHONE, android.os.Build.MODEL);
		// This three-argument form carries no existing key, unlike the update command, which
		// passes one as a fourth argument.
		InstallKeyVO installKeyVO = new InstallKeyVO(deviceVO, "GVT_MUSIC",EnvironmentManager.getAppVersionByEnvironment(context));
		RetrieveInstallKeyRepository retrieveInstallKeyRepository = new RetrieveInstallKeyRepository(listener, context); 
		// The strategy wraps the same repository instance and is set before processing starts.
		retrieveInstallKeyRepository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(retrieveInstallKeyRepository));
		// The manager's return value is dropped; the repository holds the listener given to the
		// constructor.
		new RepositoryManager<>(retrieveInstallKeyRepository).process(installKeyVO);		
	}
}
