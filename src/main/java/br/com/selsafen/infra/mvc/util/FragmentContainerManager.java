package br.com.selsafen.infra.mvc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Troca as telas (BaseFragment) do container da activity e guarda as tags das telas empilhadas,
 * a do topo por ultimo. A tag e o nome simples da classe seguido do uuid do fragment.
 */
public class FragmentContainerManager {

	private static FragmentContainerManager instance;

	private final List<String> fragmentTags = new ArrayList<String>();

	public static synchronized FragmentContainerManager getInstance() {
		if (instance == null) {
			instance = new FragmentContainerManager();
		}
		return instance;
	}

	/**
	 * Poe o fragment no container. Com clearStack ele vira a raiz: a pilha e esvaziada e a troca
	 * nao entra no back stack. Sem clearStack a tela atual (se houver) volta com o botao voltar.
	 */
	public void replace(int containerId, FragmentActivity activity, BaseFragment fragment, boolean clearStack) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		String tag = fragment.getClass().getSimpleName() + fragment.getUuid();
		FragmentTransaction transaction;
		synchronized (fragmentTags) {
			if (clearStack) {
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			transaction = fragmentManager.beginTransaction();
			transaction.replace(containerId, fragment, tag);
			if (!clearStack && !fragmentTags.isEmpty()) {
				transaction.addToBackStack(tag);
			}
			fragmentTags.add(tag);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Numero de telas empilhadas (a raiz mais as do back stack).
	 */
	public int getCount() {
		synchronized (fragmentTags) {
			return fragmentTags.size();
		}
	}

	/**
	 * Tag da tela do topo, ou nulo se nenhuma foi aberta.
	 */
	public String getTopFragmentTag() {
		synchronized (fragmentTags) {
			return fragmentTags.isEmpty() ? null : fragmentTags.get(fragmentTags.size() - 1);
		}
	}

	/**
	 * true se alguma tela empilhada tem esse nome (o nome simples da classe).
	 */
	public boolean contains(String fragmentName) {
		synchronized (fragmentTags) {
			for (String tag : fragmentTags) {
				if (tag.contains(fragmentName)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Tira a tag do fragment com esse uuid, se ela estiver na pilha.
	 */
	public void removeFragmentTag(String uuid) {
		synchronized (fragmentTags) {
			Iterator<String> iterator = fragmentTags.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().endsWith(uuid)) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * true se o processo do app esta em primeiro plano.
	 */
	public static boolean isApplicationInForeground(Activity activity) {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null) {
			String packageName = activity.getPackageName();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& packageName.equals(process.processName)) {
					return true;
				}
			}
		}
		return false;
	}

}
