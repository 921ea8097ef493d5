package br.com.selsafen.harmonic.context.loginexecutor;

import static org.junit.Assert.assertEquals;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;

import org.junit.Test;

public class AutoLoginTest extends AppTestSupport {

	/** With credentials stored by an earlier session the app logs in by itself and opens home. */
	@Test
	public void storedCredentialsLogInAndOpenHome() throws Exception {
		returningUser("bia@example.com", "segredo2", "Bia Lima");
		int sessions = server.describeUser("bia@example.com").path("sessions").asInt();
		startApp();

		waitForScreen(HomeFragment.class);
		assertEquals(sessions + 1, server.describeUser("bia@example.com").path("sessions").asInt());
	}
}
