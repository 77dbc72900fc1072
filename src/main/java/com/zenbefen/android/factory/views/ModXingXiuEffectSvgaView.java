package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zenbefen.android.factory.popupwindow.ModXXEffectPopupWindow;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.library.im.bean.HGWsSceneEffectType;
import com.zenbefen.android.util.LogUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ModXingXiuEffectSvgaView extends ModXingXiuBaseView {

    private SVGAImageView effectImgView;
    private SVGADrawable svgaDrawable;
    private SVGAParser parser;
    private OkHttpClient client;

    /**
     * The Handler is bound to the Looper of the constructing thread, so view updates happen there
     * whatever thread completes parsing. Returning false lets the Handler's own default
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (effectImgView.isAnimating()) {
                // Passing true clears the current frame, so a new effect replaces one still
                // playing.
                effectImgView.stopAnimation(true);
            }
            SVGAVideoEntity svgaVideoEntity = (SVGAVideoEntity) msg.obj;
            svgaDrawable = new SVGADrawable(svgaVideoEntity);
            effectImgView.setImageDrawable(svgaDrawable);
            effectImgView.startAnimation();
            return false;
        }
    });

    /**
     * Each success sends the entity as message.obj. A parse error sends nothing, so the screen
     * stays unchanged.
     */
    SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            Message message = new Message();
            message.obj = videoItem;
            handler.sendMessage(message);
        }

        @Override
        public void onError() {
        }
    };

    public ModXingXiuEffectSvgaView(Context context) {
        super(context);
        // Only this constructor calls init(); the attribute constructors leave effectImgView unset
        // until init() is called.
        init();
    }

    public ModXingXiuEffectSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuEffectSvgaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_svga_effect_view_layout;
    }

    @Override
    protected void initView() {
        effectImgView = root_view.findViewById(R.id.live_fl_live_svga_effect);

        // Each effect plays once, and its last frame is cleared when it stops.
        effectImgView.setClearsAfterStop(true);
        effectImgView.setLoops(1);
    }

    @Override
    protected void initFirst() {

    }

    /**
     * 显示特效（动画）
     *
     * @param svgaAnimate 特效资源，以 "http://" 或 "https://" 开头时作为网络地址，否则作为 assets 文件名
     */
    public void showEffect(String svgaAnimate) {
        // Nothing is parsed once the hosting activity is finishing.
        if (mActivity.isFinishing()) {//此时界面可能已经被关闭了
            return;
        }

        if (TextUtils.isEmpty(svgaAnimate)) {//如果数据为空
            return;
        }

        // The parser and its downloader are set up once, on the first call, and reused afterwards.
        if (parser == null) {
            parser = new SVGAParser(mContext);
            resetParser(parser);
        }
        try {
            if (svgaAnimate.startsWith("http://") || svgaAnimate.startsWith("https://")) {
                // 网络资源
                URL url = new URL(svgaAnimate);
                parser.parse(url, parseCompletion);
            } else {
                // assets下面的一个具体文件
                parser.parse(svgaAnimate, parseCompletion);
            }
        } catch (Exception e) {
        }

    }


    /**
     * 设置使用 OkHttp（带磁盘缓存）下载网络资源的下载器
     */
    private void resetParser(SVGAParser parser) {
        parser.setFileDownloader(new SVGAParser.FileDownloader() {
            @Override
            public void resume(final URL url, final Function1<? super InputStream, Unit> complete, final Function1<? super Exception, Unit> failure) {
                // Each download runs on its own new thread, and complete is invoked on that
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The client is built on the first download and then reused, so later
                        // requests share the same disk cache.
                        if (client == null) {
                            client = new OkHttpClient.Builder()
                                    .cache(setCache())
                                    .build();
                        }
                        Request request = new Request.Builder()
                                .url(url)
                                .build();
                        Call call = client.newCall(request);
                        try {
                            Response response = call.execute();
                            // The body is closed only after complete returns, so the stream has to
                            // be read within that call.
                            complete.invoke(response.body().byteStream());
                            // cacheResponse and networkResponse are each null when that source was
                            // not used, which shows whether the cache served the file.
                            LogUtil.e("testCache: response1 cache :" + (response.cacheResponse()));
                            LogUtil.e("testCache: response1 network :" + (response.networkResponse()));
                            response.body().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    private Cache setCache() {
		/*设置文件夹名*/
        File httpCacheDirectory = new File(mContext.getCacheDir().getAbsolutePath(), "http");
		/*设置缓存最大容量*/
        int cacheSize = 64 * 1024 * 1024;
        return new Cache(httpCacheDirectory, cacheSize);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initOther() {

    }


    /**
     * 触发特效
     */
    public void showSceneAnims(String scene) {
        // The scene name is the argument to equals, so a null scene or an unmatched scene simply
        // shows nothing.
        if (HGWsSceneEffectType.HANDSHAKE.getName().equals(scene)) {
            showEffect(ModXXEffectPopupWindow.SVGA_ASSET_HANDSHAKE);
        } else if (HGWsSceneEffectType.LAUGH.getName().equals(scene)) {
            showEffect(ModXXEffectPopupWindow.SVGA_ASSET_LAUGH);
        } else if (HGWsSceneEffectType.BIRD.getName().equals(scene)) {
            showEffect(ModXXEffectPopupWindow.SVGA_ASSET_BIRD);
        } else if (HGWsSceneEffectType.HEART.getName().equals(scene)) {
            showEffect(ModXXEffectPopupWindow.SVGA_ASSET_HEART);
        }
    }
}
