/*
 * Android view that inflates a SurfaceView layout, follows its SurfaceHolder through
 * SurfaceCallback, and sizes the surface container to fit content inside the view. isSizeSupported
 * fits the content size with computeRect. When the result differs from the cached surfaceSize, it
 * posts a layout change, and the resulting surfaceChanged notifies the SurfaceListener. Detaching
 * from the window removes the callback and drops the surface references.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.dordeno.engine.component.vvc.sdk.R;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import util.VvcLog;

public class VVCEditorPlayerView extends RelativeLayout implements PlayerView {
    public static final String TAG = "VVCEditorPlayerView";

    public RelativeLayout surfaceLayout;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * The last size requested for the surface container, seeded by getSurfaceSize and replaced by
     * isSizeSupported.
     */
    public VeMSize surfaceSize;
    public VVCEditorPlayerView.SurfaceCallback surfaceCallback;

    public PlayerView.SurfaceListener listener;

    public VVCEditorPlayerView(Context context) {
        this(context, null);
    }

    public VVCEditorPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VVCEditorPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public Rect computeRect(int inputWidth, int inputHeight) {
        VeMSize previewSize = getPreviewSize();
        Rect showRect = new Rect();
        float inputAspectRatio = inputWidth * 1.0f / inputHeight;
        int previewWidth = previewSize.width;
        int previewHeight = previewSize.height;
        float previewAspectRatio = previewWidth * 1.0f / previewHeight;
        // Input wider than the view fills its width and shrinks its height; otherwise the height
        // fills and the width shrinks, and equal ratios take the else branch.
        if (inputAspectRatio > previewAspectRatio) {
            // 等比例缩小,展示效果变窄
            showRect.left = 0;
            showRect.right = previewWidth;
            // 计算入参宽高比,等比例换算后应有的 展示宽度高度
            int newHeight = (int) (previewWidth * 1.0f * inputHeight / inputWidth);
            showRect.top = (previewHeight - newHeight) / 2;
            showRect.bottom = (previewHeight + newHeight) / 2;
        } else {
            // 等比例缩小,展示效果变窄
            showRect.top = 0;
            showRect.bottom = previewHeight;
            // 由于 新的宽度高度比 小于 之前的比例
            // 以高为标准重新计算宽度
            int newWidth = (int) (inputWidth * 1.0f * previewHeight / inputHeight);
            // 将宽度居中显示
            showRect.left = (previewWidth - newWidth) / 2;
            showRect.right = (previewWidth + newWidth) / 2;
        }

        return new Rect(0,
                0,
                showRect.width(),
                showRect.height());
    }

    @Override
    public boolean isSizeSupported(int inputWidth, int inputHeight) {
        // Returns true when the fitted size differs from the cached surface size and a resize was
        // scheduled, and false when nothing changes.
        Rect showRect = computeRect(inputWidth, inputHeight);
        VeMSize showSize = new VeMSize(showRect.width(), showRect.height());
        VeMSize surfaceSize = getSurfaceSize();
        // 如果 比对的宽高与当前的宽高不一致
        // 需要重新计算
        if (!showSize.equals(surfaceSize)) {
            // 重新设置 Surface 宽高，需等待 SurfaceView 布局变换后在回调 surfaceChanged 方法
            this.surfaceSize = showSize;
            // The lambda reads this.surfaceSize when it runs, so a later call that lands before it
            // wins.
            if (surfaceLayout != null) {
                surfaceLayout.post(() -> {
                    // 必须将 SurfaceView 布局的变换放在主线程
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(this.surfaceSize.width, this.surfaceSize.height);
                    params.addRule(CENTER_IN_PARENT);
                    surfaceLayout.setLayoutParams(params);
                    surfaceLayout.requestLayout();
                    surfaceLayout.invalidate();
                });
            }
            return true;
        }
        return false;
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.editor_player_view_layout, this, true);
        surfaceLayout = findViewById(R.id.surface_layout);
        surfaceView = findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();

        if (surfaceHolder != null) {
            surfaceCallback = new VVCEditorPlayerView.SurfaceCallback();
            surfaceHolder.addCallback(surfaceCallback);
            surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        }
    }

    /**
     * Removes the callback before nulling the holder, because removal needs that reference;
     * afterwards getSurfaceHolder returns null.
     */
    private void releaseSurface() {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        if (surfaceView != null) {
            surfaceView = null;
        }
        if (surfaceCallback != null) {
            surfaceCallback = null;
        }
    }

    @Override
    public VeMSize getPreviewSize() {
        // Reads the laid-out width and height, which are both 0 before the first layout.
        VeMSize veMSize = new VeMSize();
        veMSize.width = getWidth();
        veMSize.height = getHeight();
        VvcLog.debug(TAG, "getPreviewSize width=" + veMSize.width + ",height=" + veMSize.height);
        return veMSize;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public VeMSize getSurfaceSize() {
        // Seeds the cache with the view size on first use; later calls return the cached value,
        // not the live size.
        if (surfaceSize == null) {
            surfaceSize = getPreviewSize();
        }
        return surfaceSize;
    }

    @Override
    public void onDetachedFromWindow() {
        VvcLog.info(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        releaseSurface();
    }

    @Override
    public void setIPlayerListener(SurfaceListener iPlayerListener) {
        this.listener = iPlayerListener;
    }

    /**
     * Keeps surfaceHolder current and forwards change and destroy events to the listener;
     * surfaceCreated does not notify it.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VvcLog.info(TAG, "Surface->surfaceCreated");
            surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VvcLog.info(TAG, "Surface->surfaceChanged:with=" + width + ",height=" + height);
            // The listener is told here, so it reacts after any layout posted by isSizeSupported
            // has resized the surface.
            surfaceHolder = holder;
            if (listener != null) {
                listener.onSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VvcLog.info(TAG, "Surface->surfaceDestroyed");
            // surfaceHolder is kept after destruction and is cleared only by releaseSurface.
            if (listener != null) {
                listener.onSurfaceDestroyed();
            }
        }
    }
}
