package image.request;

import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片请求接口
 */

public interface ImageRequest {
    /**
     * 设置Uri
     */
    ImageRequest setUri(Uri uri);

    /**
     * 创建请求
     */
    ImageRequest create();

    /**
     * 设置超时
     */
    ImageRequest setTimeout(int timeout);

    /**
     * 设置宽高信息
     */
    ImageRequest resize(int width, int height);

    /**
     * 加载到ImageView
     */
    String loadInto(ImageView imageView);

    /**
     * build为支持链式调用
     */
    ImageRequest build();
}
