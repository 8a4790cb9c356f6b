package com.ak.torch.videoplayer.splash;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.ak.base.log.Logger;
import com.ak.torch.videoplayer.base.BasePlayer;
import com.ak.torch.videoplayer.base.BaseTextureListener;
import com.ak.torch.videoplayer.media.MediaHelper;

/**
 * 开屏TextureView生命周期监听
 */

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class SplashTextureListener extends BaseTextureListener {

    public SplashTextureListener(BasePlayer player) {
        super(player);
    }

    @Override
    public void onSurfaceAvailable(SurfaceTexture surface, int width, int height) {
        // The base class handles the surface first, then playback is started below.
        super.onSurfaceAvailable(surface, width, height);
        MediaHelper mediaHelper = player.getMediaHelper();
        // The ready state is the only one that triggers start here, so a surface that is
        // recreated while the media is in any other state does not restart it.
        if (mediaHelper.getState() == MediaHelper.STATE_READY) {
            mediaHelper.start(null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        Logger.debug("SplashTextureListener has destroyed");
    }
}
