/*
 * Abstract Observable base that adds no members, so subclasses inherit notification unchanged.
 */
package br.com.selsafen.infra.mvc.base;

import java.util.Observable;

public abstract class BaseFragmentModel extends Observable{
	
}
