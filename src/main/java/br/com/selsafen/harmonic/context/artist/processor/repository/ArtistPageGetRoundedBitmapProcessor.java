/*
 * Applies the result of the rounded-image command to the cover fragment's artist image. match
 * casts the incoming object to ReturnModel, keeps it in a field and accepts it only for
 * GET_ROUNDED_IMAGE. execute then uses that stored model, so match must run before execute. A
 * result without an exception sets the returned bitmap; otherwise the placeholder avatar is shown,
 * but only while the fragment's activity is running.
 */
package br.com.selsafen.harmonic.context.artist.processor.repository;

import android.graphics.Bitmap;
import android.os.Handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageCoverFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ArtistPageGetRoundedBitmapProcessor implements IMatchProcessor {

    private ArtistPageCoverFragment fragment;
    private ReturnModel returnModel;
    private Handler handler;

    public ArtistPageGetRoundedBitmapProcessor(ArtistPageCoverFragment fragment) {
        this.fragment = fragment;
        // A Handler built with no arguments binds to the looper of the constructing thread, so
        // both image updates are posted to that thread.
        handler = new Handler();
    }

    @Override
    public boolean match(Object object) {
        returnModel = (ReturnModel) object;
        return returnModel.getCommandType().equals(EntityEnums.GET_ROUNDED_IMAGE);
    }

    @Override
    public Object execute() {
        if (returnModel != null && returnModel.getException() == null) {
            success();
        } else {
            fail();
        }

        return null;
    }

    private void success() {

        // The payload is read when the runnable is posted, not when it runs.
        final Bitmap bmp = (Bitmap) returnModel.getPayload();
        handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.getViewHelper().getImgArtist().setImageBitmap(bmp);

            }
        });
    }

    /**
     * Unlike success, the placeholder is posted only if the activity is running. The check happens
     * when posting, not when the runnable later runs.
     */
    private void fail() {

        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {

            handler.post(new Runnable() {
                @Override
                public void run() {

                    fragment.getViewHelper().getImgArtist().setImageResource(R.drawable.placeholder_avatar);
                }
            });
        }
    }

}
