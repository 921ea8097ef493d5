/*
 * Plain serializable bean with a dialog's title, message, code, internal code and type; it has no
 * checks or logic, so each field stays null until its setter runs, and the setters accept null.
 */
package br.com.selsafen.harmonic.common.dialog;

import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;

import java.io.Serializable;

/**
 * Content of a feedback message dialog; travels in the dialog's arguments.
 */
public class DialogVO implements Serializable {

	/**
	 * Fixed value, so a serialized instance still reads back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String message;
	private String code;
	private String internalCode;
	private DialogTypeEnum type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getInternalCode() {
		return internalCode;
	}

	public void setInternalCode(String internalCode) {
		this.internalCode = internalCode;
	}

	public DialogTypeEnum getType() {
		return type;
	}

	public void setType(DialogTypeEnum type) {
		this.type = type;
	}
}
