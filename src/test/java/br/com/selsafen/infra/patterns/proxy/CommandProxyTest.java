/*
 * Runs InterventionCommand through the proxy that CommandFactory builds and checks the result that
 * reaches its repository listener. The result comes back either as a success holding the stored
 * interventions or as a failure carrying a ResultlessException when the table is empty. The
 * callback arrives on another thread, so run blocks on a latch. tearDown drops the database so
 * that each test starts from its own.
 */
package br.com.selsafen.infra.patterns.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.dao.DatabaseManagerTest;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.intervention.command.InterventionCommand;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandProxyTest {

	/**
	 * Keeps the callback the strategy thread delivers.
	 */
	private static class Listener implements IRepositoryListener<ReturnModel> {
		/**
		 * Whichever callback comes first counts the latch down once, releasing run.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		ReturnModel success;
		ReturnModel fail;

		@Override
		public void repositorySuccess(ReturnModel dao) {
			success = dao;
			done.countDown();
		}

		@Override
		public void repositoryFail(ReturnModel dao) {
			fail = dao;
			done.countDown();
		}
	}

	@After
	public void tearDown() throws Exception {
		// Without this, a database opened by one test would still be there in the next.
		DatabaseManagerTest.forgetDatabase();
	}

	private Listener run() throws Exception {
		Listener listener = new Listener();
		// The factory builds InterventionCommand through its constructor that takes an
		// IRepositoryListener, passing this listener as the only argument.
		CommandCreatorParams<InterventionCommand, Void> params = new CommandCreatorParams.Builder<InterventionCommand, Void>()
				.commandClass(InterventionCommand.class)
				.commandConstructorParameters(listener)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.build();
		CommandFactory.createCommandProxy(params).execute(RuntimeEnvironment.getApplication());
		// If neither callback arrives within ten seconds, the test fails here instead of hanging.
		assertTrue(listener.done.await(10, TimeUnit.SECONDS));
		return listener;
	}

	@Test
	public void commandReachesListenerWithRepositoryResult() throws Exception {
		DatabaseManager dbManager = DatabaseManagerTest.openDatabase();
		// The saved intervention is the one whose uid the test later expects as "i1".
		DatabaseManagerTest.saveIntervention(dbManager);

		Listener listener = run();

		assertNull(listener.fail);
		assertSame(EntityEnums.GET_ALL_INTERVENTIONS, listener.success.getCommandType());
		List<?> payload = (List<?>) listener.success.getPayload();
		assertEquals("i1", ((Intervention) payload.get(0)).getUid());
	}

	@Test
	public void emptyTableReachesListenerAsFailure() throws Exception {
		// The database is opened but nothing is saved, so the query finds no rows and the result
		// comes back through repositoryFail.
		DatabaseManagerTest.openDatabase();

		Listener listener = run();

		assertNull(listener.success);
		assertSame(EntityEnums.GET_ALL_INTERVENTIONS, listener.fail.getCommandType());
		assertTrue(listener.fail.getException() instanceof ResultlessException);
	}

}
