package br.com.selsafen.business.base.dao.util;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import br.com.selsafen.business.base.dao.sqlite.DatabaseInfo;
import br.com.selsafen.infra.util.Validator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Classe que suporta o carregamento de scripts de atualizacão de banco de dados com 
 * base no nro de upgrades configurados e suportados.
 *
 *
 */
public class SchemaUpgradeUtil {
	
	/**
	 * Objeto de contexto
	 */
	private Context context;
	
	/**
	 * Objetos inputstream que representam os arquivos de upgrade do banco de dados
	 */
	private InputStream[] inputStreamRawList;
	
	/**
	 * Lista de recursos de banco de dados
	 */
	private SparseIntArray upgradeFiles;
	
	/**
	 * Construtor default da classe
	 * 
	 * @param context Contexto para acessar os recursos do banco de dados
	 * @param upgradeFiles Lista de com a relação entre versões e os arquivos em recursos
	 *
	 */
	public SchemaUpgradeUtil(Context context, SparseIntArray upgradeFiles) {
		
		// The context is required; upgradeFiles may be null, and then isUpgradeNeeded returns
		// false.
		Validator.notNull(context, "context");
		
		this.context = context;
		this.upgradeFiles = upgradeFiles;
		
	}
	
	/**
	 * Verifica se update de schema e necessario, fazendo a leitura do arquivo da rotina de
	 * update que seria identificado pelo int[] DATABASE_UPGRADE_SCHEMA_LIST no arquivo 
	 * DatabaseInfo.java
	 * 
	 * @return retorna true se devera ser feito o update nos schemas fisicos do banco de dados
	 */
	public boolean isUpgradeNeeded() {
		boolean result = false;
		
		if (upgradeFiles != null) {		
			int size = upgradeFiles.size();
			// The position i in upgradeFiles indexes DATABASE_UPGRADE_SCHEMA_LIST, so that array
			// needs at least as many entries.
			inputStreamRawList = new InputStream[size];
			 
			try {
				for (int i = 0; i < size; i++) {
					// A version with no mapped resource, or an index past the array, throws; it is
					// logged below and the loop stops.
					inputStreamRawList[i] = this.context.getResources().openRawResource(upgradeFiles.get(DatabaseInfo.DATABASE_UPGRADE_SCHEMA_LIST[i]));
					// Turns true once any resource opens; a later failure does not reset it.
					result = inputStreamRawList[i] != null ? true : result ;
					if (inputStreamRawList[i] != null) {
						inputStreamRawList[i].close();
					}
				}
			} catch (Exception e) {
				Log.e(this.getClass().getSimpleName(), "isUpgradeNeeded() problems", e);
			}
		}
		return result;
	}
	
	/**
	 * Faz a leitura dos recursos que possuem o sql que ira atualizar o banco de dados
	 * 
	 * @return retorna array de string comas queries
	 */
	public SparseArray<String> getUpdateSchemaQueryBatch() {
		// isUpgradeNeeded must run first, because only it fills inputStreamRawList; each file is
		// opened again below.
		if (this.inputStreamRawList == null || this.inputStreamRawList.length <= 0) {
			throw new IllegalStateException("inputStreamRawList cannot be null or empty");
		}
		int size = upgradeFiles.size();
		SparseArray<String> result = new SparseArray<String>();		

		for (int i = 0; i < size; i++) {
					
			InputStream inputStream = this.context.getResources().openRawResource(upgradeFiles.get(DatabaseInfo.DATABASE_UPGRADE_SCHEMA_LIST[i]));
			
			if (inputStream != null) {
				InputStreamReader inputReader = new InputStreamReader(inputStream);
				BufferedReader bufferedreader = new BufferedReader(inputReader);
	
				StringBuilder stringBuilder = new StringBuilder();
	
				String line;
				
				try {
				    while ((line = bufferedreader.readLine()) != null) {
				        // Every line gets a trailing newline: a file with lines "A" and "B"
				        // becomes "A\nB\n".
				        stringBuilder.append(line).append('\n');
				    }
				} catch (IOException e) {
				    // Any read error returns null rather than a partial map.
				    return null;
				} finally {
				    try {
				        bufferedreader.close();
				    } catch (IOException e) {
				        Log.e(this.getClass().getSimpleName(), "getUpdateSchemaQueryBatch() close problems", e);
				    }
				}
	
				// Keyed by schema version, for example 2 maps to the text of the file registered
				// for version 2.
				result.put(DatabaseInfo.DATABASE_UPGRADE_SCHEMA_LIST[i], stringBuilder.toString());
			}			
		}
		
		return result;
	}

}
