/*
 * A Robolectric test of the database layer whose static helpers other tests can reuse.
 * openDatabase resets the DatabaseManager singleton through reflection and initializes it with the
 * app's raw ormlite_config plus a schema_upgrade file under key 2. saveIntervention stores one
 * intervention parsed from JSON and reads it back. tearDown resets the singleton again, so the
 * next test starts without this one's manager.
 */
package br.com.selsafen.business.base.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.SparseIntArray;

import br.com.selsafen.business.entities.intervention.dao.InterventionDAO;
import br.com.selsafen.business.entities.intervention.dto.InterventionDTO;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionData;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;
import br.com.selsafen.business.entities.intervention.wrapper.InterventionWrapper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

	/**
	 * Opens the database the way HarmonicApplication does (raw ormlite_config and schema_upgrade).
	 */
	public static DatabaseManager openDatabase() throws Exception {
		forgetDatabase();
		Context context = RuntimeEnvironment.getApplication();
		SparseIntArray upgradeFiles = new SparseIntArray();
		upgradeFiles.append(2, raw(context, "schema_upgrade"));
		return DatabaseManager.init(context, raw(context, "ormlite_config"), upgradeFiles);
	}

	/**
	 * Drops the process-wide DatabaseManager so the next init opens this test's database.
	 */
	public static void forgetDatabase() throws Exception {
		// The field is reached by its private name; if it is renamed, getDeclaredField throws
		// NoSuchFieldException and every caller of these helpers fails. set takes a null target
		// because the field is static.
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static int raw(Context context, String name) {
		// getIdentifier returns 0 when no raw resource has that name.
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	/**
	 * An intervention as the login answer brings it, saved and read back with its items and their
	 * data (two levels of foreign collections).
	 */
	public static Intervention saveIntervention(DatabaseManager dbManager) throws Exception {
		// The JSON holds one intervention with one item, and that item has one key/value data
		// entry, giving two nested levels to check.
		InterventionDTO dto = new ObjectMapper().readValue("{\"uid\":\"i1\",\"interventionType\":\"UNPAID\","
				+ "\"interventionItems\":[{\"platformType\":\"ANDROID_SMARTPHONE\","
				+ "\"interventionData\":[{\"key\":\"REMAINING_DAYS\",\"value\":\"3\"}]}]}", InterventionDTO.class);
		new InterventionDAO(dbManager).saveAll(InterventionWrapper.wrapInterventionDTOList(Arrays.asList(dto)));
		// The read uses a new DAO and the primary key i1, so the result comes from the database,
		// not from the objects just saved.
		return new InterventionDAO(dbManager).findByPrimaryKey("i1");
	}

	@After
	public void tearDown() throws Exception {
		forgetDatabase();
	}

	@Test
	public void daoSavesAndReadsBackForeignCollections() throws Exception {
		Intervention read = saveIntervention(openDatabase());

		assertEquals(1, read.getInterventionItems().size());
		InterventionItem item = read.getInterventionItems().iterator().next();
		// The item uid is expected to be the intervention uid i1 followed by its platform type.
		assertEquals("i1ANDROID_SMARTPHONE", item.getUid());
		assertEquals(1, item.getInterventionData().size());
		InterventionData data = item.getInterventionData().iterator().next();
		assertEquals("REMAINING_DAYS", data.getKey());
		assertEquals("3", data.getValue());
	}

}
