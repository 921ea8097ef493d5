/*
 * Builds the fixed list of states offered at sign-up from localized string resources, pairing each
 * name with its abbreviation.
 */
package br.com.selsafen.harmonic.context.account.util;

import android.content.Context;

import br.com.selsafen.business.bo.user.dto.StateDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * State util.
 */
public class StateUtil {

	/**
	 * Get state list.
	 * @param context Context view.
	 * @return State list.
	 */
	public static List<StateDTO> getStates(final Context context) {
		// The context is validated first because every entry below reads its strings through it.
		Validator.notNull(context, "context");

		// A new list is built on each call, so callers may change it without affecting later
		// calls.
		List<StateDTO> list = new ArrayList<StateDTO>();

		// Entries are added in this fixed order, 27 in all, and the returned list keeps that
		// order. Each entry needs a name resource and a matching "_sigla" abbreviation resource; a
		// new entry needs both resources and an added line here.
		list.add(createState(context.getString(R.string.signup_acre),
				context.getString(R.string.signup_acre_sigla)));
		list.add(createState(context.getString(R.string.signup_alagoas),
				context.getString(R.string.signup_alagoas_sigla)));
		list.add(createState(context.getString(R.string.signup_amapa),
				context.getString(R.string.signup_amapa_sigla)));
		list.add(createState(context.getString(R.string.signup_amazonas),
				context.getString(R.string.signup_amazonas_sigla)));
		list.add(createState(context.getString(R.string.signup_bahia),
				context.getString(R.string.signup_bahia_sigla)));
		list.add(createState(context.getString(R.string.signup_ceara),
				context.getString(R.string.signup_ceara_sigla)));
		list.add(createState(
				context.getString(R.string.signup_distrito_federal),
				context.getString(R.string.signup_distrito_federal_sigla)));
		list.add(createState(
				context.getString(R.string.signup_espirito_santo),
				context.getString(R.string.signup_espirito_santo_sigla)));
		list.add(createState(context.getString(R.string.signup_goias),
				context.getString(R.string.signup_goias_sigla)));
		list.add(createState(context.getString(R.string.signup_maranhao),
				context.getString(R.string.signup_maranhao_sigla)));
		list.add(createState(context.getString(R.string.signup_mato_grosso),
				context.getString(R.string.signup_mato_grosso_sigla)));
		list.add(createState(
				context.getString(R.string.signup_mato_grosso_do_sul),
				context.getString(R.string.signup_mato_grosso_do_sul_sigla)));
		list.add(createState(
				context.getString(R.string.signup_minas_gerais),
				context.getString(R.string.signup_minas_gerais_sigla)));
		list.add(createState(context.getString(R.string.signup_para),
				context.getString(R.string.signup_para_sigla)));
		list.add(createState(context.getString(R.string.signup_paraiba),
				context.getString(R.string.signup_paraiba_sigla)));
		list.add(createState(context.getString(R.string.signup_parana),
				context.getString(R.string.signup_parana_sigla)));
		list.add(createState(context.getString(R.string.signup_pernambuco),
				context.getString(R.string.signup_pernambuco_sigla)));
		list.add(createState(context.getString(R.string.signup_piaui),
				context.getString(R.string.signup_piaui_sigla)));
		list.add(createState(
				context.getString(R.string.signup_rio_de_janeiro),
				context.getString(R.string.signup_rio_de_janeiro_sigla)));
		list.add(createState(
				context.getString(R.string.signup_rio_grande_do_norte),
				context.getString(R.string.signup_rio_grande_do_norte_sigla)));
		list.add(createState(
				context.getString(R.string.signup_rio_grande_do_sul),
				context.getString(R.string.signup_rio_grande_do_sul_sigla)));
		list.add(createState(context.getString(R.string.signup_rondonia),
				context.getString(R.string.signup_rondonia_sigla)));
		list.add(createState(context.getString(R.string.signup_roraima),
				context.getString(R.string.signup_roraima_sigla)));
		list.add(createState(
				context.getString(R.string.signup_santa_catarina),
				context.getString(R.string.signup_santa_catarina_sigla)));
		list.add(createState(context.getString(R.string.signup_sao_paulo),
				context.getString(R.string.signup_sao_paulo_sigla)));
		list.add(createState(context.getString(R.string.signup_sergipe),
				context.getString(R.string.signup_sergipe_sigla)));
		list.add(createState(context.getString(R.string.signup_tocantins),
				context.getString(R.string.signup_tocantins_sigla)));

		return list;
	}

	/**
	 * Create state.
	 * @param stateName State name.
	 * @param stateAbbreviation State abbreviation.
	 * @return State.
	 */
	private static StateDTO createState(final String stateName, final String stateAbbreviation) {
		// Fills only the abbreviation and the name; any other StateDTO fields keep their defaults.
		StateDTO state = new StateDTO();
		state.setAbbreviation(stateAbbreviation);
		state.setName(stateName);
		return state;
	}

}
