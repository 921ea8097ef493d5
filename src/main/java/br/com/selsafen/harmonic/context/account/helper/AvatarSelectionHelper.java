/*
 * Drives the avatar-picking flow for a fragment: it launches the camera or gallery picker, copies
 * a picked gallery image into a downscaled JPEG on external storage, and hands an image URI to a
 * crop activity. When several crop apps answer, it shows a chooser dialog instead. Results come
 * back to the fragment under the request codes passed to startActivityForResult. The camera and
 * gallery temporary URIs are kept in fields, so later calls (getUriCameraPicture, getUriTmpGallery
 * and the delete methods) act on the file made by the previous pick.
 */
package br.com.selsafen.harmonic.context.account.helper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.image.crop.CropOption;
import br.com.selsafen.harmonic.common.image.crop.CropOptionAdapter;
import br.com.selsafen.infra.util.Validator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe respons√°vel por criar intents para retornar imagem da camera e da galeria
 * 
 *
 */
public class AvatarSelectionHelper {
	
    /**
     * Set by pickFromCameraIntent to a fresh timestamped file before the camera starts, and read
     * back through getUriCameraPicture and deleteTemporaryPicture once the result arrives.
     */
    private Uri uriTmpPicture;
    /**
     * Set only when resolveUri finishes writing the gallery copy; it stays null, or keeps the
     * previous copy, if decoding or writing fails.
     */
    private Uri uriTmpPictureFromGallery;
	private Fragment fragment; 
	private Context context;


	/**
	 * Rejects a null fragment up front, since every launch and the chooser dialog go through this
	 * fragment.
	 */
	public AvatarSelectionHelper(Fragment fragment){
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		context = AndroidAdapter.getContext();
	}

	/**
	 * Metodo para realizar o crop da imagem escolhida pelo usuario
	 */
	public void doCrop(final Uri toCropUri, final int cropFrom) {
		
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,toCropUri);
        // The scan broadcast is sent on every crop attempt, even when no crop app is found below.
        AndroidAdapter.getContext().sendBroadcast(scanFileIntent);
        
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		// Every activity handling the crop action for images is found, and the count picks the
		// branch: zero shows a toast and drops the gallery copy, one is launched directly, and
		// more go to a chooser.
		List<ResolveInfo> listApps = context.getPackageManager().queryIntentActivities(intent, 0);
		int size = listApps.size();
		if (size == 0) {
			Toast.makeText(context, context.getResources().getString(R.string.account_avatar_crop_fail), Toast.LENGTH_SHORT).show();
			// Removes the file held in uriTmpPictureFromGallery; toCropUri itself is not touched
			// on this path.
			deleteTemporaryGalleryPicture();
			return;
		} else {
			// Extras are set before the branch, so both the direct launch and every chooser option
			// carry the same crop settings, since the options are copied from this intent.
			intent = setCropIntentExtras(intent, toCropUri);
			
			if (size == 1) {
				ResolveInfo res = listApps.get(0);
				// Pinning the component makes the intent explicit, so the single resolved app
				// opens without a system chooser.
				intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				
				fragment.startActivityForResult(intent, cropFrom);
			} 
			else {
				ArrayList<CropOption> cropOptions = getCropOptionList(intent, listApps);
				
				CropOptionAdapter adapter = new CropOptionAdapter(context, cropOptions);
				
				AlertDialog alert = buildDialog(adapter, cropOptions, toCropUri, cropFrom);
				alert.show();
			}
		}
		
	}
	
	/**
	 * A click launches the chosen option's prebuilt intent with the same request code. Backing out
	 * of the dialog deletes toCropUri instead, so an abandoned crop leaves no temporary file
	 * behind.
	 */
	private AlertDialog buildDialog( final CropOptionAdapter adapter, final ArrayList<CropOption> cropOptions, final Uri toCropUri,
			final int cropFrom){
		
		// Built on the fragment's activity rather than the application context, because a dialog
		// needs an activity window.
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(context.getResources().getString(R.string.account_avatar_crop_choose));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				fragment.startActivityForResult(cropOptions.get(item).appIntent, cropFrom);
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				deleteTemporaryPicture(toCropUri);
			}
		});

		return builder.create();
	}
	
	/**
	 * Metodo que seta os parametros ao intent que ira fazer o Crop
	 */
	private Intent setCropIntentExtras(Intent intent, Uri toCropUri) {
		// outputX/outputY of 200 with a 1:1 aspect ask for a 200x200 square. return-data asks the
		// crop app to send the bitmap back in the result extras.
		intent.setDataAndType(toCropUri, "image/*");
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		
		return intent;
	}
	
	/**
	 * Cria uma lista de opcoes que sera usada para o chooser de app de crop
	 */
	private ArrayList<CropOption> getCropOptionList(Intent intent, List<ResolveInfo> listApps) {
		ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		
		for (ResolveInfo res : listApps) {
			CropOption co = getCropOption(intent, res);
			cropOptions.add(co);
		}
		
		return cropOptions;
	}
	
	private CropOption getCropOption(Intent intent, ResolveInfo res){
		
		CropOption cropOption = new CropOption();
		cropOption.title = context.getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
		cropOption.icon = context.getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
		// Each option copies the shared intent before setting its component, so options never
		// overwrite one another's target.
		cropOption.appIntent = new Intent(intent);
		cropOption.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
		
		return cropOption;
	}
	

	/**
	 * Cria o intent para escolher um imagem da galeria do celular
	 */
	public void pickFromGalleryIntent ( ) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The picked image's URI comes back under request code 3; resolveUri can turn such a
		// content URI into a local file for cropping.
		fragment.startActivityForResult(intent, 3);
	}

	/**
	 * Dispara a intent camera de seu celular, neste caso o callback retorna somente o Uri da foto,
	 * para retorna-la, use a funcao getUriCameraPicture()
	 */
	public void pickFromCameraIntent () {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The URI is stored before launch so it can be fetched after the result on request code 1,
		// because the camera writes to the EXTRA_OUTPUT location.
		uriTmpPicture = uriToCamera();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTmpPicture);
		try{
			intent.putExtra("return-data", true);
			fragment.startActivityForResult(intent, 1);
		} catch(ActivityNotFoundException e){
			// With no camera app the failure is only logged, while uriTmpPicture still holds the
			// URI of a file that was never written.
			ErrorManager.logError(getClass().getSimpleName(), getClass().getSimpleName()+" pickFromCameraIntent",  e);
		}
	}
	
	/**
	 * Metodo para obter URI imagem do sistema de arquivos do aparelhod a partir de um URI da galeria
	 */
	public Uri  resolveUri (Uri uriGallery)
	{
		Uri uriReturn=null;
		
		Bitmap bitmap =null;
		String path; 
		File f=null;
		FileOutputStream out=null;
		try {
			
			// Returns null when the image cannot be decoded or the output file cannot be opened.
			// Otherwise it re-encodes the image as JPEG at quality 100 under one fixed name, so
			// each call overwrites the previous copy.
			bitmap = decodeUri(uriGallery);
			if (bitmap == null) {
				return uriReturn;
			}

			path = Environment.getExternalStorageDirectory().toString();
			f =new File (path,"imageToCropGVTMusic.jpg");
		     out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e) {
			return uriReturn;
		} finally {
			if(out!=null){
				try {
					// The stream is flushed and closed in finally, so it is released even when
					// compress throws; a close error also yields null.
					out.flush();
					out.close();
				} catch (IOException e) {
					return uriReturn;
				}
			}
		}
		
		// The field changes only after a successful write and close, so the delete methods target
		// the copy just made.
		uriTmpPictureFromGallery=Uri.fromFile(f);
		uriReturn=uriTmpPictureFromGallery;
		return uriReturn;
	}

	private Uri uriToCamera () {
		// The millisecond timestamp in the name keeps successive captures from reusing the same
		// file.
		String tmpPhotoName = "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg";		
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), tmpPhotoName));
	}

	/**
	 * Null until pickFromCameraIntent has run.
	 */
	public Uri getUriCameraPicture() {
		return uriTmpPicture;
	}
	
	/**
	 * Deleta a ultima foto tirada da camera.
	 */
	public void deleteTemporaryPicture() {
		deleteTemporaryPicture(uriTmpPicture);
	}

	/**
	 * Deleta a foto passada como parametro.
	 * @param uriFile URI da Foto
	 */
	private void deleteTemporaryPicture(Uri uriFile) {
		if (uriFile != null) {
			File fileTmpPicture = new File(uriFile.getPath());
			// A missing or non-writable file is left alone. After a delete, a scan broadcast for
			// the same URI refreshes the media index for that path.
			if (fileTmpPicture.exists() && fileTmpPicture.canWrite()) {
				fileTmpPicture.delete();
				Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uriFile);		
				AndroidAdapter.getContext().sendBroadcast(scanFileIntent);
			}
		}
	}
	
	/**
	 * Deleta a ultima foto tirada da galeria.
	 */
	public void deleteTemporaryGalleryPicture () {
		deleteTemporaryPicture(uriTmpPictureFromGallery);
	}
		
	//decodes image and scales it to reduce memory consumption
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

	    //Decode image size
	    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
	    // The first pass fills only outWidth/outHeight without allocating pixels. The stream is
	    // then reopened for the real decode, because this one has been consumed.
	    boundsOptions.inJustDecodeBounds = true;
	    InputStream boundsStream = AndroidAdapter.getContext().getContentResolver().openInputStream(selectedImage);
	    try {
	        BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
	    } finally {
	        closeQuietly(boundsStream);
	    }

	    //The new size we want to scale to
	    final int REQUIRED_SIZE = 200;

	    //Find the correct scale value. It should be the power of 2.
	    int width_tmp = boundsOptions.outWidth, height_tmp = boundsOptions.outHeight;
	    // Halves while both sides stay at least 200 after halving. A 1000x800 image goes to
	    // 500x400 (scale 2), then 250x200 (scale 4), then stops because 125 < 200, giving
	    // inSampleSize 4. A side under 400 keeps scale 1.
	    int scale = 1;
	    while (true) {
	        if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) 
	            break;
	        width_tmp /= 2;
	        height_tmp /= 2;
	        scale *= 2;
	    }

	    //Decode with inSampleSize
	    boundsOptions.requestCancelDecode();
	    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	    decodeOptions.inSampleSize = scale;
	    InputStream decodeStream = AndroidAdapter.getContext().getContentResolver().openInputStream(selectedImage);
	    try {
	        // Yields null if the data is not a decodable image, which resolveUri treats as
	        // failure.
	        return BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
	    } finally {
	        closeQuietly(decodeStream);
	    }

	}

	/**
	 * Close errors are swallowed so they never replace the decode result or an exception already
	 * in flight.
	 */
	private void closeQuietly(InputStream in) {
	    if (in != null) {
	        try {
	            in.close();
	        } catch (IOException e) {
	            // ignored
	        }
	    }
	}
	
	/**
	 * Null until resolveUri has succeeded at least once.
	 */
	public Uri getUriTmpGallery () {
		return uriTmpPictureFromGallery;
	}
}
