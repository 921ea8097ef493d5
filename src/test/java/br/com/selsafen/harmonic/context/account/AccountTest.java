package br.com.selsafen.harmonic.context.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.CityDTO;
import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;

import com.facebook.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

public class AccountTest extends AppTestSupport {

	private static final String EMAIL = "ana@example.com";

	/**
	 * The phone's media store as far as the camera intent needs it: the framework has a file
	 * output scanned (MediaStore.scanFile) before the camera starts; the file is its own answer.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@After
	public void noLocalFacebookAccount() {
		Session.setLocalAccount(null);
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** A returning user on home, then "Meus dados" from the drawer, the profile loaded. */
	private void openAccount() throws Exception {
		returningUser(EMAIL, "segredo1", "Ana Souza");
		startApp();
		waitForScreen(HomeFragment.class);
		click(activity.getString(R.string.label_continuar_navegando));
		openDrawer();
		click(findView(R.id.bt_meus_dados));
		waitForScreen(AccountFragment.class);
		waitUntil("the profile", new Condition() {
			@Override
			public boolean holds() {
				TextView email = (TextView) findView(R.id.txt_email);
				return email != null && EMAIL.equals(email.getText().toString());
			}
		});
	}

	/** Waits for the dialog whose text is this message, and closes it. */
	private void dismissMessage(int message) {
		waitForText(activity.getString(message));
		click(findView(R.id.bt_dialog_ok));
	}

	/**
	 * The profile loads; name, gender, visibility and city (state first, then a city among that
	 * state's) are edited and saved on the server; the drawer's header takes the new name.
	 */
	@Test
	public void profileEditedAndSaved() throws Exception {
		openAccount();
		assertEquals("Ana Souza", ((TextView) findView(R.id.txt_name)).getText().toString());

		type(R.id.edit_name, "Ana Maria");
		click(findView(R.id.bt_female));
		click(findView(R.id.bt_private));
		// The spinner tells its listener of a choice once, after layout, as on a phone.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Spinner states = (Spinner) findView(R.id.spinner_state);
		for (int i = 0; i < states.getCount(); i++) {
			if ("Rio Grande do Sul".equals(states.getItemAtPosition(i).toString())) {
				states.setSelection(i);
			}
		}
		final AccountFragment account = (AccountFragment) topFragment();
		waitUntil("the state's cities", new Condition() {
			@Override
			public boolean holds() {
				List<CityDTO> cities = account.getModel().getAllCitiesList();
				return cities != null && !cities.isEmpty() && "Caxias do Sul".equals(cities.get(1).getName());
			}
		});
		type(R.id.edit_city, "Por");
		click("Porto Alegre");
		click(findView(R.id.bt_save));

		waitUntil("the profile saved", new Condition() {
			@Override
			public boolean holds() {
				return "Ana Maria".equals(server.describeUser(EMAIL).path("name").asText());
			}
		});
		assertEquals("FEMALE", server.describeUser(EMAIL).path("gender").asText());
		assertEquals("PRIVATE", server.describeUser(EMAIL).path("visibility").asText());
		assertEquals("cid-4314902", server.describeUser(EMAIL).path("cityUid").asText());
		waitUntil("the drawer's header", new Condition() {
			@Override
			public boolean holds() {
				return "Ana Maria".equals(((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
			}
		});
	}

	/**
	 * Password change: the three fields go together, the current one must match; then the server
	 * takes the new password and the app keeps it.
	 */
	@Test
	public void passwordChangedOnlyWithAllFieldsAndTheCurrentPassword() throws Exception {
		openAccount();

		type(R.id.edit_current_password, "segredo1");
		click(findView(R.id.bt_save));
		dismissMessage(R.string.account_user_profile_fill_all_password_fields);
		type(R.id.edit_current_password, "errada");
		type(R.id.edit_new_password, "novasenha");
		type(R.id.edit_confirm_new_password, "novasenha");
		click(findView(R.id.bt_save));
		dismissMessage(R.string.account_old_password_mismatch);

		type(R.id.edit_current_password, "segredo1");
		click(findView(R.id.bt_save));
		waitUntil("the new password stored", new Condition() {
			@Override
			public boolean holds() {
				return "novasenha".equals(UserTools.getCredentials(activity).getPassword());
			}
		});
		Map<String, Object> login = new LinkedHashMap<String, Object>();
		login.put("email", EMAIL);
		login.put("password", "novasenha");
		assertEquals(EMAIL, call("POST", "/api/v1/users/authentications", login).path("userProfile").path("email").asText());
	}

	/**
	 * The avatar from the camera, then from the gallery: the host answers the camera, gallery and
	 * crop intents; each cropped picture is uploaded to the server.
	 */
	@Test
	public void avatarFromCameraAndGallery() throws Exception {
		openAccount();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		ComponentName cropper = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
		packages.addActivityIfNotPresent(cropper);
		IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
		crop.addDataType("image/*");
		packages.addIntentFilterForActivity(cropper, crop);
		ShadowActivity host = shadowOf(activity);

		click(findView(R.id.bt_change_avatar));
		click(activity.getString(R.string.account_avatar_take_camera));
		ShadowActivity.IntentForResult camera = host.getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		host.receiveResult(camera.intent, Activity.RESULT_OK, null);
		answerCrop(host, Color.RED);
		final byte[] fromCamera = avatarOnServer();

		click(findView(R.id.bt_change_avatar));
		click(activity.getString(R.string.account_avatar_take_gallery));
		ShadowActivity.IntentForResult gallery = host.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		File picture = new File(activity.getCacheDir(), "praia.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		host.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		answerCrop(host, Color.BLUE);
		waitUntil("the gallery picture on the server", new Condition() {
			@Override
			public boolean holds() {
				return !Arrays.equals(fromCamera, avatarOnServer());
			}
		});
	}

	/** Answers the crop intent the app starts with a 200x200 picture of this colour. */
	private void answerCrop(ShadowActivity host, int colour) {
		idle();
		ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(200, crop.intent.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(colour);
		host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitUntil("the avatar on the server", new Condition() {
			@Override
			public boolean holds() {
				return server.describeUser(EMAIL).path("hasAvatar").asBoolean();
			}
		});
	}

	/** The avatar image the server serves for the user (empty when none). */
	private byte[] avatarOnServer() {
		String uid = server.describeUser(EMAIL).path("uid").asText();
		try {
			InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/images/user/" + uid).openStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/** "Conectar ao Facebook" binds the signed-in Facebook account on the server; tapped again it unbinds. */
	@Test
	public void facebookBoundAndUnbound() throws Exception {
		Session.setLocalAccount("ana.fb@example.com");
		openAccount();

		click(activity.getString(R.string.account_associate_facebook));
		waitForText(activity.getString(R.string.account_disassociate_facebook));
		assertEquals(Session.TOKEN_PREFIX + "ana.fb@example.com", server.describeUser(EMAIL).path("facebookToken").asText());
		assertTrue(UserTools.getCredentials(activity).isFacebookBind());

		click(activity.getString(R.string.account_disassociate_facebook));
		waitForText(activity.getString(R.string.account_associate_facebook));
		assertTrue(server.describeUser(EMAIL).path("facebookToken").isNull());
		assertFalse(UserTools.getCredentials(activity).isFacebookBind());
	}
}
